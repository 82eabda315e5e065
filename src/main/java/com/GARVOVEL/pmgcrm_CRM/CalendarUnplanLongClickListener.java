/*
 * Long-press handler on a week-planner calendar event. An accomplished event, or one whose
 * coachingVisitId is non-zero, gets a short refusal toast. Otherwise the event is handed to the
 * planner's confirmUnplan, which decides whether it is actually removed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.model.CalendarEvent;

class CalendarUnplanLongClickListener implements View.OnLongClickListener {
    final CalenderTest.WeekPlanner parent;
    final CalendarEvent activity;


    CalendarUnplanLongClickListener(CalenderTest.WeekPlanner parent, CalendarEvent activity) {
        this.parent = parent;
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        // Accomplished takes precedence. Any non-zero coachingVisitId blocks unplanning.
        if (this.activity.accomplished == 1) {
            // The toast uses the planner's outer context rather than the pressed view.
            Toast.makeText(this.parent.outer, "Sorry you can't unplan accomplished activity", Toast.LENGTH_SHORT).show();
        } else if (this.activity.coachingVisitId != 0) {
            Toast.makeText(this.parent.outer, "Sorry you can't unplan a planned coaching visit", Toast.LENGTH_SHORT).show();
        } else {
            this.parent.confirmUnplan(this.activity);
        }

        // false leaves the long press unconsumed, so the view's own handling is not suppressed.
        return false;
    }

}
