package com.belveria.school.record;

import android.app.AlarmManager;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.nfc.NfcAdapter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belveria.dbg.common.modulekit.ManagerAppKit;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.ToolsUtil;
import com.belveria.school.login.LoginManager;
import com.belveria.school.record.di.ConsumeAppComponent;
import com.belveria.school.record.repository.FaceRepository;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.timer.TaskService;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.stubs.host.KioskHost;
import com.belveria.stubs.host.ShadowMifareClassic;
import com.belveria.stubs.host.ShadowYuvImage;
import com.belveria.stubs.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every kiosk test shares: one school server stand-in per test JVM with the app pointed at it,
 * the app's singletons made anew for each test's Application, and the kiosk's screen. All tests
 * keep this one Robolectric configuration, since OpenCV's natives bind to one sandbox only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = KioskHost.SCREEN, shadows = {ShadowMifareClassic.class, ShadowYuvImage.class})
public abstract class KioskTest {

    public static final String OPERATOR = "frontdesk";
    public static final String PASSWORD = "kiosk2024";

    protected static final SchoolServer server;

    static {
        try {
            server = new SchoolServer(new File("stubs/host/seed.json")).start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("school.server", server.baseUrl());
    }

    protected Application app;
    protected ActivityController<MainActivity> controller;

    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Home's idle animations repeat without end: frames run only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
        // The app keeps its session and attendance state in singletons and static LiveData; a real
        // device starts each run with them new, so each test does too.
        setStatic(HomeRepository.class, "result", new MutableLiveData<>());
        setStatic(FaceRepository.class, "step", new MutableLiveData<>());
        setStatic(Class.forName("com.belveria.school.login.LoginRepo"), "sInstance", create("com.belveria.school.login.LoginRepo"));
        setStatic(LoginManager.class, "sInstance", create(LoginManager.class.getName()));
        setStatic(TaskService.class, "instance", create(TaskService.class.getName()));
        NavigationUtil.curFragment = null;
        Constants.VALUE_ATTENDANCE_TYPE = 0;
        Constants.TIME_F4 = 0;
    }

    @After
    public void closeApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TaskService.getInstance().cancleTask();
    }

    /** Starts MainActivity as the launcher does and lets its first screen settle. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Logs the operator in through the app's own login and stores what the login screen stores. */
    protected void signIn() {
        LoginManager.getInstance().getLoginInfo().observeForever(info -> { });
        LoginManager.getInstance().doStuRecordLogin(OPERATOR, PASSWORD);
        waitUntil(() -> LoginManager.getInstance().hasLogin());
        prefs().setStringValue(Constants.USERNAME, OPERATOR);
        prefs().setStringValue(Constants.PASSWORD, ToolsUtil.md5Hex(PASSWORD));
    }

    /**
     * Home in this attendance mode on a kiosk with an NFC reader and a camera, the operator signed
     * in, the students pulled from the server by the sync alarm, and the preview surface made.
     */
    protected MainActivity openHome(int mode) throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        prefs().setStringValue(Constants.USERNAME, OPERATOR);
        prefs().setIntValue(Constants.ATTENDANCE_TYPE, mode);
        MainActivity activity = launch();
        signIn();
        fireSyncAlarm();
        int people = server.people().size();
        waitUntil(() -> onDisk(() -> component().studentDao().queryAllStudent().size()) == people);
        surfaceCreated();
        return activity;
    }

    /**
     * Home's preview surface comes up, as the window system reports each time Home is shown (the
     * host's part: Robolectric never fires a SurfaceView's holder callbacks).
     */
    protected void surfaceCreated() {
        SurfaceView surface = controller.get().findViewById(R.id.surfaceview);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /** The app's graph, to read what it stored. */
    protected static ConsumeAppComponent component() {
        return (ConsumeAppComponent) ManagerAppKit.getInstance().getComponent();
    }

    /** Runs a Room call on a thread of its own, since Room refuses the main thread. */
    protected static <T> T onDisk(Callable<T> call) throws Exception {
        ExecutorService disk = Executors.newSingleThreadExecutor();
        try {
            return disk.submit(call).get();
        } finally {
            disk.shutdown();
        }
    }

    protected ShareDataLocal prefs() {
        return new ShareDataLocal(app);
    }

    /** Fires the sync alarm that TaskService set, as AlarmManager would; it repeats, so it stays set. */
    protected void fireSyncAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        idle();
    }

    /**
     * Lets this much time pass, a frame at a time as on a device: while a layout pass is pending,
     * the main thread's plain messages wait for the next frame, so one long jump would skip them.
     */
    protected static void passTime(Duration time) {
        for (long left = time.toMillis(); left > 0; left -= 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, left)));
        }
    }

    /** Runs what is queued on the main thread. */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Moves the clock one frame: a view change leaves a layout pass that holds back the main
     * thread's other messages (posted results, LiveData) until the paused Choreographer draws.
     */
    protected static void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /**
     * Idles the main thread until the condition holds (network and disk work run on their own threads).
     * The clock moves on as the wait goes, as on a device: a pending layout pass holds back the main
     * thread's plain messages (RxAndroid's among them) until the next frame.
     */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 15 s");
    }

    /** waitUntil that also lets a whole frame pass each round. */
    protected static void await(Callable<Boolean> condition) {
        waitUntil(() -> {
            frame();
            return condition.call();
        });
    }

    /** The screen shown in MainActivity's fragment container. */
    protected Fragment screen() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the admin password dialog from iv_setting, types the password and confirms it. */
    protected Dialog adminPassword(String typed) {
        click(R.id.iv_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_pwd)).setText(typed);
        dialog.findViewById(R.id.btn_sure).performClick();
        frame();
        return dialog;
    }

    protected void click(int id) {
        controller.get().findViewById(id).performClick();
        frame();
    }

    protected void type(int id, String text) {
        ((TextView) controller.get().findViewById(id)).setText(text);
        frame();
    }

    /** The attendance records stored at the kiosk. */
    protected static List<RecordInfo> records() throws Exception {
        return onDisk(() -> component().recordDao().queryRecords(0L, 0, 1000));
    }

    protected static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    protected String text(int id) {
        View view = controller.get().findViewById(id);
        return ((TextView) view).getText().toString();
    }

    protected boolean shown(int id) {
        View view = controller.get().findViewById(id);
        return view != null && view.isShown();
    }

    private static Object create(String className) throws Exception {
        Constructor<?> c = Class.forName(className).getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
