/*
 * Single-method callback that hands an int status to its implementer.
 */
package com.belveria.school.record.view;

public interface OnTouchListener {
    void onTouch(int status);
}
