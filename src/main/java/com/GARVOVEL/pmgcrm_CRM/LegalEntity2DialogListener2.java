/*
 * Passes the clicked dialog's which value to Reports_LegalEntity_2.applyFilter with the fixed
 * selector 2; its twin listener passes 1.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class LegalEntity2DialogListener2 implements DialogInterface.OnClickListener {
    final Reports_LegalEntity_2 activity;

    LegalEntity2DialogListener2(Reports_LegalEntity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyFilter(2, which);
    }
}
