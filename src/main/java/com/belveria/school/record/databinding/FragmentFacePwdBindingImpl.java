/*
 * Concrete binding for fragment_face_pwd. The public constructor walks the inflated tree once with
 * mapBindings, collecting views into an array indexed by the slots set up in the static block. It
 * then casts each slot into the base-class fields. The layout declares no variables, so the dirty
 * flags carry a single bit that invalidateAll sets and executeBindings clears without touching any
 * view.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveria.card.face.view.TexturePreviewView;
import com.belveria.school.record.R;

/**
 * Fills the fragment_face_pwd binding from the view tree. With no variables and no includes, binding
 * only clears its dirty flag.
 */
public class FragmentFacePwdBindingImpl extends FragmentFacePwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags in this layout. Slot 0 is the root FrameLayout, 1 to 15 are the views
        // with ids.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and these numbers must match the
        // indices cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.face_tp, 1);
        sViewsWithIds.put(R.id.iv_bg, 2);
        sViewsWithIds.put(R.id.tv_face_hint, 3);
        sViewsWithIds.put(R.id.iv_face_pic, 4);
        sViewsWithIds.put(R.id.iv_face_succeed, 5);
        sViewsWithIds.put(R.id.btn_back, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_rephotograph, 8);
        sViewsWithIds.put(R.id.btn_to_pay, 9);
        sViewsWithIds.put(R.id.ll_loading, 10);
        sViewsWithIds.put(R.id.iv_face, 11);
        sViewsWithIds.put(R.id.iv_loading_one, 12);
        sViewsWithIds.put(R.id.iv_loading_two, 13);
        sViewsWithIds.put(R.id.iv_loading_three, 14);
        sViewsWithIds.put(R.id.iv_face_local, 15);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentFacePwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slot 0 for the root plus the 15 views with ids. mapBindings fills
        // it by walking the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentFacePwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TexturePreviewView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[11]
            , (ImageView) bindings[15]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[3]
            );
        // The root comes from slot 0 because it is not listed in sViewsWithIds.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the mapping tag. setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once so that a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, and setting it marks a rebind as pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executePendingBindings for a later frame instead of binding at
        // once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flag is checked, because the layout has no included
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the id and value go unused and every call returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there are no cases, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a concurrent invalidateAll sets
            // the bit again for a later pass instead of being lost. No expressions use the value
            // read.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
