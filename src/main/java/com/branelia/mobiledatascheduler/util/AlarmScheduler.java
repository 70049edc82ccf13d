/*
 * Starts or stops a repeating wake-up broadcast to the service receiver, based on the service flag
 * stored through SchedulerSettings. When the flag is on, it lines the first alarm up with a
 * half-minute mark, resets the active and passive end times in SchedulerSettings, and runs the
 * schedule evaluation at once. When the flag is off, it cancels the pending broadcast instead.
 */
package com.branelia.mobiledatascheduler.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.branelia.mobiledatascheduler.control.ScheduleController;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerServiceReceiver;

import java.util.Calendar;

public final class AlarmScheduler {
    public static void scheduleServiceAlarm(Context context) {
        if (SchedulerSettings.isServiceStatus(context)) {
            Calendar cal = Calendar.getInstance();
            LoggerUtil.logDebug(TimeUtil.formatDateTimeSeconds(cal));
            int seconds = cal.getTime().getSeconds();
            // Picks the next :30 or :00 mark that is at least five seconds ahead. For example
            // 12:00:20 gives 12:00:30, 12:00:40 gives 12:01:00, and 12:00:58 gives 12:01:30.
            if (seconds < 26) {
                cal.set(Calendar.SECOND, 30);
            } else if (seconds < 56) {
                cal.set(Calendar.SECOND, 0);
                cal.add(Calendar.MINUTE, 1);
            } else {
                cal.set(Calendar.SECOND, 30);
                cal.add(Calendar.MINUTE, 1);
            }
            LoggerUtil.logDebug(TimeUtil.formatDateTimeSeconds(cal));
            LoggerUtil.logDebug("MyStartServiceReceiver: " + TimeUtil.formatDateTimeSeconds(cal));

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, MobileDataSchedulerServiceReceiver.class);
            // FLAG_CANCEL_CURRENT drops any existing PendingIntent for the same intent before a
            // new one is made, so each call starts from a fresh PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // Repeats roughly every 30 seconds
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    30000L, pendingIntent);


            // The active period ends the configured minutes after the start of the current minute,
            // less two seconds. With the default of 2 at 12:00:40, the second is set to 0
            // (12:00:00), 2 seconds are taken off (11:59:58), and 2 minutes are added, giving
            // 12:01:58.
            Calendar activeEndTimeCal = Calendar.getInstance();
            activeEndTimeCal.set(Calendar.SECOND, 0);
            activeEndTimeCal.add(Calendar.SECOND, -2);
            activeEndTimeCal.add(Calendar.MINUTE, SchedulerSettings.getActiveTimeMinutes());
            SchedulerSettings.setActiveEndTime(activeEndTimeCal);

            // Cleared before the evaluation below, so no earlier passive period carries over into
            // the new schedule.
            SchedulerSettings.setPassiveEndTime(null);

            ScheduleController.evaluateSchedule(context);
        } else {
            LoggerUtil.logInfoNoMessage();
            Intent intent = new Intent(context, MobileDataSchedulerServiceReceiver.class);
            // AlarmManager.cancel matches alarms by the intent's target receiver, so this removes
            // the alarm set by the other branch even though the flags differ.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
        }
    }
}
