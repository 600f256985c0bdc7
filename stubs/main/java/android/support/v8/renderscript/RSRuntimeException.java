package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
 * SDK build tools as renderscript-v8.jar plus native libraries; no registry serves it).
 * Thrown when a script cannot run.
 */
public class RSRuntimeException extends RuntimeException {
    public RSRuntimeException(String message) {
        super(message);
    }
}
