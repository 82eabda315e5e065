/*
 * Handles the Dismiss button of the visit details dialog opened from the history list by closing
 * the dialog it is given.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class VisitDetailsDismissListener implements DialogInterface.OnClickListener {

    final PhysicianHistoryItemClickListener parent;

    VisitDetailsDismissListener(PhysicianHistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
