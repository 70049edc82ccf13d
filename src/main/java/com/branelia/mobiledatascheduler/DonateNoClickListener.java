/*
 * Handler for the decline button of the donation dialog; it closes the dialog and sends a
 * DONATE_NO click event to analytics.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;

import com.branelia.mobiledatascheduler.util.AnalyticsTracker;

final class DonateNoClickListener implements DialogInterface.OnClickListener {

    final MobileDataScheduler scheduler;

    DonateNoClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsTracker.sendEvent("CLICK", "DONATE", "DONATE_NO");
    }

}
