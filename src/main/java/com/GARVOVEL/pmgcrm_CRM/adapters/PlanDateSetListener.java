/*
 * Receives the date picked for an undated detailing activity and, after three checks, stores it as
 * the activity's new date. The picked day is built as dd-MM-yyyy and tested against the visit
 * window. It is then parsed into a calendar in the country time zone and compared with today.
 * Finally it is checked against other activities of the same physician and legal entity on that
 * date. Any failed check shows a toast and returns without writing anything. The DAOs come from
 * DetailingVisitClickListener, and the coverage ids are read from its adapter's currentCoverage.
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
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One instance is created per date picker by DetailingVisitClickListener, and activity is the
 * undated activity being planned.
 */
class PlanDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DetailingVisitClickListener detailingListener;
    final Activity2 activity;
    final PhysicianActivityDao physicianActivityDao;
    final ActivityDatabase activityDatabase;

    PlanDateSetListener(DetailingVisitClickListener detailingListener, Activity2 activity, PhysicianActivityDao dao, ActivityDatabase activityDatabase) {
        this.detailingListener = detailingListener;
        this.activity = activity;
        physicianActivityDao = dao;
        this.activityDatabase = activityDatabase;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Builds "dd-MM-yyyy" from year, the zero-based monthOfYear and dayOfMonth. For example, 2023, 11,
        // 9 gives "09-12-2023".
        StringBuilder builder = new StringBuilder()
                .append(dayOfMonth >= 10 ? (Object) Integer.valueOf(dayOfMonth) : (Object) ("0" + dayOfMonth)).append("-");
        int month = monthOfYear + 1;
        String date = builder.append(month >= 10 ? (Object) Integer.valueOf(month) : (Object) ("0" + month)).append("-").append(year)
                .toString();
        // The static window test receives the same dd-MM-yyyy string, and a refusal returns before
        // any database read.
        if (!CoverageListAdapter.isWithinVisitWindow(date))
        {
            Toast.makeText(detailingListener.visitTypeListener.adapter.getContext(), "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();
            return;
        }
        new Targeted_Visit_PlanningActivity();
        // The built string passes through formatDate and is parsed with a dd-MM-yyyy format set to
        // the country time zone, the same zone used for today below, so the two calendars compare
        // the same calendar day.
        String formattedDate = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", date);
        SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
        try {
            // On a ParseException the stack trace is only printed, and calendar1 keeps the value
            // the factory gave it, so the past check runs against that value.
            calendar1.setTime(simpleDateFormat.parse(formattedDate));
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        // Both calendars are cut to midnight so that before() compares whole days, and a date
        // equal to today passes.
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The first corporate settings row decides. Past dates are blocked only when
        // getPlannedAndAccomplishInPast is 0.
        if (new CorporateDao(CoverageListAdapter.context).getAll().get(0).getPlannedAndAccomplishInPast() == 0 && calendar1.before(today))
        {
            Toast.makeText(detailingListener.visitTypeListener.adapter.getContext(), "Can't plan in Past", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only this activity's id goes into the list handed to changeActivityDates.
        ArrayList<Integer> activityIds = new ArrayList<>();
        activityIds.add(Integer.valueOf(activity.getId()));
        List<Activity2> sameDateActivities = new ArrayList<>();
        // Collects the physician's linked activities whose getVoidActivityById record is non-null
        // and whose date string equals the picked one exactly. The lookup is repeated for the null
        // test, the date test and the add.
        List<ActivityLink> physicianactivitieslist = physicianActivityDao.getByPhysicianId(detailingListener.visitTypeListener.adapter.currentCoverage.getPhysicianId());
        for (int index = 0; index < physicianactivitieslist.size(); index++)
            if (activityDatabase.getVoidActivityById(physicianactivitieslist.get(index).getActivityId()) != null && activityDatabase.getVoidActivityById(physicianactivitieslist.get(index).getActivityId()).getDate().equals(date))
                sameDateActivities.add(activityDatabase.getVoidActivityById(physicianactivitieslist.get(index).getActivityId()));

        // The plan is refused when a same-date activity belongs to the current legal entity and
        // the physician's link list holds any link with a different activity id. Example: links to
        // activities 5 and 8, with activity 5 on the picked date for this entity; the link to 8
        // differs from 5, so the toast shows and nothing is written.
        for (Activity2 activity2 : sameDateActivities) {
            if (activity2.getLegalEntityId() == detailingListener.visitTypeListener.adapter.currentCoverage.getLegalEntityId())
            {
                for (ActivityLink link : physicianactivitieslist)
                {
                    if (activity2.getId() != link.getActivityId() && link.getPhysicianId() == detailingListener.visitTypeListener.adapter.currentCoverage.getPhysicianId())
                    {
                        Toast.makeText(detailingListener.visitTypeListener.adapter.getContext(), "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        // Reached only after every check passes, and the date is stored in the same dd-MM-yyyy
        // form it was built in.
        activityDatabase.changeActivityDates(activityIds, date);
        Toast.makeText(detailingListener.visitTypeListener.adapter.getContext(), "Activity Planned Successfully", Toast.LENGTH_SHORT).show();
    }
}
