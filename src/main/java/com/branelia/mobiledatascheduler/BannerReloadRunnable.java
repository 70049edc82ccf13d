/*
 * Posted to the UI thread by BannerRetryTask; it builds a fresh ad request and loads it into the
 * activity's banner view.
 */
package com.branelia.mobiledatascheduler;

final class BannerReloadRunnable implements Runnable {

    final BannerRetryTask task;

    BannerReloadRunnable (BannerRetryTask brt) {
       task = brt;
    }
    
    @Override
    public final void run() {
        task.listener.scheduler.adView.loadAd(MobileDataScheduler.createAdRequest());
    }

}
