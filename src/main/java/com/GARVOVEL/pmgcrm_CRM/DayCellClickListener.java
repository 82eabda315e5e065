/*
 * Click handler tied to one day cell: it keeps the event captured when the cell was built and
 * hands that same event to the planner's openEvent on every tap.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.model.CalendarEvent;

class DayCellClickListener implements View.OnClickListener {
    final CalenderTest.WeekPlanner adapter;
    final CalendarEvent event;

    DayCellClickListener(CalenderTest.WeekPlanner calendarGridAdapter, CalendarEvent calendarEvent) {
        this.adapter = calendarGridAdapter;
        // Fixed at construction, so later changes to the planner's data do not alter which event
        // this cell opens.
        this.event = calendarEvent;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openEvent(this.event);
    }
}
