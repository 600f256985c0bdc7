package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
 * SDK build tools as renderscript-v8.jar plus native libraries; no registry serves it).
 * RenderScript context: only the application context is kept; there is no runtime behind it.
 */
public class RenderScript {
    private final Context applicationContext;

    protected RenderScript(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public final Context getApplicationContext() {
        return applicationContext;
    }
}
