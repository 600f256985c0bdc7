/*
 * Concrete binding for fragment_face that maps the inflated view tree into 18 slots and casts them
 * into the parent's constructor. The layout has no variables, no observed fields and no included
 * layouts. As a result, the dirty flags in mDirtyFlags only record that a pass is due.
 * executeBindings clears the flags and does nothing else. invalidateAll sets the single flag, and
 * hasPendingBindings reads it, both under the object's lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belveria.card.face.view.TexturePreviewView;
import com.belveria.school.record.R;

public class FragmentFaceBindingImpl extends FragmentFaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because fragment_face includes no other layout, so every slot after 0 holds a plain
        // view.
        sIncludes = null;
        // Maps each view id to its slot, 1 to 17. The private constructor reads the views back by
        // these indexes; for example, face_tp is in slot 1, so faceTp gets bindings[1].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.face_tp, 1);
        sViewsWithIds.put(R.id.iv_setting, 2);
        sViewsWithIds.put(R.id.ll_card_hint, 3);
        sViewsWithIds.put(R.id.fl_addview, 4);
        sViewsWithIds.put(R.id.ll_result, 5);
        sViewsWithIds.put(R.id.ll_result_get, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.tv_cardno, 8);
        sViewsWithIds.put(R.id.ll_result_succeed, 9);
        sViewsWithIds.put(R.id.iv_icon, 10);
        sViewsWithIds.put(R.id.tv_scan_time, 11);
        sViewsWithIds.put(R.id.ll_result_failed, 12);
        sViewsWithIds.put(R.id.tv_error_info, 13);
        sViewsWithIds.put(R.id.btn_continue, 14);
        sViewsWithIds.put(R.id.iv_face, 15);
        sViewsWithIds.put(R.id.ll_failed, 16);
        sViewsWithIds.put(R.id.tv_failed_reason, 17);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the root FrameLayout in slot 0 plus the 17 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, because nothing is observed. Slots are reordered to the
        // parent's alphabetical parameters; for example, bindings[14] (btn_continue) comes first
        // as btnContinue.
        super(bindingComponent, root, 0
            , (TextView) bindings[14]
            , (TexturePreviewView) bindings[1]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[15]
            , (ImageView) bindings[10]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[16]
            , (FrameLayout) bindings[5]
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that a later bind(view) call can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass. That pass only clears the flags
        // again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag; setting it makes hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included binding, only this binding's own flags decide the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables: every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change report returns false and never requests a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock is the whole pass; the snapshot is not used,
            // because nothing is bound from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
