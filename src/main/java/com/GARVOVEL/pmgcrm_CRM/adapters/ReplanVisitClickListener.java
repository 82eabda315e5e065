/*
 * Handles a tap on a row's replan control by making that row the adapter's current item and asking
 * whether the visit is a service visit or a detailing visit. Each button's listener keeps this
 * object to read the adapter and the position, and the dialog appears only while the coverage
 * activity is not finishing.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ReplanVisitClickListener implements View.OnClickListener {
    final CoverageListAdapter2 adapter;
    final int position;

    ReplanVisitClickListener(CoverageListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.currentItem = this.adapter.displayedItems.get(this.position);
        AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter2.appContext);
        builder.setMessage("Please Choose the Visit Type");
        builder.setPositiveButton("Service Visit", new ReplanServiceVisitListener(this));
        builder.setNegativeButton("Detailing Visit", new ReplanDetailingVisitListener(this));
        builder.setCancelable(true);
        if (!((CoverageListActivity)com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext).isFinishing()) {
            com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(builder.create(), CoverageListAdapter2.appContext);
        }
    }
}
