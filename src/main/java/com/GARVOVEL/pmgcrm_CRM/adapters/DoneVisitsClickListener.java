/*
 * Shows a dialog listing the accomplished activities of the row's physician at the row's legal
 * entity, with a dismiss button. Before reading, it sets the adapter's current coverage to the
 * tapped row.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;

class DoneVisitsClickListener implements View.OnClickListener {
    final CoverageListAdapter owner;
    final int position;

    DoneVisitsClickListener(CoverageListAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        this.owner.currentCoverage = this.owner.coverages.get(this.position);
        String visitDates = "";
        // Each activity appends "date , time" followed by a blank line. When there are no
        // accomplished activities, the message is empty and only the title and button show.
        for (Activity2 activity : new ActivityDatabase(this.owner.getContext()).getAccomplishedPhysicianActivities(this.owner.currentCoverage.getPhysicianId(), this.owner.currentCoverage.getLegalEntityId())) {
            visitDates = visitDates + activity.getDate() + " , " + activity.getTime() + "  \n \n";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
        builder.setTitle("Done Visits Date And Time");
        builder.setCancelable(true);
        builder.setPositiveButton("dismiss", new DismissDialogListener(this));
        builder.setMessage(visitDates);
        builder.show();
    }
}
