/*
 * Plain holder for an attendance schedule read from the login response, with all four times kept
 * as raw strings and no parsing or validation.
 */
package com.belveria.school.login;

public class AttendanceBean {

    /**
     "schoolTime": "8:48",
     "homeTime": "7:48",
     "lunchStartTime": null,
     "lunchEndTime": null
     */

    public String schoolTime;
    public String homeTime;
    public String lunchStartTime;
    public String lunchEndTime;

    /**
     * Null fields print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "AttendanceBean{" +
                "schoolTime='" + schoolTime + '\'' +
                ", homeTime='" + homeTime + '\'' +
                ", lunchStartTime='" + lunchStartTime + '\'' +
                ", lunchEndTime='" + lunchEndTime + '\'' +
                '}';
    }
}
