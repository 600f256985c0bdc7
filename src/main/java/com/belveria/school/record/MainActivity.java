/*
 * Hosts the record screens in one fragment container and picks the login screen or the home screen
 * at start, depending on whether a username is stored. It turns NFC card reads, the F4 key and
 * login expiry into navigation or view-model calls. Card numbers go to the face or home view model
 * according to the last tracked fragment, and F4 opens the face screen from home when the
 * attendance type needs a face. Injection must run before anything reads dataLocal. The
 * login-expiry listener and TaskService are set up in onCreate and released in onDestroy.
 */
package com.belveria.school.record;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.login.LoginInfo;
import com.belveria.school.login.LoginManager;
import com.belveria.school.nfcservice.LwzzNfcService;
import com.belveria.school.nfcservice.OnNfcListener;
import com.belveria.school.record.base.BaseRecordActivity;
import com.belveria.school.record.timer.TaskService;
import com.belveria.school.record.ui.face.FaceFragment;
import com.belveria.school.record.ui.face.FaceRegisterFragment;
import com.belveria.school.record.ui.face.FaceViewModel;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.ui.login.LoginFragment;
import com.belveria.school.record.vo.RecordInfo;

import javax.inject.Inject;

public class MainActivity extends BaseRecordActivity implements OnNfcListener, LoginManager.OnLoginExpireListener {

    private String TAG = MainActivity.class.getSimpleName();
    @Inject
    HomeViewModel homeViewModel;
    @Inject
    FaceViewModel faceViewModel;
    @Inject
    ShareDataLocal dataLocal;

