/*
 * Runs best-time planning for one calendar day after the user confirms a dialog. It closes the
 * dialog and makes sure the activity has a current cycle. It then moves the first unplanned visit
 * of each matching physician schedule and each matching department slot onto that day, skipping
 * any that already have a visit there. The adapter's alertBuilder acts as a once-only marker for
 * the conflict toast, and the activity is finally relaunched on its own intent with the month and
 * year to show.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentBestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentBestTimeToVisit;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class BestTimeConfirmListener implements DialogInterface.OnClickListener {
    final Targeted_Visit_PlanningActivity.CalendarGridAdapter holder;
    /**
     * The day as passed to the on-date activity queries and to rescheduleActivity; isoDate is the
     * form the physician best-time lookup takes.
     */
    final String dateText;
    final String isoDate;
    final ActivityDatabase visitPlanner;

    BestTimeConfirmListener(Targeted_Visit_PlanningActivity.CalendarGridAdapter holder, String dateText, String isoDate, ActivityDatabase visitPlanner) {
        this.holder = holder;
        this.dateText = dateText;
        this.isoDate = isoDate;
        this.visitPlanner = visitPlanner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //Start best time planning for affiliations for selected day
        Log.v("planning", "begin best time planning for affiliations for selected day");
        Toast.makeText(this.holder.activity, "Best time visit planning in " + this.dateText, Toast.LENGTH_LONG).show();

        // Department slots are keyed by this label from AppUtils rather than by the exact date, so
        // the department loop uses weekLabel while the physician loop uses isoDate.
        String weekLabel = AppUtils.weekLabelForDate(this.dateText);
        BestTimeToVisitDao bestTimeDao = new BestTimeToVisitDao(this.holder.activity);
        DepartmentBestTimeToVisitDao departmentBestTimeDao = new DepartmentBestTimeToVisitDao(this.holder.activity);

        // currentCycle is loaded lazily and kept on the activity for later confirmations. It is
        // looked up by today's date in the country time zone, not by the selected day, and the
        // lookup must find a cycle because the next query reads its start and end dates.
        if (this.holder.activity.currentCycle == null) {
            Calendar currentCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this.holder.activity)));
            SimpleDateFormat fmt = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            String currentDateString = fmt.format(currentCalendar.getTime());

            CycleDao cycleDAO = new CycleDao(this.holder.activity);
            this.holder.activity.currentCycle = cycleDAO.getCycleByDate(currentDateString);
        }

        List<Schedule> targeted = bestTimeDao.findByTimeSlotAndDate(this.isoDate, this.holder.activity.currentCycle.getStartDate(), this.holder.activity.currentCycle.getEndDate());
        List<DepartmentBestTimeToVisit> departmental = departmentBestTimeDao.getByTimeSlot(weekLabel);
        int k = 0;
        for (; k < targeted.size(); k++) {
            // Only the first unplanned activity for this account and doctor is moved, so one
            // schedule entry plans at most one visit.
            List<Activity2> visits = this.visitPlanner.getUnplannedPhysicianActivities(targeted.get(k).getAccountId(), targeted.get(k).getDoctorId());
            if (visits.isEmpty()) {
                continue;
            }
            Activity2 visit = visits.get(0);
            //plan the first activity unless a visit is already planned for this day
            List<Activity2> confVisits = this.visitPlanner.getActivitiesForPhysicianOnDate(this.dateText, targeted.get(k).getAccountId(), targeted.get(k).getDoctorId());

            // The visit is rescheduled only when nothing is planned for that physician on the day;
            // otherwise the conflict is only reported.
            if (confVisits.isEmpty()) {
                this.visitPlanner.rescheduleActivity(visit.getId(), this.dateText);
            } else {
                // The builder is created on the first conflict in either loop, so the toast shows
                // once per confirmation however many affiliations are skipped.
                if (this.holder.alertBuilder == null) {
                    this.holder.alertBuilder = new AlertDialog.Builder(this.holder.activity);
                    this.holder.alertBuilder.setMessage("Only one visit per each Affiliation has been planned according to the suggested best time planning ");
                    Toast.makeText(this.holder.activity, "Only one visit per each Affiliation has been planned according to the suggested best time planning ", Toast.LENGTH_LONG).show();
                }
            }
        }

        // Same pass for departments, matched by legal entity and speciality, reusing k and the
        // same once-only conflict handling.
        for (k = 0; k < departmental.size(); k++) {
            List<Activity2> visits = this.visitPlanner.getUnplannedDepartmentActivities(departmental.get(k).getLegalEntityID(), departmental.get(k).getSpecialityID());
            if (visits.isEmpty()) {
                continue;
            }
            Activity2 visit = visits.get(0);
            //plan the first activity unless a visit is already planned for this day
            List<Activity2> confVisits = this.visitPlanner.getDepartmentActivitiesOnDate(this.dateText, departmental.get(k).getLegalEntityID(), departmental.get(k).getSpecialityID());
            if (confVisits.isEmpty()) {
                this.visitPlanner.rescheduleActivity(visit.getId(), this.dateText);
            } else {
                if (this.holder.alertBuilder == null) {
                    this.holder.alertBuilder = new AlertDialog.Builder(this.holder.activity);
                    this.holder.alertBuilder.setMessage("Only one visit per each Affiliation has been planned according to the suggested best time planning ");
                    Toast.makeText(this.holder.activity, "Only one visit per each Affiliation has been planned according to the suggested best time planning ", Toast.LENGTH_LONG).show();
                }
            }
        }


        // The intent is read before finish() and relaunched with todayCalendar's month and year so
        // the calendar reopens on the same page; Calendar.MONTH is zero-based, so March is sent as
        // 2.
        Intent i = this.holder.activity.getIntent();
        this.holder.activity.finish();
        i.putExtra("plannedvisitsmonth", this.holder.activity.todayCalendar.get(Calendar.MONTH));
        i.putExtra("plannedvisitsyear", this.holder.activity.todayCalendar.get(Calendar.YEAR));
        this.holder.activity.startActivity(i);
    }
}
