/*
 * One-shot timer task that posts a banner reload to the UI thread and then stops its own Timer.
 */
package com.branelia.mobiledatascheduler;

import java.util.Timer;
import java.util.TimerTask;

final class BannerRetryTask extends TimerTask {

    final BannerAdListener listener;
    final Timer timer = new Timer();

    BannerRetryTask (BannerAdListener bal) {
       listener = bal;
    }

    @Override
    public final void run() {
        listener.scheduler.runOnUiThread(new BannerReloadRunnable(this));
        // Cancelling ends the Timer's background thread, but the reload still runs because it was
        // already handed to the UI thread.
        timer.cancel();
    }

}
