/*
 * Dialog button listener that finishes MedRepActivity; which button was pressed is ignored.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final MedRepActivity activity;

    ExitOnClickListener(MedRepActivity medRepActivity) {
        this.activity = medRepActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
