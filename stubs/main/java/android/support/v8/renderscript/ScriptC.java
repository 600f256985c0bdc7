package android.support.v8.renderscript;

import android.content.res.Resources;

/**
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
 * SDK build tools as renderscript-v8.jar plus native libraries; no registry serves it).
 * A script compiled from a raw bitcode resource; the bitcode is not loaded here.
 */
public class ScriptC extends Script {

    protected ScriptC(RenderScript rs, Resources resources, int resourceID) {
        super(rs);
    }
}
