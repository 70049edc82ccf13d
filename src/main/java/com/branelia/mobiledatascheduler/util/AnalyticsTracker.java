/*
 * Sends analytics events in the background through one shared tracker. initTracker queues a
 * TrackerInitTask that sets the package-visible tracker field, and sendEvent and sendException
 * queue tasks that read it. All tasks run one at a time, in the order they were submitted, on a
 * single worker thread. Sends made before the tracker is set are dropped, not queued.
 */
package com.branelia.mobiledatascheduler.util;

import android.content.Context;

import com.google.analytics.tracking.android.Tracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AnalyticsTracker {
    static Tracker tracker;
    /**
     * A single worker thread keeps tracker creation and sends in submission order, so a send
     * queued after initialization always sees the tracker.
     */
    final static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void initTracker(Context context) {
        if (tracker == null) {
            executor.submit(new TrackerInitTask(context));
        }
    }

    public static void sendEvent(String category, String action, String label) {
        // While the tracker is still null, the event is dropped rather than queued.
        if (tracker != null) {
            executor.submit(new SendEventTask(0, category, action, label));
        }
    }

    public static void sendException(String action, String label) {
        if (tracker != null) {
            executor.submit(new SendExceptionTask(action, label));
        }
    }
}
