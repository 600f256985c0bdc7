/*
 * Shared preference key names, a picture folder on external storage, a date format, a day length
 * and two mutable static values.
 */
package com.belveria.school.record;

import android.os.Environment;

import java.text.SimpleDateFormat;

public class Constants {

    public static final String NAME_STU = "stu";

    public static final String USERNAME = "username";

    public static final String PASSWORD = "password";

    public static final String ATTENDANCE_TYPE = "ATTENDANCE_TYPE";

    /**
     * 24*60*60*1000 - 1000 = 86,399,000 ms, one second less than a full day.
     */
    public static final long DAY = 24 * 60 * 60 * 1000 - 1000 ;

    public static final String PIC_PATH = Environment.getExternalStorageDirectory()
            + "/schoolcardrecord/";

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");


    public static int VALUE_ATTENDANCE_TYPE = 0;
    public static long TIME_F4 = 0;

}
