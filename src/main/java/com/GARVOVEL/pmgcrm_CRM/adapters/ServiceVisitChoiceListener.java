/*
 * When "Service Visit" is chosen after a date tap, it sets the static refresh flag and passes the
 * row position straight to the coverage activity's addActivity, without looking up any pending
 * activities.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ServiceVisitChoiceListener implements DialogInterface.OnClickListener {
    final ActivityDateClickListener owner;

    ServiceVisitChoiceListener(ActivityDateClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        CoverageListAdapter2.hasPendingRefresh = true;
        ((CoverageListActivity) com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext).addActivity(this.owner.position);
    }
}
