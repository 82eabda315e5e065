/*
 * Shows a dialog listing the accomplished activities for one coverage row. On click it makes the
 * row the adapter's currentItem, gathers the physician's accomplished activities and then the
 * department's for the same legal entity, and builds one text block with a line per activity. The
 * dialog's only button dismisses it through DoneVisitsDismissListener.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Iterator;
import java.util.List;

class DoneVisitsListener implements View.OnClickListener{
    final CoverageListAdapter2 adapter;
    final int position;

    DoneVisitsListener(CoverageListAdapter2 Coverage_adapter, int position) {
        this.adapter = Coverage_adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // currentItem is adapter state shared with the other row listeners, which also overwrite
        // it; it is taken from the displayed list so the lookups use the row as shown now.
        adapter.currentItem = adapter.displayedItems.get(position);
        List<Activity2> myActivity = (new ActivityDatabase(CoverageListAdapter2.appContext))
                .getAccomplishedPhysicianActivities(adapter.currentItem.getPhysicianId(),adapter.currentItem.getLegalEntityId());
        // Department activities are appended after the physician's, and this code does not sort
        // the combined list, so the dialog shows them in that order.
        myActivity.addAll((new ActivityDatabase(CoverageListAdapter2.appContext))
                .getAccomplishedDepartmentActivities(adapter.currentItem.getDepartmentId(),adapter.currentItem.getLegalEntityId()));
        String info="";
        String type="";
        for (Iterator iterator = myActivity.iterator(); iterator.hasNext();)
        {
            // type is reset on each pass so that a code outside 1 to 5 shows an empty label
            // instead of the previous activity's label.
            type="";
            Activity2 activity = (Activity2) iterator.next();
            if (activity.getActType() == 1)
                type="Department Activity";
            if (activity.getActType() == 2)
                type="Face to Face Activity";
            if (activity.getActType() == 3)
                type="Service Visit";
            if (activity.getActType() == 4)
                type="Pharmacy Activity";
            if (activity.getActType() == 5)
                type="Group Visit";
            // For example, an activity with date D, start time T and type 2 adds "D , T , Face to
            // Face Activity" followed by a blank line; with no activities the message is empty.
            info=info+activity.getDate()+" , "+activity.getTimeFrom()+" , "+ type+" \n"+" \n";
        }
        AlertDialog doneVisitsDialog = new AlertDialog.Builder(CoverageListAdapter2.appContext).create();
        doneVisitsDialog.setTitle("Done Visits Date And Time");
        doneVisitsDialog.setCancelable(true);
        // -1 is the positive button slot, so the dialog has a single "dismiss" button.
        doneVisitsDialog.setButton(-1, "dismiss", new DoneVisitsDismissListener(this));
        doneVisitsDialog.setMessage(info);
        doneVisitsDialog.show();
    }
}
