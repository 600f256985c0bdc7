/*
 * One special day string paired with a RuleSpecialDayTime that holds that day's school, home and
 * lunch-start times as strings.
 */
package com.belveria.school.record.vo;

public class RuleSpecialDay {
    public String specialDay;
    public RuleSpecialDayTime attendanceTime;

    @Override
    public String toString() {
        return "RuleSpecialDay{" +
            "specialDay='" + specialDay + '\'' +
            ", attendanceTime=" + attendanceTime +
            '}';
    }

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * RuleSpecialDay and needs an outer instance to be created.
     */
    public class RuleSpecialDayTime {
        public String schoolTime;
        public String homeTime;
        public String lunchStartTime;

        @Override
        public String toString() {
            return "RuleSpecialDayTime{" +
                "schoolTime='" + schoolTime + '\'' +
                ", homeTime='" + homeTime + '\'' +
                ", lunchStartTime='" + lunchStartTime + '\'' +
                '}';
        }
    }

}
