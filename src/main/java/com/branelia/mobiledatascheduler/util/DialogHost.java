package com.branelia.mobiledatascheduler.util;

import android.app.Dialog;

/**
 * Holds a dialog for the util click listeners: ShowDialogClickListener shows it, and
 * DialogButtonListener closes it whatever button was pressed.
 */
final class DialogHost {

    private final Dialog dialog;

    DialogHost(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed whichever button called this; host must not be null.
     */
    static void onButtonClick(DialogHost host) {
        host.getDialog().dismiss();
    }

    Dialog getDialog() {
        return dialog;
    }
}
