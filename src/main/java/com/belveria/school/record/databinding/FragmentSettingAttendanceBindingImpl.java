/*
 * Builds one binding object for an inflated settings view tree with the five switch rows, their
 * icons and the two register rows. The constructor collects every tagged view into a 15-entry
 * array with mapBindings, casts each slot to its view type for the superclass, then marks
 * everything dirty. A single mDirtyFlags field, locked on this, is written by invalidateAll and
 * onChangeTitle, read by hasPendingBindings, and taken and reset by executeBindings. Invalidation,
 * pending checks, the lifecycle owner and execution are all passed on to the included title
 * binding, so the two rebind together.
 */
package com.belveria.school.record.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belveria.school.record.R;

/**
 * Fills the fragment_setting_attendance binding from the view tree. The layout has no variables, so the only
 * bound work is the included title.
 */
public class FragmentSettingAttendanceBindingImpl extends FragmentSettingAttendanceBinding  {

    /**
     * Tells mapBindings which slot holds an include, so slot 1 becomes a FragmentTitleBinding
     * instead of a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 15 slots: 0 is the root LinearLayout, 1 is the included title (a direct child of the
        // root), and 2 to 14 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits under parent slot 0; an include added to the layout needs a matching
        // entry here or its slot stays null.
        sIncludes.setIncludes(0, 
            new String[] {"fragment_title"},
            new int[] {1},
            new int[] {R.layout.fragment_title});
        // Ids map to slot indices, and the constructor casts by the same indices, so renumbering
        // one entry means changing both; for example iv_switch_five goes to slot 12, which is
        // passed first as an ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_attendance_type, 2);
        sViewsWithIds.put(R.id.rl_switch_one, 3);
        sViewsWithIds.put(R.id.iv_switch_one, 4);
        sViewsWithIds.put(R.id.rl_switch_two, 5);
        sViewsWithIds.put(R.id.iv_switch_two, 6);
        sViewsWithIds.put(R.id.rl_switch_three, 7);
        sViewsWithIds.put(R.id.iv_switch_three, 8);
        sViewsWithIds.put(R.id.rl_switch_four, 9);
        sViewsWithIds.put(R.id.iv_switch_four, 10);
        sViewsWithIds.put(R.id.rl_switch_five, 11);
        sViewsWithIds.put(R.id.iv_switch_five, 12);
        sViewsWithIds.put(R.id.rl_attendance_register, 13);
        sViewsWithIds.put(R.id.rl_attendance_register_teacher, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSettingAttendanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 is the count of observed local fields; the title is local field 0, which is why
     * onFieldChange handles only case 0.
     */
    private FragmentSettingAttendanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 1
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (ImageView) bindings[4]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[5]
            , (FragmentTitleBinding) bindings[1]
            );
        // The root has no id entry and is found at slot 0; its tag is cleared, and setRootTag then
        // stores this binding on the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must run last, since it calls into title, which the superclass has only just set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // invalidateAll assigns the flags rather than or-ing them, so a pending title bit is
        // dropped; that is harmless because the title is invalidated right after.
        synchronized(this) {
                // Flag 0 belongs to title changes.
                mDirtyFlags = 0x2L;
        }
        title.invalidateAll();
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either this binding or the included title counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is accepted and reported as set, yet nothing is stored and no rebind is
        // requested.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title gets the same owner, so both bindings follow one lifecycle.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 returns false, which tells the base class that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((FragmentTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Other fieldIds return false and leave the flags untouched.
     */
    private boolean onChangeTitle(FragmentTitleBinding Title, int fieldId) {
        // field id 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Or-ing keeps bits already set: after invalidateAll (0x2) and a title change
                    // the flags are 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset under the lock, so a change arriving while binding runs
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title is rebound on every pass, whatever bits were set.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Title
        flag 1 (0x2L): null
    flag mapping end*/
}
