/*
 * Runnable that reports an error as an analytics event, with the fixed category "EXCEPTION" and
 * the given action and label.
 */
package com.branelia.mobiledatascheduler.util;

import com.google.analytics.tracking.android.MapBuilder;

final class SendExceptionTask
        implements Runnable
{
    private final String action;
    private final String label;

    SendExceptionTask(String action, String label)
    {
        this.action = action;
        this.label = label;
    }

    @Override
    public final void run() {
        // AnalyticsTracker queues this task only once the tracker has been set.
        AnalyticsTracker.tracker.send(MapBuilder.createEvent("EXCEPTION", action, label, null).build());
    }
}
