/*
 * Closes the dialog on any button press, whichever button it was; nothing else changes.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final LegalEntityActivity activity;

    DismissDialogClickListener(LegalEntityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
