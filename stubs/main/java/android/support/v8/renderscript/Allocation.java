package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
 * SDK build tools as renderscript-v8.jar plus native libraries; no registry serves it).
 * Memory a script reads or writes; only its type is known here.
 */
public class Allocation {
    private final Type type;

    protected Allocation(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
