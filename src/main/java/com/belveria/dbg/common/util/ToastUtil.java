/*
 * Shows a short Toast with the application context, returning without showing anything for a null
 * or empty message.
 */
package com.belveria.dbg.common.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.belveria.dbg.common.BaseApplication;

public class ToastUtil {

    public static void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
