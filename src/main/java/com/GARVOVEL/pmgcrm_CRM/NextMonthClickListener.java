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
import java.util.Map;
import java.util.TimeZone;

/**
 * Moves the planning calendar forward one month, but never past the current cycle's end. Then it
 * rebuilds the per-day statuses and the grid.
 */
class NextMonthClickListener implements View.OnClickListener {
    final Targeted_Visit_PlanningActivity activity;

    NextMonthClickListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(View view) {
        // Works on a copy in the country time zone, so a refused move leaves the activity's
        // calendar untouched.
        Calendar calenderInstance = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        calenderInstance.setTimeInMillis(this.activity.todayCalendar.getTimeInMillis());
        Calendar calenderInstance2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        try {
            // The cycle end is read as dd-MM-yyyy. Any parse or other failure ends the click with
            // no change.
            calenderInstance2.setTime(DateFormatFactory.createDateFormat("dd-MM-yyyy").parse(this.activity.currentCycle.getEndDate()));
            // Field 2 is Calendar.MONTH and field 1 is Calendar.YEAR. Months are zero-based, so 1
            // is added below.
            calenderInstance.add(2, 1);
            // The copy keeps its day and time. From day 20, a cycle ending on day 10 of the next
            // month refuses the move.
            if (calenderInstance.after(calenderInstance2)) {
                Targeted_Visit_PlanningActivity targeted_visit_planningActivity = this.activity;
                Toast.makeText(targeted_visit_planningActivity, "Out of cycle limits", 0).show();
                return;
            }
        } catch (Exception unused) {
            return;
        }
        // The real calendar moves only after the limit check passes.
        this.activity.todayCalendar.add(2, 1);
        this.activity.currentMonth = this.activity.todayCalendar.get(2) + 1;
        this.activity.currentYear = this.activity.todayCalendar.get(1);
        String str = this.activity.logTag;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Calendar Instance:= Month: ");
        stringBuilder.append(this.activity.currentMonth);
        stringBuilder.append(" Year: ");
        stringBuilder.append(this.activity.currentYear);
        Log.d(str, stringBuilder.toString());
        // A fresh map keeps statuses from the previous month from lingering.
        this.activity.dayStatusMap = new HashMap();
        TextView titleView = this.activity.monthTitleText;
        Targeted_Visit_PlanningActivity targeted_visit_planningActivity2 = this.activity;
        stringBuilder = new StringBuilder();
        stringBuilder.append(targeted_visit_planningActivity2.getShortMonthName(targeted_visit_planningActivity2.todayCalendar.get(2)));
        stringBuilder.append(" Planned visits");
        titleView.setText(stringBuilder.toString());
        // The month is padded to two digits, for example 3 becomes "03", to match the dd-MM-yyyy
        // lookup text.
        str = Integer.toString(this.activity.currentMonth);
        if (str.length() == 1) {
            String str2 = "0";
            stringBuilder = new StringBuilder();
            stringBuilder.append(str2);
            stringBuilder.append(str);
            str = stringBuilder.toString();
        }
        // Build the status text for every day of the month, keyed by day number
        for (int i = 1; i <= 31; i++) {
            // The day is padded for the lookup date only. Day 7 is queried as "07-03-year" but
            // keyed as "7".
            if (Integer.toString(i).length() == 1) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("0");
                stringBuilder.append(i);
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append(i);
                stringBuilder.append("");
            }
            String stringBuilder2 = stringBuilder.toString();
            Map statusMap = this.activity.dayStatusMap;
            String str3 = "";
            stringBuilder = new StringBuilder();
            stringBuilder.append(i);
            stringBuilder.append(str3);
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(stringBuilder2);
            stringBuilder3.append("-");
            stringBuilder3.append(str);
            stringBuilder3.append("-");
            stringBuilder3.append(this.activity.currentYear);
            StringBuilder stringBuilder4 = new StringBuilder();
            // Three lookups per day are concatenated in order: plan, visit, activity, then four
            // spaces.
            stringBuilder4.append(new ActivityDatabase(this.activity).countPhysicianVisitsByDate(stringBuilder3.toString()));
            stringBuilder4.append(new ActivityDatabase(this.activity).countDepartmentVisitsByDate(stringBuilder3.toString()));
            stringBuilder4.append(new ActivityDatabase(this.activity).countGroupVisitsByDate(stringBuilder3.toString()));
            stringBuilder4.append("    ");
            statusMap.put(stringBuilder.toString(), stringBuilder4.toString());
        }
        Targeted_Visit_PlanningActivity targeted_visit_planningActivity3 = this.activity;
        // A new adapter is built for the new month and year and replaces the grid's adapter.
        targeted_visit_planningActivity3.calendarAdapter = targeted_visit_planningActivity3.new CalendarGridAdapter(targeted_visit_planningActivity3, R.id.calendar_day_gridcell2, targeted_visit_planningActivity3.currentMonth, this.activity.currentYear);
        Targeted_Visit_PlanningActivity.CalendarGridAdapter adapter = this.activity.calendarAdapter;
        adapter.notifyDataSetChanged();
        this.activity.calendarGrid.setAdapter(this.activity.calendarAdapter);
    }
}
