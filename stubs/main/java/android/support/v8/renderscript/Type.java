package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
 * SDK build tools as renderscript-v8.jar plus native libraries; no registry serves it).
 * The shape of an allocation.
 */
public class Type {
    private final Element element;
    private final int x;
    private final int y;
    private final int z;
    private final boolean faces;
    private final boolean mipmaps;

    protected Type(Element element, int x, int y, int z, boolean faces, boolean mipmaps) {
        this.element = element;
        this.x = x;
        this.y = y;
        this.z = z;
        this.faces = faces;
        this.mipmaps = mipmaps;
    }

    public Element getElement() {
        return element;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public boolean hasFaces() {
        return faces;
    }

    public boolean hasMipmaps() {
        return mipmaps;
    }

    /** Cells in the allocation; a missing dimension (0) counts as 1. */
    public int getCount() {
        return Math.max(x, 1) * Math.max(y, 1) * Math.max(z, 1) * (faces ? 6 : 1);
    }
}
