/*
 * Full-screen dialog fragment with a title, tips text and an optional icon, whose confirm button
 * can count down and confirm by itself. Each setter stores its value in a field and, once the
 * binding exists, also pushes it into the view, so setters work before or after show. onCreate
 * takes the title and tips from the arguments unless a setter already set them. onViewCreated
 * binds the stored fields and starts the countdown if setTimer accepted values. Each tick relabels
 * the button, and a tick at zero or below calls onConfirm; a confirm click and any dismissal
 * cancel the timer first.
 */
package com.belveria.dbg.baseview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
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
import com.belveria.dbg.baseview.databinding.FragmentTimerDialogBinding;
import com.belveria.dbg.common.util.CountDownTimerUtils;
import com.belveria.dbg.common.util.OnTimerListener;
import com.belveria.dbg.common.util.ToolsUtil;

public class TimerDialog extends DialogFragment {
    private static final String TAG = TimerDialog.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // 弹窗标题
    private String mTitle;
    /**
     * Called from the confirm button and from the zero tick; while it is null, clicks do nothing
     * and the countdown never confirms.
     */
    private OnDialogClickListener mListener;
    private FragmentTimerDialogBinding mBinding;
    /**
     * sureBtString, interval and total are written only together, by an accepted setTimer call;
     * while interval and total are 0 no countdown runs.
     */
    private String sureBtString;
    private long interval;
    private long total;
    /**
     * Filled by setTips, setSpannerTips or the ARG_PARAM2 argument; it is shown in tvTips.
     */
    private SpannableString spannableString;
    /**
     * When icon is 0, onViewCreated leaves the icon view's background as the layout set it.
     */
    @DrawableRes
    private int icon;
    // 倒计时
    private CountDownTimerUtils countDownTimerUtils;

    /**
     * The style is set in the constructor so that every instance uses the full-screen style,
     * including one the system recreates through this empty constructor.
     */
    public TimerDialog() {
        super();
        // Required empty public constructor
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_LoadingFullScreen);
    }


    public static TimerDialog newInstance() {
        return new TimerDialog();
    }

    /**
     * The title and content travel as arguments, so onCreate can read them again when the fragment
     * is recreated; values given only through setters are held in fields.
     */
    public static TimerDialog newInstance(String title, String content) {
        TimerDialog fragment = new TimerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title or tips set before show are kept over the arguments.
        if (getArguments() != null) {
            if (mTitle == null) mTitle = getArguments().getString(ARG_PARAM1);
            String content = getArguments().getString(ARG_PARAM2);
            if (spannableString == null && content != null) spannableString = new SpannableString(content);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept so that later setter calls can update the views directly.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_timer_dialog, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after any earlier setTouchCancel(true) and overrides it; only a setTouchCancel
        // call made after the view exists can make the dialog cancelable again.
        setCancelable(false);

        mBinding.tvTitle.setText(mTitle);
        mBinding.tvTips.setText(spannableString);
        if (icon != 0) mBinding.ivIcon.setBackgroundResource(icon);
        mBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onConfirm,listner : " + (mListener == null));
                if (mListener != null) {
                    // The timer is cancelled before onConfirm so a pending tick cannot reach zero
                    // and call onConfirm a second time.
                    cancel();
                    mListener.onConfirm(TimerDialog.this);
                }
            }
        });

        // The countdown starts only if setTimer accepted values before the view was created. A
        // later setTimer call does not start it.
        if (interval > 0 && total > 0) start();
    }

    public TimerDialog setIcon(@DrawableRes int icon) {
        this.icon = icon;
        // Before onCreateView the binding is null, so the icon is only stored and onViewCreated
        // applies it.
        if (mBinding == null) return this;
        if (mBinding.ivIcon != null) mBinding.ivIcon.setBackgroundResource(icon);
        return this;
    }

    public TimerDialog setSpannerTips(SpannableString spannerTipsStr) {
        this.spannableString = spannerTipsStr;
        if (mBinding == null) return this;
        if (mBinding.tvTips != null) mBinding.tvTips.setText(spannableString);

        return this;
    }

    public TimerDialog setTips(String tipsStr) {
        spannableString = new SpannableString(tipsStr);
        if (mBinding == null) return this;
        if (mBinding.tvTips != null) mBinding.tvTips.setText(spannableString);
        return this;
    }

    public TimerDialog setTitle(String title) {
        mTitle = title;
        if (mBinding == null) return this;
        if (mBinding.tvTitle != null) mBinding.tvTitle.setText(mTitle);
        return this;
    }

    /**
     * 设置定时器数据
     *
     * @param sureBtString 确认按钮显示文本
     * @param interval     间隔时长 ms
     * @param total        总时长 ms
     * @return
     */
    public TimerDialog setTimer(String sureBtString, long interval, long total) {
        // For example, ("OK", 1000, 10000) is accepted; ("OK", 500, 10000) is rejected because
        // interval must exceed 500; ("OK", 2000, 1500) is rejected because total must exceed
        // interval. A rejected call keeps the earlier values.
        if (!TextUtils.isEmpty(sureBtString) && interval > 500 && total > 500 && total > interval) {
            this.sureBtString = sureBtString;
            this.interval = interval;
            this.total = total;
        }
        return this;
    }

    public TimerDialog show(FragmentManager fragmentManager) {
        // TAG doubles as the fragment tag in the FragmentManager.
        show(fragmentManager, TAG);
        return this;
    }

    public TimerDialog setTouchCancel(boolean cancelAble) {
        setCancelable(cancelAble);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
        // Dismissed from outside or with its screen: the countdown stops so no later tick
        // touches the views or confirms. A new view starts it again.
        cancel();
        super.onDismiss(dialog);
    }

    public TimerDialog setOnClickListener(OnDialogClickListener dialogClickListener) {
        mListener = dialogClickListener;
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

    public interface OnDialogClickListener {
        void onConfirm(TimerDialog dialog);

        void onCancel(TimerDialog dialog);
    }


    /**
     * An existing timer is reused; otherwise a new one is built from total and interval. After
     * cancel the field is null, so a restart always builds a fresh timer.
     */
    private void start() {
        if (countDownTimerUtils == null)
            countDownTimerUtils = new CountDownTimerUtils(total, interval);

        countDownTimerUtils.setTimerListener(new OnTimerListener() {
            @Override
            public void onTime(long millis) {
                // The label number is whatever ToolsUtil.getDoubleDivide returns for the tick's
                // millis and interval.
                long time = ToolsUtil.getDoubleDivide(millis, interval);
                setTime(time);
            }
        });

        countDownTimerUtils.start();
    }

    /**
     * The listener is detached before cancelling so no late tick reaches setTime. The field is
     * then nulled, which makes a repeated call do nothing.
     */
    private void cancel() {
        if (countDownTimerUtils != null) {
            countDownTimerUtils.setTimerListener(null);
            countDownTimerUtils.cancelTimer();
        }
        countDownTimerUtils = null;
    }

    /**
     * 设置定时时间
     *
     * @param time
     */
    private void setTime(long time) {
        // With sureBtString "OK" and time 5 the button reads "OK(5s)". The ticks come only after
        // start, which runs from onViewCreated once mBinding is set.
        mBinding.tvConfirm.setText(new StringBuffer().append(sureBtString).append("(").append(time).append("s)"));
        // The dialog is not dismissed here; what happens at zero is left to the listener's
        // onConfirm.
        if (time <= 0 && mListener != null) {
            mListener.onConfirm(this);
        }
    }
}
