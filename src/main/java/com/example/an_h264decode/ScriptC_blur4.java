/*
 * Java binding for the RenderScript script in the raw resource named blur4. Each setter writes a
 * script global (input allocation, tab, radius, width, height, weight, alpha) to its slot and
 * caches it for the matching getter. forEach_magnify checks that its two allocations have matching
 * element type and shape, then launches the magnify kernel over them.
 */
package com.example.an_h264decode;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.Type;

public class ScriptC_blur4 extends ScriptC {
    private static final String __rs_resource_name = "blur4";
    // Constructor
    public  ScriptC_blur4(RenderScript rs) {
        // Looks up the raw resource id by name in the application's package; getIdentifier returns
        // 0 when no such resource exists.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                 "blur4",  "raw", rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_blur4(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        // Element handles are created once per instance; __U8_4 is what magnify checks both
        // allocations against.
        __ALLOCATION = Element.ALLOCATION(rs);
        // Only radius gets an explicit start value; the other cached fields keep Java defaults
        // (null, 0, 0f) until their setter runs, so getters report only values set through this
        // class.
        mExportVar_radius = 0;
        __I32 = Element.I32(rs);
        __F32 = Element.F32(rs);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __ALLOCATION;
    private Element __I32;
    private Element __F32;
    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_I32;
    private FieldPacker __rs_fp_F32;
    /**
     * Slot indexes for setVar and createFieldID, which must follow the script's export order: 0
     * inputAllocation, 1 tab, 2 radius, 3 width, 4 height, 5 weight, 6 alpha.
     */
    private static final int mExportVarIdx_inputAllocation = 0;
    private Allocation mExportVar_inputAllocation;
    /**
     * Synchronized, so the script write and the cache update happen as one step relative to other
     * calls on this object; the unsynchronized getters read only the cached copy.
     */
    public synchronized void set_inputAllocation(Allocation v) {
        setVar(mExportVarIdx_inputAllocation, v);
        mExportVar_inputAllocation = v;
    }

    public Allocation get_inputAllocation() {
        return mExportVar_inputAllocation;
    }

    public Script.FieldID getFieldID_inputAllocation() {
        return createFieldID(mExportVarIdx_inputAllocation, null);
    }

    private static final int mExportVarIdx_tab = 1;
    private Allocation mExportVar_tab;
    public synchronized void set_tab(Allocation v) {
        setVar(mExportVarIdx_tab, v);
        mExportVar_tab = v;
    }

    public Allocation get_tab() {
        return mExportVar_tab;
    }

    public Script.FieldID getFieldID_tab() {
        return createFieldID(mExportVarIdx_tab, null);
    }

    private static final int mExportVarIdx_radius = 2;
    private int mExportVar_radius;
    /**
     * The int goes to the script as is, with no range check here.
     */
    public synchronized void set_radius(int v) {
        setVar(mExportVarIdx_radius, v);
        mExportVar_radius = v;
    }

    public int get_radius() {
        return mExportVar_radius;
    }

    public Script.FieldID getFieldID_radius() {
        return createFieldID(mExportVarIdx_radius, null);
    }

    private static final int mExportVarIdx_width = 3;
    private int mExportVar_width;
    public synchronized void set_width(int v) {
        setVar(mExportVarIdx_width, v);
        mExportVar_width = v;
    }

    public int get_width() {
        return mExportVar_width;
    }

    public Script.FieldID getFieldID_width() {
        return createFieldID(mExportVarIdx_width, null);
    }

    private static final int mExportVarIdx_height = 4;
    private int mExportVar_height;
    public synchronized void set_height(int v) {
        setVar(mExportVarIdx_height, v);
        mExportVar_height = v;
    }

    public int get_height() {
        return mExportVar_height;
    }

    public Script.FieldID getFieldID_height() {
        return createFieldID(mExportVarIdx_height, null);
    }

    private static final int mExportVarIdx_weight = 5;
    private float mExportVar_weight;
    /**
     * weight is the only float global and goes through the float overload of setVar.
     */
    public synchronized void set_weight(float v) {
        setVar(mExportVarIdx_weight, v);
        mExportVar_weight = v;
    }

    public float get_weight() {
        return mExportVar_weight;
    }

    public Script.FieldID getFieldID_weight() {
        return createFieldID(mExportVarIdx_weight, null);
    }

    private static final int mExportVarIdx_alpha = 6;
    private int mExportVar_alpha;
    public synchronized void set_alpha(int v) {
        setVar(mExportVarIdx_alpha, v);
        mExportVar_alpha = v;
    }

    public int get_alpha() {
        return mExportVar_alpha;
    }

    public Script.FieldID getFieldID_alpha() {
        return createFieldID(mExportVarIdx_alpha, null);
    }

    private static final int mExportForEachIdx_magnify = 1;
    /**
     * magnify is kernel slot 1; no input or output Element is passed to createKernelID.
     */
    public Script.KernelID getKernelID_magnify() {
        return createKernelID(mExportForEachIdx_magnify, 59, null, null);
    }

    /**
     * Runs over the whole allocation with no launch options.
     */
    public void forEach_magnify(Allocation ain, Allocation aout) {
        forEach_magnify(ain, aout, null);
    }

    /**
     * Both allocations must hold U8_4 cells (four unsigned bytes each) and have the same shape;
     * otherwise an RSRuntimeException is thrown before any launch.
     */
    public void forEach_magnify(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // Verify dimensions
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        // Compares the total count, X, Y and Z, and the faces and mipmaps flags; for example, a
        // 640x480 input with a 480x640 output fails on X even though both counts are 307200.
        if ((tIn.getCount() != tOut.getCount()) ||
            (tIn.getX() != tOut.getX()) ||
            (tIn.getY() != tOut.getY()) ||
            (tIn.getZ() != tOut.getZ()) ||
            (tIn.hasFaces()   != tOut.hasFaces()) ||
            (tIn.hasMipmaps() != tOut.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        // No user data is passed; sc, when given, can restrict the range the kernel covers.
        forEach(mExportForEachIdx_magnify, ain, aout, null, sc);
    }

}
