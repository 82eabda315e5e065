/*
 * Handles the Service Visit button. It sets the static hasPendingSync flag to true and opens the
 * purpose dialog for the row position without any activity lookup, unless the activity is
 * finishing.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ServiceVisitClickListener2 implements DialogInterface.OnClickListener {
    final VisitTypeDialogClickListener owner;

    ServiceVisitClickListener2(VisitTypeDialogClickListener dialogListener) {
        this.owner = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoverageListAdapter.hasPendingSync = true;
        CoverageListActivity activity = (CoverageListActivity) CoverageListAdapter.context;
        if (!activity.isFinishing()) {
            activity.openPurposeDialog(this.owner.position, 1);
        }
    }
}
