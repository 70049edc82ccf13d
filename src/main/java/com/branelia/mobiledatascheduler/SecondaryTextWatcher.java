/*
 * Watches an editable text field; after each edit it compares the new text, ignoring case, with
 * the passive time stored in SchedulerSettings. The two other TextWatcher callbacks are empty, so
 * nothing happens until the edit is complete.
 */
package com.branelia.mobiledatascheduler;

import android.text.Editable;
import android.text.TextWatcher;

import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.util.StringUtils;

final class SecondaryTextWatcher implements TextWatcher {


    final MobileDataScheduler scheduler;

    SecondaryTextWatcher(MobileDataScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {

            StringUtils.equalsIgnoreCaseSafe(SchedulerSettings.getPassiveTime(), editable.toString());
    }

}
