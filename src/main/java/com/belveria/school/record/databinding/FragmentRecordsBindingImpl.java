/*
 * Builds the binding in two steps. The public constructor has mapBindings walk the inflated tree
 * into an 11-slot array, placing each view with an id by sViewsWithIds. The private constructor
 * casts those slots into the superclass fields, untags the root and marks everything dirty.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock:
 * the first sets the single flag and requests a rebind, the second reports it, and the third takes
 * and clears it.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveria.dbg.baseview.datepicker.CustomDatePickerView;
import com.belveria.school.record.view.refresh.PullToRefreshListView;
import com.belveria.school.record.R;

/**
 * Fills the fragment_records binding from the view tree. With no variables and no includes, binding
 * only clears its dirty flag.
 */
public class FragmentRecordsBindingImpl extends FragmentRecordsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags in this layout. Slot 0 is the root LinearLayout, 1 to 10 are the views
        // with ids.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.et_stu_no, 3);
        sViewsWithIds.put(R.id.date_cdpv, 4);
        sViewsWithIds.put(R.id.tv_update, 5);
        sViewsWithIds.put(R.id.lv_records, 6);
        sViewsWithIds.put(R.id.ll_loading_hint, 7);
        sViewsWithIds.put(R.id.iv_hint_icon, 8);
        sViewsWithIds.put(R.id.tv_hint_content, 9);
        sViewsWithIds.put(R.id.tv_hint_btn, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentRecordsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot, 10, since slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRecordsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (CustomDatePickerView) bindings[4]
            , (EditText) bindings[3]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[7]
            , (PullToRefreshListView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag mapBindings read from the root is cleared before setRootTag ties the root to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set, so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag; hasPendingBindings stays true from here until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id although nothing is stored, as the layout has no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observables are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset within one lock, so an invalidateAll on another thread lands either
            // wholly before or wholly after.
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
