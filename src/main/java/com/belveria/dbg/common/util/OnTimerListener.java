package com.belveria.dbg.common.util;

/**
 * Timer callback; the value passed is the milliseconds left.
 */
public interface OnTimerListener {
    void onTime(long millis);
}
