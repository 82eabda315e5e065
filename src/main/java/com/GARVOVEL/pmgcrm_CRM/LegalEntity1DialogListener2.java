/*
 * Passes the clicked dialog's which value to Reports_LegalEntity_1.updateTypeList with the fixed
 * selector 2; its twin listener passes 1.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class LegalEntity1DialogListener2 implements DialogInterface.OnClickListener {
    final Reports_LegalEntity_1 activity;

    LegalEntity1DialogListener2(Reports_LegalEntity_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateTypeList(2, which);
    }
}
