/*
 * Confirmation handler for removing a planned item from the week planner. Items whose status is 0
 * or 1 are handed, with their calendar event, to the planner's unplanActivity; any other status
 * deletes the stored activity through the database, shows a success toast and restarts the outer
 * screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.CalendarEvent;

class UnplanConfirmListener implements DialogInterface.OnClickListener {
    final CalenderTest.WeekPlanner host;
    final Activity2 item;
    final CalendarEvent detail;
    final ActivityDatabase repository;

    UnplanConfirmListener(CalenderTest.WeekPlanner weekPlannerActivity, Activity2 activity2, CalendarEvent eventItemDetail, ActivityDatabase activityDatabase) {
        this.host = weekPlannerActivity;
        this.item = activity2;
        this.detail = eventItemDetail;
        this.repository = activityDatabase;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // status 1 or 0 goes through the calendar event, any other status deletes the activity
        if( ((this.item.getStatus() == 1) || (this.item.getStatus() == 0))) {
            this.host.unplanActivity(this.detail);
        }
        else {
            repository.deleteUnprogrammedActivity(this.item);
            // The outer activity is finished and then started again from its own intent, so the
            // screen is created anew from the same intent.
            Toast.makeText(this.host.outer, "Successfully Unplanned ", Toast.LENGTH_LONG).show();
            this.host.outer.finish();
            this.host.outer.startActivity(this.host.outer.getIntent());
        }
    }
}
