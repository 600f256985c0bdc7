/*
 * Callback that hands back one result as a message code, a status and text.
 */
package com.belveria.dbg.common.hardware.scan;

public interface OnApiListener {
    void onResult(int what, int status, String result);
}
