/*
 * Warning dialog button that sets the current visit's approval state to 3 and then closes the
 * dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class WarningDismissListener implements DialogInterface.OnClickListener {
    final MedRepActivity activity;


    WarningDismissListener(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.currentVisit.setApprovalState(3);
        dialog.dismiss();
    }
}
