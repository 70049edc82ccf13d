/*
 * Receives the time chosen in a TimePickerDialog, writes it as hours and minutes joined by a colon
 * into the scheduler's always-disable start time field, and then lets the scheduler react.
 */
package com.branelia.mobiledatascheduler;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.StringUtils;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {


    final MobileDataScheduler scheduler;

    TimeSetListener(MobileDataScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String newTime = StringUtils.padTwoDigits(hourOfDay) + ":" + StringUtils.padTwoDigits(minute);
        LoggerUtil.logDebug("alwaysDisableStartTimeTimePickerListener & " + newTime);
        scheduler.alwaysDisableStartTime.setText(newTime);
        // Runs after setText, so the scheduler sees the new time already in the field.
        scheduler.onTimeChanged();
    }

}
