package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
 * SDK build tools as renderscript-v8.jar plus native libraries; no registry serves it).
 * Element kinds are told apart by name only.
 */
public class Element {
    private final String kind;

    private Element(String kind) {
        this.kind = kind;
    }

    public static Element ALLOCATION(RenderScript rs) {
        return new Element("ALLOCATION");
    }

    public static Element I32(RenderScript rs) {
        return new Element("I32");
    }

    public static Element F32(RenderScript rs) {
        return new Element("F32");
    }

    public static Element U8_4(RenderScript rs) {
        return new Element("U8_4");
    }

    public boolean isCompatible(Element e) {
        return e != null && kind.equals(e.kind);
    }
}
