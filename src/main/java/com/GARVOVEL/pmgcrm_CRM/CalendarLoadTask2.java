/*
 * Loads visit summaries for CalenderTest in the background. Then, on the main thread, it copies
 * those whose date lacks "1900" into the calendar's visits and shows the current week. The two
 * steps share state only through calendar.events. onEventsLoaded reads that field, not its
 * argument, then builds a WeekPlanner and passes its day numbers and a month-year label to
 * showWeek.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;

import com.GARVOVEL.pmgcrm_CRM.model.CalendarEvent;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

class CalendarLoadTask2 extends AsyncTask {
    final CalenderTest calendar;

    CalendarLoadTask2(CalenderTest calendar) {
        this.calendar = calendar;
    }

    @Override
    protected Object doInBackground(Object[] variables) {
        return loadEvents((String[]) variables);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        onEventsLoaded((ArrayList<CalendarEvent>) o);
    }

    protected ArrayList<CalendarEvent> loadEvents(String... params) {
        // Reset first, so a failure in the first query leaves an empty list rather than an earlier
        // load.
        calendar.events = new ArrayList<>();

        try {
            // Physician summaries become the list itself, and group, department and
            // other-physician summaries are appended in that order. An error partway keeps what
            // was read so far.
            calendar.events = (ArrayList<CalendarEvent>) calendar.visitRepository.getPhysicianVisitSummaries();
            calendar.events.addAll(calendar.visitRepository.getGroupVisitSummaries());
            calendar.events.addAll(calendar.visitRepository.getDepartmentVisitSummaries());
            calendar.events.addAll(calendar.visitRepository.getOtherPhysicianVisitSummaries());

        } catch (Exception e) {
            // Errors are logged, not rethrown, so onEventsLoaded still runs with whatever events
            // holds.
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        return calendar.events;
    }

    protected void onEventsLoaded(ArrayList<CalendarEvent> v) {
        if (calendar.events != null && calendar.events.size() > 0) {
            for (CalendarEvent event : calendar.events) {
                // skip events that carry the 1900 placeholder date
                if (!event.date.contains("1900")) {
                    calendar.visits.add(event);
                }
            }
        }

        calendar.weekPlanner = calendar.new WeekPlanner();
        // The month-year label comes from the seventh entry of weekDates.
        String yearMonState = calendar.weekPlanner.toMonthYear(calendar.weekPlanner.weekDates[6]);
        calendar.showWeek(calendar.weekPlanner.dayNumbers, yearMonState);
    }
}
