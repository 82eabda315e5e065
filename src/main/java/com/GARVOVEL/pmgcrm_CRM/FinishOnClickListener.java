/*
 * Finishes MedRepActivity on any press of the button it is attached to, whatever button index is
 * passed in.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final MedRepActivity activity;


    FinishOnClickListener(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
