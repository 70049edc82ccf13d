package com.branelia.mobiledatascheduler;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.branelia.mobiledatascheduler.util.TimeUtil;

/**
 * Opens a 24-hour time picker seeded with the "HH:mm" time that its field shows, and hands the
 * picked time to that field's time-set listener.
 */
final class TimePickerClickListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;
    final TextView timeView;
    final TimePickerDialog.OnTimeSetListener timeSetListener;

    TimePickerClickListener (MobileDataScheduler mds, TextView time, TimePickerDialog.OnTimeSetListener listener) {
        scheduler = mds;
        timeView = time;
        timeSetListener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The field is read on every click, so the picker opens on the last time picked rather
        // than the one loaded.
        final String time = timeView.getText().toString();
        // The final true selects 24-hour mode, to match the "HH:mm" text.
        new TimePickerDialog(scheduler, timeSetListener, TimeUtil.parseHour(time), TimeUtil.parseMinute(time), true).show();
    }

}
