/*
 * Wraps an Android CountDownTimer and forwards its ticks and its finish to one replaceable
 * listener.
 */
package com.belveria.dbg.common.util;

import android.os.CountDownTimer;

/**
 * 倒计时; the listener gets the milliseconds left on each tick, and 0 when the time is up.
 */
public class CountDownTimerUtils {

    private final CountDownTimer timer;

    private OnTimerListener listener;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The field is read on every tick, so a listener set after start still receives
                // the remaining ticks, and with none set the ticks are dropped.
                if (listener != null) {
                    listener.onTime(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onTime(0);
                }
            }
        };
    }

    public void setTimerListener(OnTimerListener listener) {
        this.listener = listener;
    }

    /**
     * Both constructor values are in milliseconds. For example, 60000 and 1000 give about one
     * callback per second for a minute, then a final 0.
     */
    public void start() {
        timer.start();
    }

    public void cancelTimer() {
        timer.cancel();
    }
}
