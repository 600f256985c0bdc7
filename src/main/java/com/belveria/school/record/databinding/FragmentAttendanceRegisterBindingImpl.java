/*
 * Concrete binding for fragment_attendance_register that maps the inflated view tree into 25 slots
 * and casts each slot into the parent's constructor. The layout declares no variables, so the only
 * binding work is to run the included title binding. invalidateAll and onChangeTitle set bits in
 * mDirtyFlags under the object's lock. executeBindings reads and clears the bits under the same
 * lock before it rebinds the title. hasPendingBindings reports work if either these flags or the
 * title's own state are pending.
 */
package com.belveria.school.record.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belveria.card.face.view.TexturePreviewView;
import com.belveria.school.record.R;

public class FragmentAttendanceRegisterBindingImpl extends FragmentAttendanceRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 25 slots: slot 0 holds the root FrameLayout, slot 1 the included title, and
        // slots 2 to 24 the 23 views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The include list for root slot 0 places fragment_title in slot 1, so mapBindings stores
        // a FragmentTitleBinding there rather than a view.
        sIncludes.setIncludes(0, 
            new String[] {"fragment_title"},
            new int[] {1},
            new int[] {R.layout.fragment_title});
        // Maps each view id to its slot. The private constructor reads the views back by these
        // same indexes, so an entry changed here must also change the cast there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.face_tp, 2);
        sViewsWithIds.put(R.id.iv_bg, 3);
        sViewsWithIds.put(R.id.ll_init_before, 4);
        sViewsWithIds.put(R.id.et_stu_no, 5);
        sViewsWithIds.put(R.id.tv_info, 6);
        sViewsWithIds.put(R.id.btn_sure, 7);
        sViewsWithIds.put(R.id.ll_init_result, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_no, 10);
        sViewsWithIds.put(R.id.tv_stu_no, 11);
        sViewsWithIds.put(R.id.btn_next, 12);
        sViewsWithIds.put(R.id.rl_face, 13);
        sViewsWithIds.put(R.id.tv_face_hint, 14);
        sViewsWithIds.put(R.id.rl_face_detected, 15);
        sViewsWithIds.put(R.id.iv_face_pic, 16);
        sViewsWithIds.put(R.id.iv_face_succeed, 17);
        sViewsWithIds.put(R.id.btn_rephotograph, 18);
        sViewsWithIds.put(R.id.btn_face_sure, 19);
        sViewsWithIds.put(R.id.ll_face_result, 20);
        sViewsWithIds.put(R.id.iv_face_result, 21);
        sViewsWithIds.put(R.id.tv_name_result, 22);
        sViewsWithIds.put(R.id.tv_stuno_result, 23);
        sViewsWithIds.put(R.id.btn_to_home, 24);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentAttendanceRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentAttendanceRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the title, reported as local field id 0. Slots are
        // reordered to the parent's alphabetical parameters. For example, bindings[19]
        // (btn_face_sure) becomes btnFaceSure, bindings[12] (btn_next) becomes btnNext, and
        // bindings[1] becomes title.
        super(bindingComponent, root, 1
            , (TextView) bindings[19]
            , (TextView) bindings[12]
            , (TextView) bindings[18]
            , (TextView) bindings[7]
            , (TextView) bindings[24]
            , (EditText) bindings[5]
            , (TexturePreviewView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[16]
            , (ImageView) bindings[21]
            , (ImageView) bindings[17]
            , (LinearLayout) bindings[20]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[8]
            , (FrameLayout) bindings[13]
            , (RelativeLayout) bindings[15]
            , (FragmentTitleBinding) bindings[1]
            , (TextView) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[22]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[23]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that a later bind(view) call can find it.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 alone. That is enough to make hasPendingBindings return true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so the title is rebound in the same pass.
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's flags are zero, unfinished work in the included title still
        // counts as pending.
        if (title.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the included title observes the same lifecycle.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title, is observed. Any other id returns false, and no rebind is
        // requested for it.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((FragmentTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(FragmentTitleBinding Title, int fieldId) {
        // field id 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets flag 0 (Title). Returning true tells the base class to request a
                    // rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and then clearing under the lock means that a change arriving during
            // the pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The snapshot is not consulted; the pass only runs the title's pending bindings.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Title
        flag 1 (0x2L): null
    flag mapping end*/
}
