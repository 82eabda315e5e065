/*
 * Long-press handler on a week-planner event. It refuses to unplan an accomplished event or one
 * with a coaching visit id and shows a short toast instead. Any other event is passed to the
 * planner's confirmUnplan.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.model.CalendarEvent;

class ActivityUnplanLongClickListener implements View.OnLongClickListener {
    final CalenderTest.WeekPlanner parent;
    final CalendarEvent activity;


    ActivityUnplanLongClickListener(CalenderTest.WeekPlanner parent, CalendarEvent activity) {
        this.parent = parent;
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        // The accomplished check runs first, so an accomplished coaching visit gets the
        // accomplished message.
        if (this.activity.accomplished == 1) {
            Toast.makeText(this.parent.outer, "Sorry you can't unplan accomplished activity", Toast.LENGTH_SHORT).show();
        } else if (this.activity.coachingVisitId != 0) {
            Toast.makeText(this.parent.outer, "Sorry you can't unplan a planned coaching visit", Toast.LENGTH_SHORT).show();
        } else {
          this.parent.confirmUnplan(this.activity);
        }

        // Returning false does not mark the long press as consumed.
        return false;
    }

}
