/*
 * Posted to the UI thread by InterstitialRetryTask; it builds a fresh ad request and loads it into
 * the activity's interstitial ad.
 */
package com.branelia.mobiledatascheduler;

final class InterstitialReloadRunnable implements Runnable {

    final InterstitialRetryTask task;

    InterstitialReloadRunnable (InterstitialRetryTask irt) {
        task = irt;
    }

    @Override
    public final void run() {
        task.listener.scheduler.interstitialAd.loadAd(MobileDataScheduler.createAdRequest());
    }

}
