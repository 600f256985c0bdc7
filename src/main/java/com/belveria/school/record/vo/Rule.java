/*
 * Attendance rule for one role type, holding a count of attendance checks plus lists of weekly
 * entries, holiday ranges and special days. toString prints all of them.
 */
package com.belveria.school.record.vo;

import java.util.List;

public class Rule {
    public int roleType;   //1 为非学生   2为学生
    public int attendanceTimes; //考勤次数
    public List<RuleWeek> weekDays;
    public List<RuleHoliday> holidays;
    public List<RuleSpecialDay> specialDays;

    @Override
    public String toString() {
        return "Rule{" +
            "roleType=" + roleType +
            ", attendanceTimes=" + attendanceTimes +
            ", weekDays=" + weekDays +
            ", holidays=" + holidays +
            ", specialDays=" + specialDays +
            '}';
    }
}
