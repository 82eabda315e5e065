/*
 * Dialog button handler that ends the MedRepActivity screen by calling finish when the button is
 * pressed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final MedRepActivity activity;


    FinishActivityListener(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
