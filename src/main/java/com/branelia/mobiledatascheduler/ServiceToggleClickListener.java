/*
 * Start and stop toggle handler. It saves the toggle state as the service status, sets the
 * screen-on flag, shows a started or stopped toast, broadcasts the status for the widget, and
 * finally lets the activity react and refresh its views.
 */
package com.branelia.mobiledatascheduler;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.branelia.mobiledatascheduler.common.Constants;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerScreenStateListener;
import com.branelia.mobiledataschedulerroot.R;

final class ServiceToggleClickListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    ServiceToggleClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(View v) {
        LoggerUtil.logInfoNoMessage();
        final ToggleButton toggle = (ToggleButton) v;
        // ToggleButton flips its checked state before notifying click listeners, so this is
        // already the new state.
        final boolean serviceStatus = toggle.isChecked();
        SchedulerSettings.saveServiceStatus(scheduler.getApplicationContext(), serviceStatus);
        MobileDataSchedulerScreenStateListener.setScreenOn(true);
        Toast.makeText(scheduler, serviceStatus
                ? scheduler.getString(R.string.started) : scheduler.getString(R.string.stopped), Toast.LENGTH_SHORT).show();
        final Intent i = new Intent();
        i.setAction(Constants.ACTION_UPDATE_WIDGET_FROM_INSIDE_ROOT);
        i.putExtra("isServiceStatus", serviceStatus);
        // Sent sticky, so a receiver registered later still gets the last status; receivers read
        // it under the isServiceStatus key.
        scheduler.getApplicationContext().sendStickyBroadcast(i);
        // The activity callbacks run last, after the status has been saved and broadcast.
        scheduler.onServiceStatusChanged();
        scheduler.updateViews();
    }

}
