/*
 * Stand-in for Google Analytics v3's com.google.analytics.tracking.android.GoogleAnalytics (an
 * analytics service that no registry here serves): hands out trackers that write to the log.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public final class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // A new instance on each call, unlike the library, which returns one shared instance.
        return new GoogleAnalytics();
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
