package com.branelia.mobiledatascheduler;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and hands the interstitial reload to the UI thread.
 */
final class InterstitialRetryTask extends TimerTask {

    final InterstitialAdListener listener;

    InterstitialRetryTask (InterstitialAdListener bal) {
        listener = bal;
    }

    @Override
    public final void run() {
        listener.scheduler.runOnUiThread(new InterstitialReloadRunnable(this));
    }

}
