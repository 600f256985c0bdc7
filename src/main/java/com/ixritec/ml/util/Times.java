package com.ixritec.ml.util;

import java.util.Calendar;

public class Times {
    private Times() {
    }


    /***
     * 将格式yyyy-MM-dd HH:mm:ss类型的字符串 转换为long型
     */
    public static long getDateLong(String str) {
        // Returns 0 unless the string splits into exactly six fields on space, colon and hyphen. A
        // non-numeric field throws NumberFormatException.
        long reLong = 0;//失败时返回这个
        String[] strs = str.replace(' ', '-').replace(':', '-').split("-");
        if (strs.length != 6)
            return reLong;
        Calendar calendar = Calendar.getInstance();
        int[] s = new int[6];
        for (int i = 0; i < 6; i++)
            s[i] = Integer.parseInt(strs[i]);
        // Calendar months are zero-based, hence s[1] - 1. The fields are read in the default time
        // zone, and the milliseconds of now are cleared.
        calendar.set(s[0], s[1] - 1, s[2], s[3], s[4], s[5]);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /***
     * 获取当前时间的 yyyy-MM-dd HH:mm:ss格式
     */
    public static String getCurDateStr() {
        return getDateStr(System.currentTimeMillis());
    }

    /**
     * 时间转 字符串
     * 日期时间格式 :yyyy-MM-dd HH:mm:ss
     */
    public static String getDateStr(long date) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(date);
        StringBuilder sb = new StringBuilder();
        // MONTH is zero-based, so 1 is added back before printing.
        sb.append(to(ca.get(Calendar.YEAR), 4)) // Year
                .append("-").append(to(ca.get(Calendar.MONTH) + 1, 2)) // Month
                .append("-").append(to(ca.get(Calendar.DATE), 2)) // Date
                .append(" ").append(to(ca.get(Calendar.HOUR_OF_DAY), 2)) // HOUR
                .append(":").append(to(ca.get(Calendar.MINUTE), 2)) // MIN
                .append(":").append(to(ca.get(Calendar.SECOND), 2)); // SEC
        return sb.toString();
    }

    /**
     * 将date转化为想要的格式
     * Y 年
     * M 月
     * D 日
     * h 时
     * m 分
     * s 秒
     * d 毫秒
     *
     * @param format 形如 Y4-M2-D2 h2:m2:s2
     */
    public static String getDateStr(long date, String format) {
        StringBuilder sb = new StringBuilder();
        int len = format.length();
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(date);
        // Each of Y M D h m s d must be followed by one digit giving the width, and other
        // characters are copied as they are. A letter at the very end of format throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            char ch = format.charAt(i);
            switch (ch) {
                case 'Y':// Year
                    sb.append(to(ca.get(Calendar.YEAR), format.charAt(++i) - '0'));
                    break;
                case 'M':// MONTH
                    sb.append(to(ca.get(Calendar.MONTH) + 1, format.charAt(++i) - '0'));
                    break;
                case 'D':// Date
                    sb.append(to(ca.get(Calendar.DATE), format.charAt(++i) - '0'));
                    break;

                case 'h':// HOUR
                    sb.append(to(ca.get(Calendar.HOUR_OF_DAY), format.charAt(++i) - '0'));
                    break;
                case 'm':// min
                    sb.append(to(ca.get(Calendar.MINUTE), format.charAt(++i) - '0'));
                    break;

                case 's':// sec
                    sb.append(to(ca.get(Calendar.SECOND), format.charAt(++i) - '0'));
                    break;
                case 'd':// ms
                    // Milliseconds come directly from the epoch value, not from the calendar.
                    sb.append(to((int) (date % 1000), format.charAt(++i) - '0'));
                    break;
                default:
                    sb.append(ch);
                    break;
            }
        }
        return sb.toString();
    }

    // 左补零到 count 位
    private static String to(int c, int count) {
        // Adding 10000000 pads the value to eight digits before the last count digits are taken,
        // e.g. to(7, 2): "10000007" gives "07". Count must be at most 8, and a wider value loses
        // its leading digits, e.g. to(2024, 2) gives "24".
        String s = Integer.toString(c + 10000000);
        return s.substring(s.length() - count);
    }

    public static void main(String[] args) {
        System.out.println(getDateStr(System.currentTimeMillis(), "Y4-M2-D2 h2:m2:s2"));


    }
}
