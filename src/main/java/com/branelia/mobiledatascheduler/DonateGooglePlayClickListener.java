/*
 * Donation dialog button that passes the activity, a fixed item id, the purchase listener and a
 * token to billingHelper.a, then dismisses the dialog and logs the click.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;

import com.branelia.mobiledatascheduler.util.AnalyticsTracker;

final class DonateGooglePlayClickListener implements DialogInterface.OnClickListener {

    final MobileDataScheduler scheduler;

    DonateGooglePlayClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // billingHelper may be null; in that case no call is made, but the dialog still closes and
        // the click is still logged.
        if (scheduler.billingHelper != null)
            scheduler.billingHelper.a(scheduler, "test01", scheduler.purchaseListener, "mypurchasetoken");
        dialog.dismiss();
        AnalyticsTracker.sendEvent("CLICK", "DONATE", "DONATE_GOOGLE_PLAY");
    }

}
