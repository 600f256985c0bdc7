/*
 * Holds a year, month and day, and renders them either as an unpadded slash date or as zero-padded
 * dash timestamps for the first and last second of that day.
 */
package com.belveria.dbg.baseview.datepicker;

import java.util.Locale;

/**
 *　日期bean
 */

public class DateInfo {
    public long year;
    public long month;
    public long day;

    public DateInfo() {
    }

    /**
     * The int arguments are widened into the long fields without range checks, so month and day
     * are stored exactly as given.
     */
    public DateInfo(int year, int mouth, int day) {
        this.year = year;
        this.month = mouth;
        this.day = day;
    }

    public String getDate() {

        StringBuffer timeChoice = new StringBuffer();
        timeChoice.append(year).append("/");
        timeChoice.append(month).append("/");
        timeChoice.append(day);
        return timeChoice.toString();
    }

    public String getStartTime() {

        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append("-");
        // %02d pads single digits: month 3 and day 7 give "-03-07", while getDate writes "3/7".
        sb.append(String.format(Locale.getDefault(), "%02d", month));
        sb.append("-");
        sb.append(String.format(Locale.getDefault(), "%02d", day));
        sb.append(" ");
        sb.append("00").append(":").append("00").append(":").append("00");

        return sb.toString();
    }

    public String getEndTime() {

        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append("-");
        sb.append(String.format(Locale.getDefault(), "%02d", month));
        sb.append("-");
        sb.append(String.format(Locale.getDefault(), "%02d", day));
        sb.append(" ");
        // The fixed 23:59:59 makes this the inclusive end of the day, matching the 00:00:00 from
        // getStartTime.
        sb.append("23").append(":").append("59").append(":").append("59");

        return sb.toString();
    }

    @Override
    public String toString() {
        return "DateInfo{" +
                "year=" + year +
                ", mouth=" + month +
                ", day=" + day +
                '}';
    }
}
