/*
 * Handles the Service Visit button: it sets CoverageListAdapter.hasPendingSync to true and asks
 * CoverageListActivity to add an activity for the clicked row, with no lookup of existing
 * activities.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ServiceVisitListener implements DialogInterface.OnClickListener {
final VisitTypeClickListener3 owner;
    ServiceVisitListener(VisitTypeClickListener3 owner) {
        this.owner = owner;
    }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            CoverageListAdapter.hasPendingSync = true;
            ((CoverageListActivity) CoverageListAdapter.context).addActivity(owner.position);
        }
}
