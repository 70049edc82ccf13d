/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;

final class CloseDialogClickListener implements DialogInterface.OnClickListener {

    final MobileDataScheduler scheduler;

    CloseDialogClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
