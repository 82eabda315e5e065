package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

/**
 * "Select Report" on Reports_LegalEntity_1: opens the picked report screen.
 */
class LegalEntity1ReportListener implements DialogInterface.OnClickListener {
    final Reports_LegalEntity_1 activity;

    LegalEntity1ReportListener(Reports_LegalEntity_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openReport(which);
    }
}
