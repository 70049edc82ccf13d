/*
 * Save button handler. Only when isInputValid returns true does it log, save the settings, set the
 * screen-on flag and show a long "saved" toast. Invalid input changes nothing here.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;
import android.widget.Toast;

import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerScreenStateListener;
import com.branelia.mobiledataschedulerroot.R;

final class SaveClickListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    SaveClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(View v) {
        if (scheduler.isInputValid()) {
            LoggerUtil.logInfoNoMessage();
            scheduler.saveSettings();
            // The screen-on flag is set only after the settings are saved.
            MobileDataSchedulerScreenStateListener.setScreenOn(true);
            Toast.makeText(scheduler, scheduler.getString(R.string.saved), Toast.LENGTH_LONG).show();
        }
    }

}
