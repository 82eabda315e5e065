/*
 * Opens the visit-type dialog for one coverage row when its view is tapped. The row becomes the
 * adapter's current coverage first. Service Visit then goes to ServiceVisitDialogListener and
 * Detailing Visit to PlanDateClickListener, and both are given this listener so they can read
 * position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

class VisitTypeClickListener2 implements View.OnClickListener {
    final CoverageListAdapter owner;
    final int position;

    VisitTypeClickListener2(CoverageListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.currentCoverage = owner.coverages.get(position);
        CoverageItem currentCoverage = owner.currentCoverage;
        AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter.context);
        builder.setMessage("Please Choose the Visit Type");
        builder.setPositiveButton("Service Visit", new ServiceVisitDialogListener(this));
        builder.setNegativeButton("Detailing Visit", new PlanDateClickListener(this));
        builder.setCancelable(true);

        // A finishing activity gets no dialog, and the tap then has no further effect.
        if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
            DialogUtils.show(builder.create(), CoverageListAdapter.context);
        }

    }
}
