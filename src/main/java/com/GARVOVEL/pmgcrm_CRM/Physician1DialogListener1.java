/*
 * Passes the clicked dialog's which value to Reports_Physician_1.applyFilter with the fixed
 * selector 1, so one activity method serves both dialogs.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class Physician1DialogListener1 implements DialogInterface.OnClickListener {
    final Reports_Physician_1 activity;

    Physician1DialogListener1(Reports_Physician_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyFilter(1, which);
    }
}
