package com.belveria.dbg.common.util;

/**
 * Timer callback; the value passed is in seconds.
 */
public interface OnTimerListener {
    void onTime(long seconds);
}
