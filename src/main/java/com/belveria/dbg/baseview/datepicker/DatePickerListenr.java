/*
 * Callback receiving chosen start/end date strings and their timestamps.
 */
package com.belveria.dbg.baseview.datepicker;

public interface DatePickerListenr {

    void onListener(String startDate, String endDate, long startTime, long endTime);
}
