/*
 * Passes the clicked dialog's which value to Reports_LegalEntity_2.applyFilter with the fixed
 * selector 1, so one activity method serves both dialogs.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class LegalEntity2DialogListener1 implements DialogInterface.OnClickListener {
    final Reports_LegalEntity_2 activity;

    LegalEntity2DialogListener1(Reports_LegalEntity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyFilter(1, which);
    }
}
