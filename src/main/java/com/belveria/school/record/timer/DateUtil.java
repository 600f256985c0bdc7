/*
 * Formats millisecond values for logs: an epoch time as a local date-time string, and a signed
 * duration as hours, minutes and seconds.
 */
package com.belveria.school.record.timer;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public class DateUtil {
    @SuppressLint("SimpleDateFormat")
    public static String getTimeDesc(long timesamp){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(timesamp);
    }

    @SuppressLint("DefaultLocale")
    public static String getTimeDelta(long timestamp){
        boolean postive = timestamp >= 0;
        if(!postive)
            timestamp = -timestamp;
        // Hours are not wrapped at 24: 90061000 ms gives 25 h, 1 min, 1 s, printed as "  25: 1:
        // 1".
        int hour = (int) (timestamp / (1000 * 60 * 60));
        int mins = (int) (timestamp / 1000 / 60 % 60);
        int sens = (int) (timestamp / 1000 %60);
        return  String.format("%s%4d:%2d:%2d", postive ? "" : "-", hour, mins, sens);
    }
}
