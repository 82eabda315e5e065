/*
 * Dialog button handler that only dismisses the dialog. The stored Login reference is never read
 * here.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final Login login;

    CancelDialogListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
