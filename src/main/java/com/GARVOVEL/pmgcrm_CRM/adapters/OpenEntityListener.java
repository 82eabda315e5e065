/*
 * Handles the "Open Legal Entity" button of the choice dialog built by VisitChoiceListener, asking
 * CoverageListActivity to open the legal entity at that listener's row position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class OpenEntityListener implements android.content.DialogInterface.OnClickListener {
    final VisitChoiceListener adapter;

    OpenEntityListener(VisitChoiceListener visitChoiceListener) {
        this.adapter = visitChoiceListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((CoverageListActivity) CoverageListAdapter2.appContext).openLegalEntity(adapter.position);
    }
}
