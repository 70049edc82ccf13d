/*
 * Takes the time chosen in the always-enable start picker, writes it as hours:minutes into that
 * group's start-time field, and then asks the activity to react to the change.
 */
package com.branelia.mobiledatascheduler;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.StringUtils;

final class EnableStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final MobileDataScheduler scheduler;

    EnableStartTimeSetListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The picker supplies hourOfDay in the 0 to 23 range and minute in the 0 to 59 range.
        final String hours = StringUtils.padTwoDigits(hourOfDay);
        final String minutes = StringUtils.padTwoDigits(minute);
        final String newTime = hours + ":" + minutes;
        LoggerUtil.logDebug("alwaysEnableStartTimeTimePickerListener & " + newTime);
        scheduler.alwaysEnableStartTime.setText(newTime);
        // Called after setText, so the start-time field already holds the new text.
        scheduler.onTimeChanged();
    }

}
