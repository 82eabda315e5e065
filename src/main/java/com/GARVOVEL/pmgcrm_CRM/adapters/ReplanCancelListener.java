/*
 * Handles a click on the replan dialog by marking CoverageListAdapter2 as having a pending refresh
 * and then opening the purpose dialog for the same row with argument 1, unless the hosting
 * activity is finishing.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ReplanCancelListener implements DialogInterface.OnClickListener {
    final VisitTypeButtonListener state;

    ReplanCancelListener(final VisitTypeButtonListener state) {
        this.state = state;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        CoverageListAdapter2.hasPendingRefresh = true;
        final CoverageListActivity coverageListActivity = (CoverageListActivity) CoverageListAdapter2.appContext;
        // appContext must be a CoverageListActivity; the cast throws otherwise.
        if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
            coverageListActivity.openPurposeDialog(this.state.position, 1);
        }

    }
}
