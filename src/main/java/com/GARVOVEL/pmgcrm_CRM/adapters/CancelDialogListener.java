/*
 * Negative-button handler for TodayVisitAdapter's accomplish confirmation; it only dismisses the
 * dialog, so the service activity stays unchanged.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final TodayVisitAdapter adapter;

    CancelDialogListener(TodayVisitAdapter todayVisitAdapter) {
        this.adapter = todayVisitAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
