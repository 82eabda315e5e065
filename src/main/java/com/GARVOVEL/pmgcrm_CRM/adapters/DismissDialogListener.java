/*
 * Closes the dialog whose button it is attached to; the done-visits listener installs it as that
 * dialog's dismiss button.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DoneVisitsClickListener owner;

    DismissDialogListener(DoneVisitsClickListener doneListener) {
        this.owner = doneListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
