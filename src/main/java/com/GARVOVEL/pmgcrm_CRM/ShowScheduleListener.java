/*
 * On its dialog button, sets the static CoverageListAdapter.hasPendingSync flag to true, then
 * starts a new planned visit through the screen's addPlannedVisit.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;

class ShowScheduleListener implements
        DialogInterface.OnClickListener {

    final LegalEntityActivity screen;

    ShowScheduleListener(LegalEntityActivity screen) {
        this.screen = screen;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    	CoverageListAdapter.hasPendingSync             = true;
        this.screen.addPlannedVisit();
    }
}
