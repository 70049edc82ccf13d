/*
 * Runnable that sends one analytics event with its category, action and label on the
 * AnalyticsTracker worker thread.
 */
package com.branelia.mobiledatascheduler.util;

import com.google.analytics.tracking.android.MapBuilder;

final class SendEventTask
        implements Runnable
{
    private final String action;
    private final String category;
    private final int delaySeconds;
    private final String label;

    SendEventTask(int delaySeconds, String category, String action, String label)
    {
        this.delaySeconds = 0;
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    public final void run() {
        if (delaySeconds > 0) {
            try {
                Thread.sleep(delaySeconds * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The tracker is non-null here because AnalyticsTracker submits this task only after it
        // has been set; the null value argument sends the event without a numeric value.
        AnalyticsTracker.tracker.send(MapBuilder.createEvent(category, action, label, null).build());
        // Logs this method's class and method name as the debug tag.
        LoggerUtil.logDebugNoMessage();
    }
}
