/*
 * Handles the Service Visit button of the visit-type dialog. It sets the static hasPendingSync
 * flag to true and, unless the activity is finishing, opens the purpose dialog for the stored row
 * with a second argument of 1.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ServiceVisitClickListener implements DialogInterface.OnClickListener {
    final VisitTypeClickListener visitTypeListener;

    ServiceVisitClickListener(VisitTypeClickListener visitTypeListener) {
        this.visitTypeListener = visitTypeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoverageListAdapter.hasPendingSync = true;
        CoverageListActivity activity = (CoverageListActivity) CoverageListAdapter.context;
        if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) activity.openPurposeDialog(visitTypeListener.position, 1);
    }
}
