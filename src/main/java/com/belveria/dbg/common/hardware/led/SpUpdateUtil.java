/*
 * Reads an auto-update flag from the hidden WriteSysFileManager through reflection. Any exception,
 * including a null result that fails the boolean unboxing, yields false.
 */
package com.belveria.dbg.common.hardware.led;

import java.lang.reflect.Method;

public class SpUpdateUtil {
    public static boolean getAutoUpdateStatus() {
        try {
            Class<?> c = Class.forName("android.os.WriteSysFileManager");
            Object m = c.newInstance();
            Method method = c.getMethod(
                   "getAutoUpdateStatus");
            return (boolean)method.invoke(m);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
