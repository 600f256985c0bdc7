/*
 * Full-screen prompt dialog with a title, tips text, an optional attention line and cancel and
 * confirm buttons; each button dismisses the dialog and then calls the listener. The chained
 * setters store their text in fields and also write it to the view when the view already exists.
 * onCreate fills remaining gaps from the arguments or a default title, and onViewCreated pushes
 * every field into the binding. setCancelVisible and setSpannerString only store values, so they
 * take effect only when called before the view is created.
 */
package com.belveria.dbg.baseview.datepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belveria.dbg.baseview.R;
import com.belveria.dbg.baseview.databinding.FragmentTipsDialogBinding;

/**
 * 提示对话框
 */

public class TipsDialog extends DialogFragment {

    /**
     * Null until onCreateView; each setter checks it to decide whether to write straight to the
     * view.
     */
    private FragmentTipsDialogBinding mBinding;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mTitle;
    private String mTips;
    private static final String TAG = "TipsDialog";
    private OnDialogClickListener mListener;
    private String mAttention;
    /**
     * Label for the confirm button; when it is null or empty, the layout's own label stays.
     */
    private SpannableString rightText;
    /**
     * Holds a View visibility constant for the cancel button, applied only in onViewCreated.
     */
    private int cancelVisible=View.VISIBLE;
    /**
     * When set, it replaces mTips as the tips text in onViewCreated.
     */
    private SpannableString spannerString;

    public TipsDialog() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_LoadingFullScreen);
    }

    public static TipsDialog newInstance() {
        return new TipsDialog();
    }

    public static TipsDialog newInstance(String param1, String param2) {
        TipsDialog fragment = new TipsDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title or tips set before show are kept. Otherwise, without arguments the title falls
        // back to the default prompt and mTips stays null; with arguments, param1 becomes the title
        // even when it is null.
        if (getArguments() != null) {
            if (mTitle == null) mTitle = getArguments().getString(ARG_PARAM1);
            if (mTips == null) mTips = getArguments().getString(ARG_PARAM2);
        } else if (mTitle == null) {
            mTitle = getResources().getString(R.string.warm_prompt);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tips_dialog, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate, which keeps a title or tips set before show.
        mBinding.tvTitle.setText(mTitle);
        mBinding.tvTips.setText(mTips);
        mBinding.tvAttention.setText(mAttention);
        // The attention line is hidden when it is null or empty; for example, setAttentionTips("")
        // gives GONE.
        mBinding.tvAttention.setVisibility(TextUtils.isEmpty(mAttention) ? View.GONE : View.VISIBLE);
        // Only values above zero are applied, that is View.INVISIBLE (4) or View.GONE (8);
        // View.VISIBLE is 0, so the default leaves the cancel button as the layout defines it.
        if(cancelVisible>0){
            mBinding.tvCancel.setVisibility(cancelVisible);
        }
        // 处理特殊文字
        if(spannerString!=null){
            // This runs after tvTips was set from mTips, so the spannable text is the one shown.
            mBinding.tvTips.setText(spannerString);
        }

        if(!TextUtils.isEmpty(rightText)){
            mBinding.tvConfirm.setText(rightText);
        }

        mBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs; with no listener, a click only
                // closes it.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(TipsDialog.this);
                }
            }
        });
        mBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(TipsDialog.this);
                }
            }
        });

    }

    public TipsDialog setTips(String tips){
        mTips = tips;
        // Without a view the value is only stored, and onViewCreated applies it later; the same
        // holds for the other text setters.
        if(mBinding == null || mBinding.tvTips == null) return this;
        mBinding.tvTips.setText(mTips);
        return this;
    }

    public TipsDialog setAttentionTips(String tips){
        mAttention = tips;
        if(mBinding == null || mBinding.tvAttention == null) return this;
        mBinding.tvAttention.setText(mAttention);
        mBinding.tvAttention.setVisibility(TextUtils.isEmpty(mAttention) ? View.GONE : View.VISIBLE);
        return this;
    }

    public TipsDialog setTitle(String strTitle){
        mTitle = strTitle;
        if(mBinding == null || mBinding.tvTitle == null) return this;
        mBinding.tvTitle.setText(mTitle);
        return this;
    }
    /**
     * Accepts a SpannableString so the confirm label can carry styling.
     */
    public TipsDialog setRightText(SpannableString str){
        this.rightText = str;
        if(mBinding == null || mBinding.tvConfirm == null) return this;
        mBinding.tvConfirm.setText(rightText);
        return this;
    }

    /**
     * 设置取消按钮是否显示
     */
    public void setCancelVisible(int visible) {
        // Only the field changes; once the view exists, a call here has no visible effect.
        this.cancelVisible = visible;
    }

    /**
     *  设置特殊文字
     */
    public void setSpannerString(SpannableString str){
        // Only the field changes, so it must be set before the view is created to replace the tips
        // text.
        this.spannerString=str;
    }

    public TipsDialog show(FragmentManager manager){
        // An already-added dialog is returned as it is, without committing a second add under the
        // same tag.
        if(this.isAdded()) return this;
        this.show(manager, TAG);
        return this;
    }

    public TipsDialog setTouchCancel(boolean isCans){
        setCancelable(isCans);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
        super.onDismiss(dialog);
    }

    public TipsDialog setOnClickListener(OnDialogClickListener listener){
        mListener = listener;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
    }

    /**
     * Click callbacks for the two buttons; each receives the dialog that was clicked.
     */
    public interface OnDialogClickListener {
        void onCancel(TipsDialog dialog);
        void onConfirm(TipsDialog dialog);
    }

}
