package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
 * SDK build tools as renderscript-v8.jar plus native libraries; no registry serves it).
 * Without a RenderScript runtime, variables are accepted and dropped, and a kernel launch throws
 * RSRuntimeException.
 */
public class Script {

    public static final class FieldID {
    }

    public static final class KernelID {
    }

    public static final class LaunchOptions {
    }

    protected Script(RenderScript rs) {
    }

    public void setVar(int index, Allocation v) {
    }

    public void setVar(int index, int v) {
    }

    public void setVar(int index, float v) {
    }

    protected FieldID createFieldID(int slot, Element e) {
        return new FieldID();
    }

    protected KernelID createKernelID(int slot, int sig, Element ein, Element eout) {
        return new KernelID();
    }

    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        throw new RSRuntimeException("no RenderScript runtime");
    }
}
