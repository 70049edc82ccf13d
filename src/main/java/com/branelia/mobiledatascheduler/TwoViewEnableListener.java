/*
 * Enables both screen-pass radio buttons while the clicked CheckBox is checked and disables them
 * when it is cleared; their checked states are untouched, only whether they can be used changes.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;
import android.widget.CheckBox;

import com.branelia.mobiledatascheduler.util.LoggerUtil;

final class TwoViewEnableListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    TwoViewEnableListener(MobileDataScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        scheduler.screenPassAlwaysRadio.setEnabled(checked);
        scheduler.screenPassUnlockRadio.setEnabled(checked);
        LoggerUtil.logInfoNoMessage();
    }

}
