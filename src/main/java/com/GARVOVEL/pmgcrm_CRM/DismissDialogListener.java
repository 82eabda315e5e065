/*
 * Dialog button handler that only dismisses the dialog. The activity passed in is stored, but this
 * method does not use it.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LegalEntityActivity activity;

    DismissDialogListener(LegalEntityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
