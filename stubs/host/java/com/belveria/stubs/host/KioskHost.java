package com.belveria.stubs.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belveria.school.record.MainActivity;
import com.belveria.stubs.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device that hosts the app: what Android's launcher does, done by Robolectric.
 * It starts the school server stand-in (unless -Dschool.server names one already running), points
 * the app at it, lets Robolectric create the manifest's Application (debug.ManagerApplication) and
 * launcher activity (MainActivity), and shows the first screen: its texts on standard output and a
 * picture in target/first-screen.png.
 * <p>
 * Start: {@code mvn -q test -Dtest=KioskHost} (the name is not a test pattern, so plain runs skip it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = KioskHost.SCREEN)
public class KioskHost {

    /** The kiosk's screen: landscape 1280x800. */
    public static final String SCREEN = "w1280dp-h800dp-land-mdpi";

    @Test
    public void start() throws Exception {
        SchoolServer server = null;
        if (System.getProperty("school.server") == null) {
            server = new SchoolServer(new File("stubs/host/seed.json")).start(18080);
            System.setProperty("school.server", server.baseUrl());
        }
        System.out.println("school server: " + System.getProperty("school.server"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("First screen:");
        print(root, "  ");
        File png = new File("target/first-screen.png");
        saveScreen(root, png);
        System.out.println("Picture: " + png.getAbsolutePath());
        if (server != null) {
            server.stop();
        }
    }

    /** Prints each shown text, hint and field of the view tree, indented by depth. */
    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) System.out.println(indent + "[" + kind + (view.isEnabled() ? "" : ", disabled") + "] " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + " ");
            }
        }
    }

    /** Draws the view tree into a PNG file. */
    public static void saveScreen(View root, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
