/*
 * When "Service Visit" is chosen in the replan dialog, it sets the static refresh flag and, while
 * the coverage activity is not finishing, opens its purpose dialog for the row with argument 1.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ReplanServiceVisitListener implements DialogInterface.OnClickListener {
    final ReplanVisitClickListener owner;

    ReplanServiceVisitListener(ReplanVisitClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        CoverageListAdapter2.hasPendingRefresh = true;
        CoverageListActivity availabCoverageListActivity = (CoverageListActivity)CoverageListAdapter2.appContext;
        if (!((CoverageListActivity)CoverageListAdapter2.appContext).isFinishing()) {
            availabCoverageListActivity.openPurposeDialog(this.owner.position, 1);
        }

    }
}
