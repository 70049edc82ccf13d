/*
 * Click handler that asks the activity to show managed dialog 103. Any exception is logged and
 * reported to analytics with code 1002 and its stack trace as text, so it does not leave the
 * click.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;

import com.branelia.mobiledatascheduler.util.StackTraceUtil;
import com.branelia.mobiledatascheduler.util.AnalyticsTracker;
import com.branelia.mobiledatascheduler.util.LoggerUtil;

final class ShowDialog103Listener implements View.OnClickListener {

    final MobileDataScheduler scheduler;

    ShowDialog103Listener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(View v) {
        try {
            scheduler.showDialog(103);
        } catch (Exception e) {
            LoggerUtil.logError(e);
            AnalyticsTracker.sendException("1002",
                    StackTraceUtil.stackTraceToString(e));
        }
    }
}
