/*
 * Click listener that shows the host's dialog again on any button press, taking the dialog from
 * host.getDialog().
 */
package com.branelia.mobiledatascheduler.util;

import android.content.DialogInterface;

final class ShowDialogClickListener
        implements DialogInterface.OnClickListener
{
    final DialogHost host;

    ShowDialogClickListener(DialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.getDialog().show();
    }
}
