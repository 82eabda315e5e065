/*
 * Handles the Dismiss button of the best-time contacts dialog built by
 * BestTimeContactsClickListener by closing the dialog it is given.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class BestTimeDialogDismissListener implements DialogInterface.OnClickListener {

    final BestTimeContactsClickListener parent;

    BestTimeDialogDismissListener(BestTimeContactsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
