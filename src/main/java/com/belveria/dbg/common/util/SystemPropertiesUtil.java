/*
 * Reads and writes Android system properties by calling the hidden android.os.SystemProperties get
 * and set methods through reflection.
 */
package com.belveria.dbg.common.util;

import java.lang.reflect.Method;

public class SystemPropertiesUtil {

    private final static String CLASS_NAME = "android.os.SystemProperties";


    public static String getProperty(String key, String defaultValue) {


        try {
            Class<?> sys_class = Class.forName(CLASS_NAME);
            Class<?>[] params = new Class[2];
            params[0] = String.class;
            params[1] = String.class;
            Method get_method = sys_class.getMethod("get",
                    params);
            // The static method ignores the receiver; any Exception prints and returns
            // defaultValue, and other Throwables return it silently.
            return (String) get_method.invoke(sys_class, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }


    public static void setProperty(String key, String value) {
        try {
            Class<?> sys_class = Class.forName(CLASS_NAME);
            Class<?>[] params = new Class[2];
            params[0] = String.class;
            params[1] = String.class;
            Method set_method = sys_class.getMethod("set",
                    params);
            // Exceptions are printed and swallowed; Errors are not caught and propagate.
            set_method.invoke(sys_class, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //check if is new system rom
    public static boolean isNewRom() {
        // A missing property yields "0" and false; a non-numeric value makes parseLong throw
        // NumberFormatException to the caller.
        return Long.parseLong(SystemPropertiesUtil.getProperty("ro.ota.versionCode", "0")) >= 2105200931;
    }


}
