/*
 * One weekday's schedule entry: the weekday string, a check flag, and the school, home and
 * lunch-start times kept as unparsed strings. toString prints every field.
 */
package com.belveria.school.record.vo;

public class RuleWeek {
    public String weekday;
    public boolean check;
    public String schoolTime;
    public String homeTime;
    public String lunchStartTime;

    @Override
    public String toString() {
        return "RuleWeek{" +
            "weekday='" + weekday + '\'' +
            ", check=" + check +
            ", schoolTime='" + schoolTime + '\'' +
            ", homeTime='" + homeTime + '\'' +
            ", lunchStartTime='" + lunchStartTime + '\'' +
            '}';
    }
}
