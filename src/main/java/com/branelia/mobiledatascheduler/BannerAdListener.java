/*
 * Reacts to banner ad events by logging load successes and failures to analytics and retrying a
 * failed load after a delay. The retry count is a static field on MobileDataScheduler, so every
 * instance shares it, and nothing here resets it, so this class schedules at most three retries in
 * total.
 */
package com.branelia.mobiledatascheduler;

import com.branelia.mobiledatascheduler.util.AnalyticsTracker;
import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {

    final MobileDataScheduler scheduler;

    BannerAdListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onAdClosed() { }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Counts 0, 1 and 2 pass this check, so a fourth or later failure is neither logged nor
        // retried.
        if (MobileDataScheduler.bannerRetryCount < 3) {
            MobileDataScheduler.bannerRetryCount++;
            AnalyticsTracker.sendEvent("CLICK", "ADMOB_AD", "ADMOB_LOAD_FAIL");
            BannerRetryTask retryTask = new BannerRetryTask(this);
            // Each retry uses a new Timer, which BannerRetryTask cancels once it has moved the
            // reload to the UI thread.
            retryTask.timer.schedule(retryTask, 30000);
        }
    }

    @Override
    public final void onAdLeftApplication() { }

    @Override
    public final void onAdLoaded() {
        AnalyticsTracker.sendEvent("CLICK", "ADMOB_AD", "ADMOB_LOAD");
    }

    @Override
    public final void onAdOpened() { }

}
