/*
 * Handler for the donation dialog's web payment button. It opens a prefilled donation page with an
 * ACTION_VIEW intent through startActivitySafely, shows a short error toast if that fails, then
 * closes the dialog and logs the click.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.branelia.mobiledataschedulerroot.R;
import com.branelia.mobiledatascheduler.util.AnalyticsTracker;

final class DonatePaypalClickListener implements DialogInterface.OnClickListener {

    final MobileDataScheduler scheduler;

    DonatePaypalClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The toast appears only when startActivitySafely returns false.
        if (!scheduler.startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=developer%40mail%2eexample&lc=TR&item_name=Mobile%20Data%20Scheduler%20%28Donate%29&amount=1%2e99&currency_code=USD&no_note=0&bn=PP%2dDonationsBF%3abtn_donateCC_LG%2egif%3aNonHostedGuest")))) {
            Toast.makeText(scheduler, scheduler.getString(R.string.errorCouldntOpenBrowser), Toast.LENGTH_SHORT).show();
        }
        // Dismissal and the analytics event happen whether or not the page opened.
        dialog.dismiss();
        AnalyticsTracker.sendEvent("CLICK", "DONATE", "DONATE_PAYPAL");
    }

}
