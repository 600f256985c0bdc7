/*
 * Builds the fragment_home binding by mapping the inflated tree into a slot array and passing the
 * slots to the abstract parent's constructor. The static tables tell mapBindings which view id
 * goes to which slot. The constructor then tags the root and marks the binding dirty. The layout
 * has no variables or observed fields, so the dirty flag only records that a pass is pending.
 * executeBindings clears that flag without touching any view.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belveria.school.record.R;

/**
 * Fills the fragment_home binding from the view tree. With no variables and no includes, binding
 * only clears its dirty flag.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags in this layout. Slot 0 is the root FrameLayout, 1 to 18 are the views
        // with ids.
        sIncludes = null;
        // Keys are view ids and values are slot indexes into the bindings array. Each index must
        // be unique and below the slot count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surfaceview, 1);
        sViewsWithIds.put(R.id.iv_setting, 2);
        sViewsWithIds.put(R.id.ll_init, 3);
        sViewsWithIds.put(R.id.rl_icon_card, 4);
        sViewsWithIds.put(R.id.iv_card_bg, 5);
        sViewsWithIds.put(R.id.iv_icon_card, 6);
        sViewsWithIds.put(R.id.rl_icon_face, 7);
        sViewsWithIds.put(R.id.iv_icon_face, 8);
        sViewsWithIds.put(R.id.tv_hint, 9);
        sViewsWithIds.put(R.id.ll_succeed, 10);
        sViewsWithIds.put(R.id.iv_face, 11);
        sViewsWithIds.put(R.id.ll_succeed_stu, 12);
        sViewsWithIds.put(R.id.tv_name_stu, 13);
        sViewsWithIds.put(R.id.tv_cardno_stu, 14);
        sViewsWithIds.put(R.id.ll_succeed_par, 15);
        sViewsWithIds.put(R.id.tv_scan_time, 16);
        sViewsWithIds.put(R.id.ll_failed, 17);
        sViewsWithIds.put(R.id.tv_failed_reason, 18);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * The slot count is 19: the root in slot 0 plus the 18 ids mapped above. Adding an id without
     * raising this number puts its slot out of range.
     */
    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Example: slot 5 holds iv_card_bg and is passed first, becoming ivCardBg. Slot 1, the surface
     * view, is passed thirteenth as surfaceview. The 0 is the local field count, matching the
     * empty switch in onFieldChange.
     */
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[11]
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[12]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[7]
            , (SurfaceView) bindings[1]
            , (TextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the mapping tag. setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so a first pass runs even though no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings uses to clear the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is handled. The value is dropped, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change callback reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step. Nothing reads dirtyFlags afterwards,
        // because no view expression exists.
        synchronized(this) {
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
