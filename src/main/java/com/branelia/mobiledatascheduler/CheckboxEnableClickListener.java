/*
 * Click handler for the always-disable checkbox. It reads the checkbox state, enables or greys out
 * the group's two time fields, two pick buttons and two labels, and then tells the activity the
 * new state.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;
import android.widget.CheckBox;

final class CheckboxEnableClickListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    CheckboxEnableClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(View v) {
        // The cast assumes this listener is attached only to a CheckBox; any other view throws
        // ClassCastException.
        final CheckBox checkbox = (CheckBox) v;
        final boolean enable = checkbox.isChecked();
        scheduler.alwaysDisableStartTime.setEnabled(enable);
        scheduler.alwaysDisableStartTimeButton.setEnabled(enable);
        scheduler.alwaysDisableEndTimeButton.setEnabled(enable);
        scheduler.alwaysDisableEndTime.setEnabled(enable);
        scheduler.alwaysDisableStartLabel.setEnabled(enable);
        scheduler.alwaysDisableEndLabel.setEnabled(enable);
        // The activity is told last, after all six widgets already show the new state.
        scheduler.onAlwaysDisableChecked(enable);
    }

}
