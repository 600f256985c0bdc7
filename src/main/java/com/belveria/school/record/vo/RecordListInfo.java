/*
 * One row of an attendance listing, holding a student's arrival and departure times with their
 * status and method codes, plus grade and class names. getLevelString turns the nullable level
 * into a localized school-stage label through the application's resources.
 */
package com.belveria.school.record.vo;

import com.belveria.dbg.common.BaseApplication;
import com.belveria.school.record.R;

import java.util.Date;

public class RecordListInfo {
    public String stuNo;
    public String stuName;
    //到校时间   11:20   精确到分钟
    public Date schoolAttendanceTime;
    //到校考勤类型,0是失败，1正常，2迟到   3是未知
    public int schoolAttendanceStatus;
    //到校考勤方式  0是卡  1是人脸  2是  0+2  3 是卡和人脸的混合
    public int schoolAttendanceType;
    //离校时间   11:20   精确到分钟
    public Date homeAttendanceTime;
    //离校考勤类型,0是失败，1正常，2迟到   3是未知
    public int homeAttendanceStatus;
    //离校考勤方式  0是卡  1是人脸  2是  0+2  3 是卡和人脸的混合
    public int homeAttendanceType;

    /**
     * level is a boxed Long so that a missing value can be null. getLevelString checks for null
     * first, because comparing a null Long with 0 would unbox it and throw.
     */
    public Long level;
    public String gradeName;
    public String className;

    @Override
    public String toString() {
        return "RecordListInfo{" +
            "stuNo='" + stuNo + '\'' +
            ", stuName='" + stuName + '\'' +
            ", schoolAttendanceTime=" + schoolAttendanceTime +
            ", schoolAttendanceStatus=" + schoolAttendanceStatus +
            ", schoolAttendanceType=" + schoolAttendanceType +
            ", homeAttendanceTime=" + homeAttendanceTime +
            ", homeAttendanceStatus=" + homeAttendanceStatus +
            ", homeAttendanceType=" + homeAttendanceType +
            ", level=" + level +
            ", gradeName='" + gradeName + '\'' +
            ", className='" + className + '\'' +
            '}';
    }

    /**
     * Maps level values 0 to 3 onto the kindergarten, primary, junior middle and high school
     * strings. Null or any other value, such as 4 or -1, maps onto record_status_none. Each branch
     * looks up resources again through BaseApplication.getInstance().
     */
    public String getLevelString() {
        if (level == null) {
            return BaseApplication.getInstance().getResources().getString(R.string.record_status_none);
        } else if (level == 0) {
            return BaseApplication.getInstance().getResources().getString(R.string.record_kindergarten);
        } else if (level == 1) {
            return BaseApplication.getInstance().getResources().getString(R.string.record_primary_school);
        } else if (level == 2) {
            return BaseApplication.getInstance().getResources().getString(R.string.record_junior_middle_school);
        } else if (level == 3) {
            return BaseApplication.getInstance().getResources().getString(R.string.record_high_school);
        } else {
            return BaseApplication.getInstance().getResources().getString(R.string.record_status_none);
        }
    }
}
