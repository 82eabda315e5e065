/*
 * Plans best-time visits for every remaining day of the current cycle on a background thread while
 * a progress dialog is shown. doInBackground finds the cycle that contains today and walks from
 * today's midnight through the cycle's end day. For each day it moves the first unplanned
 * physician and department visits onto that day, as BestTimeConfirmListener does for a single day,
 * and publishes one progress step. onPostExecute closes the dialog and relaunches the activity
 * with the month and year to show.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Process;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentBestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentBestTimeToVisit;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class PlanningTask extends AsyncTask<Void, Integer, Void> {
    final ProgressDialog dialog;
    final Targeted_Visit_PlanningActivity activity;

    PlanningTask(Targeted_Visit_PlanningActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    protected void onPreExecute() {
        this.dialog.show();
    }

    /**
     * Runs on the UI thread; progress[0] is the number of days processed so far.
     */
    protected void onProgressUpdate(Integer[] progress) {
        this.dialog.setProgress(progress[0]);
    }

    protected Void doInBackground(Void... params) {
        Process.setThreadPriority(9);
        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        // The cycle is found by today's date in the country time zone. With no cycle nothing is
        // planned, but onPostExecute still runs and reloads the activity.
        Cycle cycle = new CycleDao(this.activity).getCycleByDate(dateFormat.format(today.getTime()));
        if (cycle == null)
            return null;
        Calendar cycleEnd = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        // If the end date fails to parse, cycleEnd keeps today's time and becomes today's midnight
        // below, so the loop plans today only.
        try {
            cycleEnd.setTime(dateFormat.parse(cycle.getEndDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cycleStart = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        try {
            cycleStart.setTime(dateFormat.parse(cycle.getStartDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // All three calendars are cut to midnight so that stepping one day at a time from today
        // lands exactly on cycleEnd. With today at 14:00, the last step would pass the end
        // midnight and the final day would be skipped.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        cycleStart.set(Calendar.HOUR_OF_DAY, 0);
        cycleStart.set(Calendar.MINUTE, 0);
        cycleStart.set(Calendar.SECOND, 0);
        cycleStart.set(Calendar.MILLISECOND, 0);
        cycleEnd.set(Calendar.HOUR_OF_DAY, 0);
        cycleEnd.set(Calendar.MINUTE, 0);
        cycleEnd.set(Calendar.SECOND, 0);
        cycleEnd.set(Calendar.MILLISECOND, 0);
        org.joda.time.DateTime todayDate = new org.joda.time.DateTime(today.getTimeInMillis());
        org.joda.time.DateTime endDate = new org.joda.time.DateTime(cycleEnd.getTimeInMillis());
        org.joda.time.DateTime startDate = new org.joda.time.DateTime(cycleStart.getTimeInMillis());
        new org.joda.time.Period(todayDate, endDate);
        ActivityDatabase activityDatabase = new ActivityDatabase(this.activity);
        // day carries the calendar's zone, so its day, month and year fields give the
        // country-local date; the loop test compares instants, which does not depend on zone.
        org.joda.time.DateTime day = new org.joda.time.DateTime(today.getTimeInMillis(), org.joda.time.DateTimeZone.forTimeZone(today.getTimeZone()));
        int progress = 0;
        // walk day by day from today through the remaining days of the cycle
        for (; day.isAfter(startDate) && day.isBefore(endDate) || day.getMillis() == endDate.getMillis() || day.getMillis() == startDate.getMillis(); day = day.plusDays(1)) {
            progress += 1;
            // The text built from the day's fields in d-M-yyyy is passed to formatDate with the
            // dd-MM-yyyy pattern, and the result is converted again to yyyy-MM-dd for the schedule
            // lookup.
            String dateText = Targeted_Visit_PlanningActivity.formatDate("d-M-yyyy", "dd-MM-yyyy", day.getDayOfMonth() + "-" + day.getMonthOfYear() + "-" + day.getYear());
            String isoDate = Targeted_Visit_PlanningActivity.formatDate("dd-MM-yyyy", "yyyy-MM-dd", dateText);
            String weekLabel = AppUtils.weekLabelForDate(dateText);
            BestTimeToVisitDao bestTimeDao = new BestTimeToVisitDao(this.activity);
            DepartmentBestTimeToVisitDao departmentBestTimeDao = new DepartmentBestTimeToVisitDao(this.activity);
            // The lookup reads the bounds of activity.currentCycle rather than the local cycle, so
            // the activity must already hold a cycle when the task runs.
            List<Schedule> schedules = bestTimeDao.findByTimeSlotAndDate(isoDate, this.activity.currentCycle.getStartDate(), this.activity.currentCycle.getEndDate());
            List<DepartmentBestTimeToVisit> departmentTimes = departmentBestTimeDao.getByTimeSlot(weekLabel);
            for (int k = 0; k < schedules.size(); k++) {
                List<Activity2> activities = activityDatabase.getUnplannedPhysicianActivities(schedules.get(k).getAccountId(), schedules.get(k).getDoctorId());
                if (!activities.isEmpty()) {
                    Activity2 activity2 = activities.get(0);
                    // The first unplanned activity is moved only when the physician has nothing on
                    // this day yet.
                    if (activityDatabase.getActivitiesForPhysicianOnDate(dateText, schedules.get(k).getAccountId(), schedules.get(k).getDoctorId()).isEmpty())
                        activityDatabase.rescheduleActivity(activity2.getId(), dateText);
                }
            }
            // Departments follow the same rule, matched by legal entity and speciality.
            for (int k = 0; k < departmentTimes.size(); k++) {
                List<Activity2> activities = activityDatabase.getUnplannedDepartmentActivities(departmentTimes.get(k).getLegalEntityID(), departmentTimes.get(k).getSpecialityID());
                if (!activities.isEmpty()) {
                    Activity2 activity2 = activities.get(0);
                    if (activityDatabase.getDepartmentActivitiesOnDate(dateText, departmentTimes.get(k).getLegalEntityID(), departmentTimes.get(k).getSpecialityID()).isEmpty())
                        activityDatabase.rescheduleActivity(activity2.getId(), dateText);
                }
            }
            publishProgress(new Integer[]{progress});
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        this.dialog.dismiss();
        // The activity's own intent is relaunched with todayCalendar's month and year before
        // finishing, so the same calendar page reopens with the new plan loaded.
        Intent intent = this.activity.getIntent();
        intent.putExtra("plannedvisitsmonth", this.activity.todayCalendar.get(Calendar.MONTH));
        intent.putExtra("plannedvisitsyear", this.activity.todayCalendar.get(Calendar.YEAR));
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
