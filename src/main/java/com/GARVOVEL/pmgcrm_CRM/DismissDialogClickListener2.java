/*
 * Dialog button handler that closes the dialog and changes nothing else on the activity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
    final MedRepActivity activity;


    DismissDialogClickListener2(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
