/*
 * Checks and applies a new date picked for an activity reached through
 * DetailingVisitClickListener2. The date string must pass CoverageListAdapter.isWithinVisitWindow
 * and, when the settings forbid planning in the past, must not fall before today. It is refused
 * when a void activity of the current coverage's speciality already on that date belongs to the
 * same entity and another speciality link exists. Otherwise changeActivityDates stores the string
 * for this activity's id, with no coaching-visit test, and a toast reports each outcome.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class ReplanDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    /**
     * owner.owner.owner supplies the context and the current coverage whose speciality and entity
     * drive the checks.
     */
    final DetailingVisitClickListener2 owner;
    final Activity2 activity;
    final DepartmentActivityDao scheduleDao;
    final ActivityDatabase activityDao;

    ReplanDateSetListener2(DetailingVisitClickListener2 owner, Activity2 activity, DepartmentActivityDao scheduleDao,
                           ActivityDatabase activityDao) {
        this.owner = owner;
        this.activity = activity;
        this.scheduleDao = scheduleDao;
        this.activityDao = activityDao;
    }


    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        // Builds dd-MM-yyyy with zero padding and a 1-based month; dayOfMonth 3 with monthOfYear 0
        // gives 03-01 before the year.
        String txt = (dayOfMonth >= 10 ? dayOfMonth : "0" + dayOfMonth) + "-"
                + ((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : "0" + (monthOfYear + 1))
                + "-" + year;

        if (!CoverageListAdapter.isWithinVisitWindow(txt)) {
            Toast.makeText(owner.owner.owner.getContext(), "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();
            return;
        }
        Targeted_Visit_PlanningActivity tpa = new Targeted_Visit_PlanningActivity();
        String date = tpa.formatDate("d-MM-yyyy", "dd-MM-yyyy", txt);

        SimpleDateFormat fmt = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        fmt.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
        Calendar choosenDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
        // On ParseException the trace is printed and choosenDate keeps getCalendar's value, so the
        // checks still run.
        try {
            choosenDate.setTime(fmt.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both calendars are cut to midnight so that before compares days only; choosing today is
        // not before today, so it passes.
        choosenDate.set(Calendar.HOUR_OF_DAY, 0);
        choosenDate.set(Calendar.MINUTE, 0);
        choosenDate.set(Calendar.SECOND, 0);
        choosenDate.set(Calendar.MILLISECOND, 0);
        Calendar getNextMonth = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
        getNextMonth.set(Calendar.HOUR_OF_DAY, 0);
        getNextMonth.set(Calendar.MINUTE, 0);
        getNextMonth.set(Calendar.SECOND, 0);
        getNextMonth.set(Calendar.MILLISECOND, 0);

        CorporateDao cpdb = new CorporateDao(CoverageListAdapter.context);
        List<AppSettings> appSettings = cpdb.getAll();
        // get(0) needs at least one settings row from getAll, or it throws
        // IndexOutOfBoundsException; 0 forbids past dates, and any other value allows them.
        int canPlanInPast = appSettings.get(0).getPlannedAndAccomplishInPast();

        if (canPlanInPast == 0) {
            if (choosenDate.before(getNextMonth)) {
                Toast.makeText(owner.owner.owner.getContext(), "Can't plan in Past",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The update touches only this activity and stores txt rather than the reformatted date.
        ArrayList<Integer> idsList = new ArrayList<>();
        idsList.add(activity.getId());
        List<Activity2> activities;
        activities = new ArrayList<>();
        List<PhysicianActivity> allDepActivities = scheduleDao
                .getDepartmentActivitiesBySpecialityId(owner.owner.owner.currentCoverage.getSpecialityId());
        // Keeps void activities linked to the speciality whose date string equals txt; links
        // without a void activity are skipped.
        for (int i = 0; i < allDepActivities.size(); i++)
            if (activityDao.getVoidActivityById(
                    allDepActivities.get(i).getActivityId()) != null
                    && activityDao.getVoidActivityById(
                    allDepActivities.get(i).getActivityId()).getDate()
                    .equals(txt))
                activities.add(activityDao.getVoidActivityById(
                        allDepActivities.get(i).getActivityId()));
        // The loop variable shadows the field. A candidate at the current entity blocks once any
        // speciality link names a different activity, including when the activity being moved
        // already lies on txt.
        for (Activity2 activity : activities) {
            if (activity.getLegalEntityId() == owner.owner.owner.currentCoverage.getLegalEntityId())
                for (PhysicianActivity depActivity : allDepActivities)
                    if (activity.getId() != depActivity.getActivityId()
                            && depActivity.getSpecialityId() == owner.owner.owner.currentCoverage.getSpecialityId()) {
                        Toast.makeText(owner.owner.owner.getContext(),
                                "Can't Change Activity Date Because there is a similar activity in this date",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
        }
        activityDao.changeActivityDates(idsList, txt);
        Toast.makeText(owner.owner.owner.getContext(), "Activity Planned Successfully",
                Toast.LENGTH_SHORT).show();
    }
}
