/*
 * Dialog button handler whose only action is to dismiss the dialog, whichever button was pressed.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final MobileDataScheduler scheduler;

    DismissDialogClickListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
