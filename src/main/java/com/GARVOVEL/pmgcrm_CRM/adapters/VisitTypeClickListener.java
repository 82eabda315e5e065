/*
 * Opens the visit-type dialog when a coverage row view is tapped. It first makes the tapped row
 * the adapter's currentCoverage. Service Visit then goes to ServiceVisitClickListener and
 * Detailing Visit to DetailingVisitClickListener, and both hold this listener to reach its adapter
 * and position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class VisitTypeClickListener implements View.OnClickListener {
    final CoverageListAdapter adapter;
    final int position;

    VisitTypeClickListener(CoverageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.currentCoverage = adapter.coverages.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter.context);
        builder.setMessage("Please Choose the Visit Type");
        builder.setPositiveButton("Service Visit", new ServiceVisitClickListener(this));
        builder.setNegativeButton("Detailing Visit", new DetailingVisitClickListener(this));
        builder.setCancelable(true);
        if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) DialogUtils.showDialog(builder.create(), CoverageListAdapter.context);
    }
}
