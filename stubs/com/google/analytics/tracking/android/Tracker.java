/*
 * Stand-in for Google Analytics v3's com.google.analytics.tracking.android.Tracker: send writes the
 * hit's fields to the log under the tag "Tracker" instead of sending them to a server.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " " + hit);
    }
}
