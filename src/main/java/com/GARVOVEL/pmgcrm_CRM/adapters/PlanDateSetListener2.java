/*
 * Checks and applies a new date picked for one activity. The picker values become a dd-MM-yyyy
 * string, which must pass CoverageListAdapter.isWithinVisitWindow and, when the settings forbid
 * it, must not fall before today. Void activities of the current coverage's speciality already on
 * that date block the change when they belong to the same entity and another speciality link
 * exists. If the activity passes the coaching-visit test, changeActivityDates stores the string
 * for its id alone; a toast reports each outcome.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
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

class PlanDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    /**
     * parent gives access to the DAOs and, through parent.owner.owner.owner, to the context and
     * the current coverage set by PlanDateChoiceListener.
     */
    final PlanDateChoiceListener parent;
    final Activity2 activity;

    PlanDateSetListener2(PlanDateChoiceListener parent, Activity2 activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        // Pads day and month to two digits and adds 1 to the picker's 0-based month: dayOfMonth 7
        // with monthOfYear 2 gives the prefix 07-03, and dayOfMonth 15 with monthOfYear 10 gives
        // 15-11.
        String txt = (dayOfMonth >= 10 ? dayOfMonth : "0" + dayOfMonth) + "-"
                + ((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : "0" + (monthOfYear + 1))
                + "-" + year;

        if (!CoverageListAdapter.isWithinVisitWindow(txt)) {
            Toast.makeText(parent.owner.owner.owner.getContext(), "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();
            return;
        }
        Targeted_Visit_PlanningActivity tpa = new Targeted_Visit_PlanningActivity();
        String date = tpa.formatDate("d-MM-yyyy", "dd-MM-yyyy", txt);

        SimpleDateFormat fmt = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        fmt.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
        Calendar choosenDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
        // A parse failure is only printed, which leaves choosenDate at the value getCalendar
        // returned, and the checks carry on.
        try {
            choosenDate.setTime(fmt.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Clearing the time on both calendars makes before compare whole days: the same day is not
        // before, so today passes even when past planning is off.
        choosenDate.set(Calendar.HOUR_OF_DAY, 0);
        choosenDate.set(Calendar.MINUTE, 0);
        choosenDate.set(Calendar.SECOND, 0);
        choosenDate.set(Calendar.MILLISECOND, 0);
        // Despite its name, this calendar is never moved; it is getCalendar's value truncated to
        // midnight.
        Calendar getNextMonth = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
        getNextMonth.set(Calendar.HOUR_OF_DAY, 0);
        getNextMonth.set(Calendar.MINUTE, 0);
        getNextMonth.set(Calendar.SECOND, 0);
        getNextMonth.set(Calendar.MILLISECOND, 0);

        CorporateDao cpdb = new CorporateDao(CoverageListAdapter.context);
        List<AppSettings> appSettings = cpdb.getAll();
        // Reads the first settings row, so getAll must return at least one row or get(0) throws
        // IndexOutOfBoundsException. A value of 0 forbids past dates, and any other value allows
        // them.
        int canPlanInPast = appSettings.get(0).getPlannedAndAccomplishInPast();

        if (canPlanInPast == 0) {
            if (choosenDate.before(getNextMonth)) {
                Toast.makeText(parent.owner.owner.owner.getContext(), "Can't plan in Past",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ArrayList<Integer> idsList = new ArrayList<>();
        idsList.add(activity.getId());
        List<Activity2> activities;
        activities = new ArrayList<>();
        List<PhysicianActivity> allDepActivities = parent.scheduleDao
                .getDepartmentActivitiesBySpecialityId(parent.owner.owner.owner.currentCoverage.getSpecialityId());
        // Collects void activities of the speciality whose stored date equals txt exactly,
        // skipping links that have no void activity.
        for (int i = 0; i < allDepActivities.size(); i++)
            if (parent.activityDao.getVoidActivityById(
                    allDepActivities.get(i).getActivityId()) != null
                    && parent.activityDao.getVoidActivityById(
                    allDepActivities.get(i).getActivityId()).getDate()
                    .equals(txt))
                activities.add(parent.activityDao.getVoidActivityById(
                        allDepActivities.get(i).getActivityId()));
        // The loop variable shadows the field, so activity here is the candidate found on txt. A
        // candidate at the current entity blocks as soon as a speciality link names a different
        // activity, and this can include the chosen activity itself when it already sits on txt.
        for (Activity2 activity : activities) {
            if (activity.getLegalEntityId() == parent.owner.owner.owner.currentCoverage.getLegalEntityId())
                for (PhysicianActivity depActivity : allDepActivities)
                    if (activity.getId() != depActivity.getActivityId()
                            && depActivity.getSpecialityId() == parent.owner.owner.owner.currentCoverage.getSpecialityId()) {
                        Toast.makeText(parent.owner.owner.owner.getContext(),
                                "Can't Change Activity Date Because there is a similar activity in this date",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
        }
        // Only the chosen activity's id is passed, and the new date is stored as txt.
        // Coaching visits keep their date, so the update runs only when this check passes.
        if ((activity.getPlannedAccompaniedVisit() == 0) || (activity.getPlannedAccompaniedVisit() == 3) || (activity.getCoachingVisitId() == 0)) {
            // Example: getPlannedAccompaniedVisit 2 with getCoachingVisitId 5 fails all three
            // tests and reaches the refusal toast; a value of 0 or 3, or a coaching id of 0, is
            // enough to get here.
            parent.activityDao.changeActivityDates(idsList, txt);
            Toast.makeText(parent.owner.owner.owner.getContext(), "Activity Planned Successfully",
                    Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(parent.owner.owner.owner.getContext(),
                    "Selected Activity is a Coaching Visit, Can't change date",
                    Toast.LENGTH_SHORT).show();
    }

}
