/*
 * Response holder that pairs an int status with an info string; the one-argument constructor
 * leaves info null.
 */
package com.belveria.school.record.vo;

public class RecordHttp {
    public int status;
    public String info;

    public RecordHttp() {
    }

    public RecordHttp(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "RecordHttp{" +
            "status=" + status +
            ", info='" + info + '\'' +
            '}';
    }
}
