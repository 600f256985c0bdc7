/*
 * Base class that wraps AlarmManager for subclasses. It schedules a repeating or a one-shot alarm
 * for a PendingIntent and keeps the last one scheduled in sender. Each scheduling or cancel call
 * first cancels that previous alarm, so every new schedule replaces the old one. Subclasses supply
 * the intent by overriding getTimingTaskPendingIntent, and may turn off device wake-up before
 * scheduling.
 */
package com.belveria.school.record.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import java.util.Calendar;

public class TimingSeter {
    private static final String TAG = "TimingSeter";
    protected PendingIntent sender;

    private boolean needWakeUpDevice = true;

    protected TimingSeter() {}

    protected void setWakeUpDevice(boolean needWakeUpDevice) {
        this.needWakeUpDevice = needWakeUpDevice;
    }

    protected final void setNewTimingTask(Context context, PendingIntent pIntent, int hour, int minute,
                                          int second, long timeSpan) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);

        long dueTime = c.getTimeInMillis();
        long now = System.currentTimeMillis();

        // Moves a past time of day forward by whole intervals. At 10:00, with a target of 08:00
        // and a 3 h span, delta is 2 h, times rounds up to 1, and the alarm is due at 11:00.
        if (dueTime < now && timeSpan > 0) {
            long delta = now - dueTime;
            long times = delta / timeSpan;
            // Rounding up keeps dueTime at or after now; an exact multiple lands on now itself.
            if (delta % timeSpan != 0)
                times++;
            dueTime = dueTime + timeSpan * times;
        }

        setNewTimingTask(context, pIntent, dueTime, timeSpan);
    }

    protected final void setNewTimingTask(Context context, PendingIntent pIntent, long dueTime,
                                          long timeSpan) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null)
            return;

        if (sender != null) {
            am.cancel(sender);
            sender = null;
        }

        // The old alarm is already cancelled, so a null intent or a non-positive span just clears
        // the schedule.
        if (pIntent == null || timeSpan <= 0)
            return;

        long now = System.currentTimeMillis();
        String msg = String.format("\n%s current:%s\ntrigger:%s\ndelta  :%s\ntimegap:%s\n",
                this.getClass().getSimpleName(),
                DateUtil.getTimeDesc(now),
                DateUtil.getTimeDesc(dueTime),
                DateUtil.getTimeDelta(dueTime - now),
                DateUtil.getTimeDelta(timeSpan));
        Log.i(TAG, msg);

        sender = pIntent;
        // RTC_WAKEUP fires even while the device sleeps; RTC waits until it is next awake.
        int mode = needWakeUpDevice ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        am.setRepeating(mode, dueTime, timeSpan, sender);
    }

    protected final void setOneTimeTask(Context context, PendingIntent pIntent, long dueTime) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null)
            return;

        if (sender != null) {
            am.cancel(sender);
            sender = null;
        }

        if (pIntent == null)
            return;
        long now = System.currentTimeMillis();
        String msg = String.format("\n%s current:%s\ntrigger:%s\ndelta  :%s\n",
                this.getClass().getSimpleName(),
                DateUtil.getTimeDesc(now),
                DateUtil.getTimeDesc(dueTime),
                DateUtil.getTimeDelta(dueTime - now));
        Log.i(TAG, msg);

        sender = pIntent;
        int mode = needWakeUpDevice ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        // Fires once at dueTime. sender still points at the intent afterwards, so a later call
        // cancels it harmlessly.
        am.set(mode, dueTime, sender);
    }

    protected final void cancleTask(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null)
            return;

        if (sender != null) {
            am.cancel(sender);
            sender = null;
        }
    }

    /**
     * The default null means a scheduling call with it only cancels and sets nothing.
     */
    protected PendingIntent getTimingTaskPendingIntent(Context context) {
        return null;
    }
}
