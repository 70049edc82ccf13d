/*
 * Click handler for the always-enable checkbox. It reads the checkbox state, enables or greys out
 * the group's two time fields, two pick buttons and two labels, and then tells the activity the
 * new state.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;
import android.widget.CheckBox;

final class EndTimeToggleClickListener implements View.OnClickListener { 

    final MobileDataScheduler scheduler;

    EndTimeToggleClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(View v) {
        // The cast assumes this listener is attached only to a CheckBox; any other view throws
        // ClassCastException.
        final CheckBox checkbox = (CheckBox) v;
        final boolean showTime = checkbox.isChecked();
        scheduler.alwaysEnableStartTime.setEnabled(showTime);
        scheduler.alwaysEnableStartTimeButton.setEnabled(showTime);
        scheduler.alwaysEnableEndTimeButton.setEnabled(showTime);
        scheduler.alwaysEnableEndTime.setEnabled(showTime);
        scheduler.alwaysEnableStartLabel.setEnabled(showTime);
        scheduler.alwaysEnableEndLabel.setEnabled(showTime);
        // The activity is told last, after all six widgets already show the new state.
        scheduler.onAlwaysEnableChecked(showTime);
    }

}
