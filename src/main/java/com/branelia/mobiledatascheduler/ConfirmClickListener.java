/*
 * Runs the activity's confirm action and dismisses the dialog only after onConfirmed returns, so
 * an exception there leaves the dialog open.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final MobileDataScheduler scheduler;

    ConfirmClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        scheduler.onConfirmed();
        dialog.dismiss();
    }

}
