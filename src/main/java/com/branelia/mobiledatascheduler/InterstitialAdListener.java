/*
 * Drives the interstitial ad. After a load it shows the ad unless skipInterstitial is set, then
 * saves the show time and logs it. If a load fails with a network error, it schedules a reload two
 * seconds later. The retry count is a static field on MobileDataScheduler, shared by every
 * instance, and is capped at three.
 */
package com.branelia.mobiledatascheduler;

import com.branelia.mobiledatascheduler.util.AnalyticsTracker;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.util.TimeUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.Date;

final class InterstitialAdListener extends AdListener {

    final MobileDataScheduler scheduler;

    InterstitialAdListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onAdClosed() { }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Only ERROR_CODE_NETWORK_ERROR is retried; any other failure code ends the attempt at
        // once, and nothing is logged.
        if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR &&
                MobileDataScheduler.interstitialRetryCount < 3) {
            MobileDataScheduler.interstitialRetryCount++;
            // The label carries the attempt number, so the first retry sends ADMOB_LOAD_FAIL_1 and
            // the third sends ADMOB_LOAD_FAIL_3.
            AnalyticsTracker.sendEvent("CLICK", "ADMOB_INT", "ADMOB_LOAD_FAIL_" + MobileDataScheduler.interstitialRetryCount);
            InterstitialRetryTask retryTask = new InterstitialRetryTask(this);
            retryTask.timer.schedule(retryTask, 2000);
        }
    }

    @Override
    public final void onAdLeftApplication() {}

    @Override
    public final void onAdLoaded() {
        AnalyticsTracker.sendEvent("CLICK", "ADMOB_INT", "ADMOB_LOAD");
        // When skipInterstitial is set, the loaded ad is neither shown nor recorded; only the load
        // event is logged.
        if (!scheduler.skipInterstitial) {
            scheduler.onInterstitialReady();
            scheduler.interstitialAd.show();
            // The show time is first stored in memory as short-formatted text and then written out
            // using the application context.
            SchedulerSettings.setAdIntTime(TimeUtil.formatTimeShort(new Date()));
            SchedulerSettings.saveAdIntTime(scheduler.getApplicationContext());
            AnalyticsTracker.sendEvent("CLICK", "ADMOB_INT", "ADMOB_SHOW");
        }
    }

    @Override
    public final void onAdOpened() { }

}
