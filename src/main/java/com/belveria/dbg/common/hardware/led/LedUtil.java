/*
 * Sets the scan-light LEDs by writing a fixed hex register string to the aw9109_led onoff_by_reg
 * sysfs node, through a hidden system class reached by reflection. Every public method passes its
 * own constant to setLed, and all but setOnWhiteLed log a message first. Failures are printed and
 * never reported to callers.
 */
package com.belveria.dbg.common.hardware.led;

import android.util.Log;

import java.lang.reflect.Method;

public class LedUtil {
    public static void setBlueLed() {
        Log.d("CustomFace", "设置扫码蓝灯");
        setLed("0x0100");
    }

    public static void setGreenLed() {
        Log.d("CustomFace", "设置扫码绿灯");
        setLed("0x0080");
    }

    public static void setOnLed() {
        Log.d("CustomFace", "打开扫码灯");
        setLed("0xffff");
    }

    public static void setOffLed() {
        Log.d("CustomFace", "关闭扫码灯");
        setLed("0x0000");
    }

    public static void setOnLeftWhiteLed() {
        Log.d("CustomFace", "打开扫码灯");
        setLed("0x0030");
    }

    public static void setOnRightWhiteLed() {
        Log.d("CustomFace", "打开扫码灯");
        setLed("0x0050");
    }

    public static void setOnWhiteLed() {
        setLed("0x0060");
    }

    // Writes the register value to the LED driver through the vendor's hidden system file service.
    private static void setLed(String onoff_by_reg) {
        try {
            Class<?> c = Class.forName("android.os.WriteSysFileManager");
            // Reflection fails if the class or method is absent on the device. Every such
            // exception lands in the catch, so the call does nothing beyond printing the stack
            // trace.
            Object m = c.newInstance();
            Method method = c.getMethod(
                    "writeSysFile", String.class, String.class);
            method.invoke(m, "/sys/class/leds/aw9109_led/onoff_by_reg", onoff_by_reg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
