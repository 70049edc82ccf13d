package com.branelia.mobiledatascheduler;

import android.view.View;
import android.widget.CheckBox;

import com.branelia.mobiledatascheduler.util.LoggerUtil;

/**
 * Mirrors a CheckBox's checked state onto all six active and passive time views, so they are
 * usable only while the box is ticked.
 */
final class SixViewEnableListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    SixViewEnableListener(MobileDataScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onClick(View view) {
        LoggerUtil.logInfoNoMessage();
        // The cast assumes this listener is attached only to a CheckBox.
        boolean checked = ((CheckBox) view).isChecked();
        scheduler.activeTimeLabel.setEnabled(checked);
        scheduler.activeTime.setEnabled(checked);
        scheduler.activeTimeUnit.setEnabled(checked);
        scheduler.passiveTimeLabel.setEnabled(checked);
        scheduler.passiveTime.setEnabled(checked);
        scheduler.passiveTimeUnit.setEnabled(checked);
    }

}
