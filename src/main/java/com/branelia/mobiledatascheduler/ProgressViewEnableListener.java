/*
 * Enables the progress label and seek bar while the clicked CheckBox is checked and disables them
 * when it is cleared; the clicked view must be a CheckBox or the cast throws.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;
import android.widget.CheckBox;

import com.branelia.mobiledatascheduler.util.LoggerUtil;

final class ProgressViewEnableListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    ProgressViewEnableListener(MobileDataScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onClick(View view) {
        LoggerUtil.logInfoNoMessage();
        boolean checked = ((CheckBox) view).isChecked();
        scheduler.progressLabel.setEnabled(checked);
        scheduler.progressSeekBar.setEnabled(checked);
    }
}
