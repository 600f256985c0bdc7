/*
 * One holiday range whose start and end are kept as unparsed strings; toString prints both.
 */
package com.belveria.school.record.vo;

public class RuleHoliday {
    public String startTime;
    public String endTime;

    @Override
    public String toString() {
        return "RuleHoliday{" +
            "startTime='" + startTime + '\'' +
            ", endTime='" + endTime + '\'' +
            '}';
    }
}
