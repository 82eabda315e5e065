/*
 * Handles the "Service Visit" choice of the visit-type dialog. It sets hasPendingRefresh and hands
 * the row position to CoverageListActivity.addFollowUpActivity.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.hasPendingRefresh;

class ServiceVisitClickListener4 implements DialogInterface.OnClickListener {

    final VisitTypeClickListener4 parent;

    ServiceVisitClickListener4(VisitTypeClickListener4 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Set to true before the follow-up is added; the detailing choice sets the same flag to
        // false.
        hasPendingRefresh = true;
        ((CoverageListActivity) appContext).addFollowUpActivity(parent.position);
    }
}
