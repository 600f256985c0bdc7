/*
 * Moves an ImageView back and forth along X: a forward animator slides translationX from 0 to
 * mTransX, its end listener schedules the reverse leg one second later through mHandler, and the
 * reverse leg's end schedules the next forward leg the same way, with handlerMsg starting the leg
 * named by the message code. mIsPaused breaks the cycle; endAnim sets it and stops both animators
 * and pending messages. As a LifecycleObserver it stops on pause and destroy but does not restart
 * on resume, so startAnim must be called again.
 */
package com.belveria.dbg.common.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.belveria.dbg.common.BaseApplication;
import com.belveria.dbg.common.R;

public class StickCardAnim implements WeakReferenceHandler.IHandler, LifecycleObserver {


    private final static String TAG = "StickCardAnim";
    /**
     * 移动的一些距离值
     */
    private float mTransX;
    /**
     * 延迟时间
     */
    private final static long TIME_DELAY = 1000L;

    private ImageView mAnimView;
    private ObjectAnimator mTransStartAnim, mTransReverseAnim;
    /**
     * Length of each leg; the pause between legs is always TIME_DELAY, whatever duration is
     * passed.
     */
    private long mDuration;
    /**
     * 反转平移动画
     */
    private final static int WHAT_ANIM_ACTION_REVERSE = 2;

    /**
     * 开始平移动画
     */
    private final static int WHAT_ANIM_ACTION_START = 1;
    private WeakReferenceHandler<StickCardAnim> mHandler;

    /**
     * 动画是否停止
     */
    private volatile boolean mIsPaused = false;

    public StickCardAnim(ImageView view) {
        this(view
                , BaseApplication.getInstance().getResources().getDimension(R.dimen.common_hand_card_trans)
                , TIME_DELAY);
    }

    public StickCardAnim(ImageView view, float transX, long duration) {
        this.mAnimView = view;
        this.mTransX = transX;
        this.mDuration = duration;
        // Both animators are built once here, after mAnimView, mTransX and mDuration are set,
        // since getTransAnimator reads those fields.
        mTransStartAnim = getTransAnimator(false);
        mTransReverseAnim = getTransAnimator(true);
        mHandler = new WeakReferenceHandler<>(this);
        initEvent();
    }

    private void initEvent() {
        mTransStartAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Checked here so an end caused by endAnim does not schedule another leg.
                if (mIsPaused)
                    return;
                mHandler.sendEmptyMessageDelayed(WHAT_ANIM_ACTION_REVERSE, TIME_DELAY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel also drops any queued leg; onAnimationEnd still follows, where mIsPaused
                // stops rescheduling.
                removeAnimMsg();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mTransReverseAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mIsPaused)
                    return;
                mHandler.sendEmptyMessageDelayed(WHAT_ANIM_ACTION_START, TIME_DELAY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                removeAnimMsg();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void startAnim() {
        mIsPaused = false;
        // A leg already running keeps the cycle going, so only the flag is cleared. During the
        // one-second gap nothing runs, so the pending step is dropped and a forward leg restarts
        // from 0.
        if (mTransReverseAnim.isRunning() || mTransStartAnim.isRunning())
            return;
        removeAnimMsg();
        mTransStartAnim.start();
    }

    public void endAnim() {
        mIsPaused = true;
        // The reverse leg is cancelled where it stands, while end() sets the forward leg to its
        // final offset mTransX; both reach onAnimationEnd with mIsPaused already true.
        mTransReverseAnim.cancel();
        mTransStartAnim.end();
        removeAnimMsg();
    }

    private ObjectAnimator getTransAnimator(boolean isReverse) {
        float baseX = mTransX;
        ObjectAnimator transAnim;
        if (isReverse) {
            transAnim = ObjectAnimator.ofFloat(mAnimView, "translationX", baseX, 0.0f);
        } else {
            transAnim = ObjectAnimator.ofFloat(mAnimView, "translationX", 0.0f, baseX);
        }
        transAnim.setDuration(mDuration);
        transAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        return transAnim;
    }

    @Override
    public void handlerMsg(int what, Object obj) {
        if (what == WHAT_ANIM_ACTION_START) {
            mTransStartAnim.start();
        } else if (what == WHAT_ANIM_ACTION_REVERSE) {
            mTransReverseAnim.start();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    private void removeAnimMsg() {
        mHandler.removeMessages(WHAT_ANIM_ACTION_REVERSE);
        mHandler.removeMessages(WHAT_ANIM_ACTION_START);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        endAnim();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        endAnim();
        removeAnimMsg();
        mAnimView = null;
    }


}
