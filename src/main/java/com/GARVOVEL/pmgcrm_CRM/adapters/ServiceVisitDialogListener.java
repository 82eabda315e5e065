/*
 * Handles the Service Visit button of VisitTypeClickListener2's dialog: it sets the shared
 * hasPendingSync flag to true and, unless the hosting CoverageListActivity is finishing, opens its
 * purpose dialog for the tapped row with 1 as the second argument.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ServiceVisitDialogListener implements DialogInterface.OnClickListener {
    final VisitTypeClickListener2 parent;

    ServiceVisitDialogListener(VisitTypeClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoverageListAdapter.hasPendingSync = true;
        CoverageListActivity coverageActivity = (CoverageListActivity) CoverageListAdapter.context;
        if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
            coverageActivity.openPurposeDialog(parent.position, 1);
        }
    }
}
