/*
 * Handler for the decline button of the rating dialog; it closes the dialog and sends a RATE_NO
 * click event to analytics.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;

import com.branelia.mobiledatascheduler.util.AnalyticsTracker;

final class RateNoClickListener implements DialogInterface.OnClickListener {

    final MobileDataScheduler scheduler;

    RateNoClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsTracker.sendEvent("CLICK", "RATE", "RATE_NO");
    }

}
