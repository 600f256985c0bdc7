/*
 * Plain value object that bundles a query's time type, student number and start and end ints. The
 * full constructor copies its four arguments, and toString prints them.
 */
package com.belveria.school.record.vo;

public class QueryInfo {
    public int type_time;
    public String stuNo;
    public int start;
    public int end;

    public QueryInfo() {

    }

    public QueryInfo(int type_time, String stuNo, int start, int end) {
        this.type_time = type_time;
        this.stuNo = stuNo;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "QueryInfo{" +
            "type_time=" + type_time +
            ", stuNo='" + stuNo + '\'' +
            ", start=" + start +
            ", end=" + end +
            '}';
    }
}
