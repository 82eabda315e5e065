/*
 * Handles the Dismiss button of the physician history list dialog by closing the dialog it is
 * given.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class PhysicianHistoryDismissListener implements DialogInterface.OnClickListener {

    final PhysicianHistoryClickListener parent;

    PhysicianHistoryDismissListener(PhysicianHistoryClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
