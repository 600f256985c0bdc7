/*
 * Response wrapper that pairs status and info with a totalCount and a list of Student rows. The
 * one-argument constructor sets only status and leaves list null.
 */
package com.belveria.school.record.vo;

import java.util.List;

public class StudentHttp {
    public int status;
    public String info;
    public int totalCount;
    public List<Student> list;

    public StudentHttp() {
    }

    public StudentHttp(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "StudentHttp{" +
            "status=" + status +
            ", info='" + info + '\'' +
            ", totalCount=" + totalCount +
            ", list=" + list +
            '}';
    }
}