    /**
     * Created by initNFC during onCreate; onNewIntent forwards to it, so it has to exist before
     * any new intent arrives.
     */
    private LwzzNfcService nfcService;
    /**
     * Last non-dialog fragment reported by the lifecycle callback below; it stays null until the
     * first fragment is created, and both onKeyDown and onNfcReadCardSuccess route on it.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first because dataLocal is read just below; skipping it leaves the injected
        // fields null and the username check throws.
        activityComponent().inject(this);

        setContentView(R.layout.activity_main);

        // Registered before the first navigation so an expiry raised during startup still reaches
        // navigateLogin.
        LoginManager.getInstance().setOnLoginExpireListener(this);
        // The default "" is returned when no username is saved, so a never-logged-in or logged-out
        // device opens LoginFragment.
        if (TextUtils.isEmpty(dataLocal.getStringValue("username", "")))
            NavigationUtil.navigation(getSupportFragmentManager(), R.id.fragment_container, LoginFragment.class, null);
        else
            NavigationUtil.navigation(getSupportFragmentManager(), R.id.fragment_container, HomeFragment.class, null);

        initNFC();

        LoginManager.getInstance().getLoginInfo().observe(this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(@Nullable LoginInfo info) {
                // The observer is tied to this activity's lifecycle, and null values are ignored.
                if(info == null) return;

                // Reloads the shared attendance type from storage on every login-info change
                // (default 0); canFace reads this global.
                Constants.VALUE_ATTENDANCE_TYPE = dataLocal.getIntValue("ATTENDANCE_TYPE", 0);
                //监听登陆账号用户信息
                if (info.status == LoginInfo.STATUS_LOGIN_UNBIND || info.status == LoginInfo.STATUS_LOGIN_STOLEN || info.status == LoginInfo.STATUS_LOGIN_TOKEN)
                    LoginManager.getInstance().onExitLogin();
            }
        });

        // The false flag reports only fragments this manager holds directly, not fragments nested
        // inside them.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                super.onFragmentCreated(fm, f, savedInstanceState);
                // Dialogs and Glide's headless fragment are skipped so fragment keeps pointing at
                // the screen under them, which NFC routing and the F4 key check rely on.
                if (f instanceof DialogFragment || f instanceof SupportRequestManagerFragment) return;
                fragment = f;
                Log.d(TAG, "onFragmentCreated: " + f.toString());
            }
        }, false);

        // Started with the home view model's repository and cancelled again in onDestroy.
        TaskService.getInstance().init(this, false, homeViewModel.getRepository());
    }

    /**
     * 跳转到登陆界面
     */
    private void navigateLogin() {

        try {
            // Returns early if the last requested screen is already the login screen. The check
            // builds a throwaway instance by reflection, which is why the two reflection
            // exceptions are caught.
            if (NavigationUtil.curFragment != null && NavigationUtil.curFragment.newInstance() instanceof LoginFragment)
                return;

            // Clearing these makes the next launch take the LoginFragment branch in onCreate, and
            // resets the attendance type read on the next login change.
            dataLocal.setStringValue("username", "");
            dataLocal.setStringValue("password", "");
            dataLocal.setIntValue("ATTENDANCE_TYPE", 0);

            NavigationUtil.navigation(getSupportFragmentManager(), R.id.fragment_container, LoginFragment.class, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Works only because initNFC created nfcService in onCreate; before that this would throw
        // NullPointerException.
        nfcService.onNewIntent(intent);
    }

    //检测全局按键（系统级别）
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写要处理的按键方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            Log.d(TAG, "按下了back键 onKeyDown()");
            // Returning true consumes the key, so the default back handling never runs.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {//监控/拦截/屏蔽Home键

            Log.d(TAG, "按下了Home键");

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_F4) {
            //红外
            Log.d(TAG, "红外");

            // Without a login, F4 skips the timestamp and goes straight to default handling.
            if (!LoginManager.getInstance().hasLogin()) {
                return super.onKeyDown(keyCode, event);
            }

            // Recorded before the face check, so the time updates even when no navigation follows.
            Constants.TIME_F4 = System.currentTimeMillis();

            if(canFace()){
                // The && chain short-circuits, so homeViewModel.initRecord() is only called while
                // the home screen is tracked, and navigation needs it to return true.
                if(fragment != null && fragment instanceof HomeFragment && homeViewModel.initRecord())
                    NavigationUtil.navigation(getSupportFragmentManager(), R.id.fragment_container, FaceFragment.class, null);
            }

            // The key is still passed on after any navigation.
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化NFC
     */
    private void initNFC() {
        // The service gets the activity first, then this activity as its listener.
        nfcService = new LwzzNfcService();
        nfcService.onActivityCreate(this);
        nfcService.setOnNfcListener(this);
    }

    @Override
    public void onNfcReadCardSuccess(String sectorBlock, String cardNo) {
        Log.d(TAG, "onNfcReadCardSuccess: " + sectorBlock + ", " + cardNo);

        // Null or empty card numbers are dropped before routing.
        if (TextUtils.isEmpty(cardNo)) return;

        // The register screen feeds the face view model, and the home and face screens feed the
        // home view model. Any other tracked fragment, such as LoginFragment, or no fragment yet,
        // discards the card.
        if (fragment instanceof FaceRegisterFragment)
            faceViewModel.getCardNo(cardNo);
        else if (fragment instanceof HomeFragment || fragment instanceof  FaceFragment || fragment instanceof SupportRequestManagerFragment)
            homeViewModel.getCardNo(cardNo);
    }

    @Override
    public void onNfcWriteCardSuccess(String cardNo, String nfcTag) {

    }

    @Override
    public void onNfcStatusChanged(int statusCode, String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The LoginManager singleton would otherwise keep a reference to this destroyed activity
        // and call navigateLogin on it.
        LoginManager.getInstance().setOnLoginExpireListener(null);

        TaskService.getInstance().cancleTask();
    }

    @Override
    public void onLoginExpired() {
        // Posted to the UI thread because fragment transactions must run there, whichever thread
        // reports the expiry.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                navigateLogin();
            }
        });
    }

    //是否需要人脸识别
    private boolean canFace() {
        // True for the face-only and card-plus-face types; any other stored value, including the
        // default 0 when nothing is stored, skips the face screen.
        return Constants.VALUE_ATTENDANCE_TYPE == RecordInfo.TYPE_FACE || Constants.VALUE_ATTENDANCE_TYPE == RecordInfo.TYPE_CARD_FACE;
    }
}
