/*
 * Dialog button handler whose click does nothing, so pressing the button only triggers the
 * dialog's own default closing.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MedRepActivity activity;


    NoOpDialogListener(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
