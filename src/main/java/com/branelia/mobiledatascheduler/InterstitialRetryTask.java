/*
 * One-shot timer task that posts an interstitial reload to the UI thread and then stops its own
 * Timer.
 */
package com.branelia.mobiledatascheduler;

import java.util.Timer;
import java.util.TimerTask;

final class InterstitialRetryTask extends TimerTask {

    final InterstitialAdListener listener;
    final Timer timer = new Timer();

    InterstitialRetryTask (InterstitialAdListener ial) {
        listener = ial;
    }

    @Override
    public final void run() {
        listener.scheduler.runOnUiThread(new InterstitialReloadRunnable(this));
        // Cancelling ends the Timer's background thread, but the reload still runs because it was
        // already handed to the UI thread.
        timer.cancel();
    }

}
