/*
 * Handles the Service Visit button of VisitTypeIconListener's dialog: it sets the shared
 * hasPendingSync flag to true and asks the hosting CoverageListActivity, which
 * CoverageListAdapter.context must be, to add a visit for the tapped row.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ServiceVisitClickListener3 implements DialogInterface.OnClickListener {
    final VisitTypeIconListener parent;

    ServiceVisitClickListener3(VisitTypeIconListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {

        CoverageListAdapter.hasPendingSync = true;
        ((CoverageListActivity) CoverageListAdapter.context)
                .addVisitFromRow(parent.position);
    }
}
