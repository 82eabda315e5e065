/*
 * Handles the No button of the accomplish dialog by closing it, leaving the activity and the
 * adapter's state unchanged.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    private final ReportActivitiesAdapter adapter;

    DismissClickListener(ReportActivitiesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
