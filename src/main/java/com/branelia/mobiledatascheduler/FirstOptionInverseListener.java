package com.branelia.mobiledatascheduler;

import android.view.View;
import android.widget.RadioButton;

import com.branelia.mobiledatascheduler.util.LoggerUtil;

/**
 * Keeps the radio pair exclusive by setting screenPassAlwaysRadio to the opposite of the clicked
 * button's state.
 */
final class FirstOptionInverseListener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    FirstOptionInverseListener(MobileDataScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onClick(View view) {
        // The cast assumes this listener is attached only to a RadioButton.
        boolean checked = ((RadioButton) view).isChecked();
        scheduler.screenPassAlwaysRadio.setChecked(!checked);
        LoggerUtil.logInfoNoMessage();
    }

}
