/*
 * Closes the dialog whose button was pressed; onClick does not use the activity reference it
 * holds.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final LegalEntityActivity activity;

    DismissClickListener2(LegalEntityActivity legalEntityActivity) {
        activity = legalEntityActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
