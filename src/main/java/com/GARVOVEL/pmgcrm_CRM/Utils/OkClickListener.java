package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.content.DialogInterface;

/**
 * OK button of a message dialog: closes the dialog.
 */
class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
