package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
 * SDK build tools as renderscript-v8.jar plus native libraries; no registry serves it).
 * Packed script arguments; used as a type only.
 */
public class FieldPacker {
}
