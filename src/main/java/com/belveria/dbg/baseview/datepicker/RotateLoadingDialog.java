/*
 * Full-screen loading dialog that shows a tips text and a frame animation, which starts once the
 * view is created. The tips come from setLoadingTips, then the factory argument, then a default
 * string, and onViewCreated applies them; setLoadingTips also updates a view that already exists.
 * show(FragmentManager) removes any fragment under the same tag before adding this one, and
 * dismiss stops the animation before the fragment goes.
 */
package com.belveria.dbg.baseview.datepicker;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belveria.dbg.baseview.R;
import com.belveria.dbg.baseview.databinding.FragmentDialogLoadingBinding;
import com.belveria.sdk.loggerservice.Logger;

/**
 * 旋转加载中...
 */
public class RotateLoadingDialog extends DialogFragment {
    /**
     * Bundle key written by newInstance(String) and read back in onViewCreated.
     */
    private static final String KEY_TIPS = "key_tips";
    private FragmentDialogLoadingBinding mBinding;
    private String mLoadingTips;
    private AnimationDrawable mAnim;
    /**
     * Fragment tag used by show to find and remove an earlier dialog before adding this one.
     */
    private static final String TAG = "RotateLoadingDialog";

    public RotateLoadingDialog() {
        // The style is set in the constructor so it is in place before the dialog window is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_LoadingFullScreen);
    }

    public static RotateLoadingDialog newInstance() {
        return new RotateLoadingDialog();
    }

    public static RotateLoadingDialog newInstance(String tips) {
        RotateLoadingDialog fragment = new RotateLoadingDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TIPS, tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_loading, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tips set before show are kept. Otherwise the no-argument factory leaves arguments null,
        // so the default loading text is used; a tips value of null from the other factory shows
        // empty text instead.
        if(mLoadingTips == null && getArguments() != null){
            mLoadingTips = getArguments().getString(KEY_TIPS);
        } else if(mLoadingTips == null){
            mLoadingTips = getResources().getString(R.string.mc_tips_loading);
        }
        mBinding.mcTvLoadingTips.setText(mLoadingTips);
        // The cast assumes the layout's image drawable is an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        mAnim = (AnimationDrawable) mBinding.mcIvLoadingRotate.getDrawable();
        mAnim.start();
    }

    @Override
    public void dismiss() {
        // Stopping and clearing the field means a second dismiss, or one before the view exists,
        // skips the stop call.
        if(mAnim != null){
            mAnim.stop();
            mAnim = null;
        }
        super.dismiss();
    }

    /**
     * A value set before the view exists is shown when the view is created.
     */
    public void setLoadingTips(String tips){
        mLoadingTips = tips;
        // Before onCreateView the binding is null, so only the field is stored and onViewCreated
        // applies it later.
        if(mBinding == null) return;
        if(mBinding.mcTvLoadingTips == null) return;
        mBinding.mcTvLoadingTips.setText(mLoadingTips);
    }

    public RotateLoadingDialog show(FragmentManager manager){
        if(manager == null) return this;
        // An instance that is already added is removed in its own transaction before it is shown
        // again.
        if(this.isAdded()){
            manager.beginTransaction().remove(this).commit();
        }
        if(manager.findFragmentByTag(TAG) != null){
            manager.beginTransaction().remove(manager.findFragmentByTag(TAG)).commit();
        }
        // Failures from show, such as a commit after the host has saved its state, are logged and
        // the dialog is returned unshown.
        try {
            this.show(manager, TAG);
        } catch (Exception e) {
            Logger.log("600", e.getMessage());
        }
        return this;
    }

    public RotateLoadingDialog setTouchCancel(boolean isCans){
        setCancelable(isCans);
        return this;
    }

}
