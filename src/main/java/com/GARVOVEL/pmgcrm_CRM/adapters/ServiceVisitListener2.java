/*
 * Handles the "Service Visit" button from VisitTypeListener. It sets the adapter's static
 * pending-refresh flag and then, unless the hosting CoverageListActivity is finishing, opens its
 * purpose dialog for the row with argument 1.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ServiceVisitListener2 implements android.content.DialogInterface.OnClickListener {
    final VisitTypeListener parent;

    ServiceVisitListener2(VisitTypeListener visitTypeListener) {
        this.parent = visitTypeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoverageListAdapter2.hasPendingRefresh = true;
        CoverageListActivity coverageListActivity = (CoverageListActivity) CoverageListAdapter2.appContext;
        if (!coverageListActivity.isFinishing())
            coverageListActivity.openPurposeDialog(parent.position, 1);
    }
}
