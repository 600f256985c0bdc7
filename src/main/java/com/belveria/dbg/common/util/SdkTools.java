/*
 * Exposes the device serial and the build display string from android.os.Build.
 */
package com.belveria.dbg.common.util;

import android.os.Build;

public class SdkTools {


    public static String getSN() {
        return Build.SERIAL;
    }

    public static String getSystemVersion() {
        return Build.DISPLAY;
    }


}
