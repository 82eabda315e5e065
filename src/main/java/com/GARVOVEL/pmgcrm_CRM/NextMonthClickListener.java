/*
 * Moves the visit-planning calendar forward one month, but only while the moved date stays within
 * the current cycle's end date. On success it advances the activity's shared todayCalendar,
 * currentMonth and currentYear, retitles the header, rebuilds dayStatusMap with a status string
 * for day keys 1 to 31 built from three visit counts, and attaches a new CalendarGridAdapter to
 * the grid. All state lives on the activity; the map is filled before the new adapter is created.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

class NextMonthClickListener implements View.OnClickListener {
    final Targeted_Visit_PlanningActivity activity;

    NextMonthClickListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(View view) {
        // A copy of todayCalendar, in the country time zone, is moved instead of the original, so
        // a refused step leaves the activity unchanged.
        Calendar movedCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        movedCalendar.setTimeInMillis(this.activity.todayCalendar.getTimeInMillis());
        Calendar cycleLimit = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        try {
            // The cycle end date is parsed as day-month-year text; if parsing fails or any step
            // here throws, the click is dropped with no message.
            cycleLimit.setTime(DateFormatFactory.createDateFormat("dd-MM-yyyy").parse(this.activity.currentCycle.getEndDate()));
            // Months are zero-based, so 1 is added below.
            movedCalendar.add(Calendar.MONTH, 1);
            // Refused only when the moved date is strictly after the parsed end; todayCalendar has
            // not been touched yet at this point.
            if (movedCalendar.after(cycleLimit)) {
                Toast.makeText(this.activity, "Out of cycle limits", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception unused) {
            return;
        }
        this.activity.todayCalendar.add(Calendar.MONTH, 1);
        // currentMonth is kept 1-based: Calendar.MONTH gives 11 for December, stored here as 12.
        this.activity.currentMonth = this.activity.todayCalendar.get(Calendar.MONTH) + 1;
        this.activity.currentYear = this.activity.todayCalendar.get(Calendar.YEAR);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Calendar Instance:= Month: ");
        stringBuilder.append(this.activity.currentMonth);
        stringBuilder.append(" Year: ");
        stringBuilder.append(this.activity.currentYear);
        Log.d(this.activity.logTag, stringBuilder.toString());
        // A fresh map replaces the old one so statuses from the month just left do not linger.
        this.activity.dayStatusMap = new HashMap();
        TextView titleView = this.activity.monthTitleText;
        stringBuilder = new StringBuilder();
        // getShortMonthName receives the zero-based month, unlike currentMonth.
        stringBuilder.append(this.activity.getShortMonthName(this.activity.todayCalendar.get(Calendar.MONTH)));
        stringBuilder.append(" Planned visits");
        titleView.setText(stringBuilder.toString());
        String monthText = Integer.toString(this.activity.currentMonth);
        // Single-digit months are zero-padded, so 3 becomes 03 in the lookup text.
        if (monthText.length() == 1) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("0");
            stringBuilder.append(monthText);
            monthText = stringBuilder.toString();
        }
        // Build the status text for every day of the month, keyed by day number
        for (int i = 1; i <= 31; i++) {
            // Day text is padded the same way for the database lookup, while the map key built
            // next stays unpadded: day 5 is looked up as 05 but stored under 5.
            if (Integer.toString(i).length() == 1) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("0");
                stringBuilder.append(i);
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append(i);
                stringBuilder.append("");
            }
            String dayText = stringBuilder.toString();
            stringBuilder = new StringBuilder();
            stringBuilder.append(i);
            stringBuilder.append("");
            StringBuilder lookupDate = new StringBuilder();
            lookupDate.append(dayText);
            lookupDate.append("-");
            lookupDate.append(monthText);
            lookupDate.append("-");
            // The lookup text follows the same dd-MM-yyyy form used to parse the cycle date.
            lookupDate.append(this.activity.currentYear);
            StringBuilder statusText = new StringBuilder();
            // Three visit counts are joined as text and then four spaces added; counts 2, 0 and 1
            // give 201 plus the spaces. Each count opens its own ActivityDatabase.
            statusText.append(new ActivityDatabase(this.activity).countPhysicianVisitsByDate(lookupDate.toString()));
            statusText.append(new ActivityDatabase(this.activity).countDepartmentVisitsByDate(lookupDate.toString()));
            statusText.append(new ActivityDatabase(this.activity).countGroupVisitsByDate(lookupDate.toString()));
            statusText.append("    ");
            // All keys 1 to 31 are written whatever the month's length.
            this.activity.dayStatusMap.put(stringBuilder.toString(), statusText.toString());
        }
        // A new adapter for the new month and year is built first and only then set on the grid,
        // which makes the grid lay out again.
        this.activity.calendarAdapter = this.activity.new CalendarGridAdapter(this.activity, R.id.calendar_day_gridcell2, this.activity.currentMonth, this.activity.currentYear);
        this.activity.calendarAdapter.notifyDataSetChanged();
        this.activity.calendarGrid.setAdapter(this.activity.calendarAdapter);
    }
}
