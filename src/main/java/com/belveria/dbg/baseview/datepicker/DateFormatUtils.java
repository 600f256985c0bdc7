/*
 * Converts between epoch milliseconds and slash-separated date strings, using one of three
 * patterns chosen by an integer precision code. The int overloads map the code through
 * getFormatPattern and delegate to the pattern overloads, which build a new SimpleDateFormat on
 * every call in the default time zone.
 */
package com.belveria.dbg.baseview.datepicker;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类
 */
public class DateFormatUtils {


    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy/MM/dd";
    private static final String DATE_FORMAT_PATTERN_YM = "yyyy/MM";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy/MM/dd HH:mm";
    public static final Integer PRECISE_TIME_YMD = 0;
    public static final Integer PRECISE_TIME_YM =1;
    public static final Integer PRECISE_TIME_YMD_HM =2;


    /**
     * long转字符串
     */
    public static String long2Str(long milliseconds, int showPreciseTime) {
        String pattern = getFormatPattern(showPreciseTime);
        return long2Str(milliseconds, pattern);
    }

    /**
     * long转字符串
     */
    public static String long2Str(long milliseconds, String pattern) {
        // Locale.CHINA fixes the locale; with these all-numeric patterns, the output is only
        // digits, slashes, a space and a colon.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        return formatter.format(new Date(milliseconds));
    }


    /**
     * Uses the default locale's medium date style instead of the fixed patterns, so the output
     * differs with device language.
     */
    public static String stampToDate(long milliseconds){
        String res;
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        res = dateFormat.format(milliseconds);
        return res;
    }

    /**
     * 字符串转long
     */
    public static long str2Long(String time,  int showPreciseTime) {
        String pattern = getFormatPattern(showPreciseTime);
        return str2Long(time, pattern);
    }

    /**
     * 字符串转long
     */
    private static long str2Long(String time, String pattern) {
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            Date d = formatter.parse(time);
            return d.getTime();
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Any code other than 0 or 1 falls through to the hour:minute pattern.
     */
    private static String getFormatPattern( int showPreciseTime) {
        String pattern;
        if (showPreciseTime == PRECISE_TIME_YMD) {
            pattern = DATE_FORMAT_PATTERN_YMD;
        } else if (showPreciseTime == PRECISE_TIME_YM) {
            pattern = DATE_FORMAT_PATTERN_YM;
        } else {
            pattern = DATE_FORMAT_PATTERN_YMD_HM;
        }
        return pattern;
    }
}
