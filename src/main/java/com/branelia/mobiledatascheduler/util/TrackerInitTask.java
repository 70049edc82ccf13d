/*
 * Runnable that creates the analytics tracker on the AnalyticsTracker worker thread and stores it
 * in AnalyticsTracker.tracker. From then on, sendEvent and sendException begin submitting tasks.
 */
package com.branelia.mobiledatascheduler.util;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;

final class TrackerInitTask
        implements Runnable
{
    private final Context context;

    TrackerInitTask(Context context)
    {
        this.context = context;
    }

    @Override
    public final void run() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // Fetches the tracker for the fixed property id. Setting the static field is what makes
        // later sends go through.
        AnalyticsTracker.tracker = analytics.getTracker("UA-00000000-0");
        LoggerUtil.logDebugNoMessage();
    }
}
