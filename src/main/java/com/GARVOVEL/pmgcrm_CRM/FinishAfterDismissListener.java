/*
 * Closes the dialog and then finishes MedRepActivity, so the dialog is gone before the activity
 * ends.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class FinishAfterDismissListener implements DialogInterface.OnClickListener {
    final MedRepActivity activity;


    FinishAfterDismissListener(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();

    }
}
