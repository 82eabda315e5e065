/*
 * Receives the new date chosen for an already dated activity and moves the activity to it if every
 * check passes. As in PlanDateSetListener, it builds dd-MM-yyyy and tests the visit window. It
 * refuses past days unless the first corporate settings row allows them, and refuses a same-date
 * conflict among the physician's links. It also refuses coaching visits, and only otherwise calls
 * changeActivityDates. The DAOs and the coverage come through replanListener and its
 * detailingListener.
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
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class ReplanDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ReplanChoiceListener replanListener;
    /**
     * The activity tapped in the replan list.
     */
    final Activity2 activity;

    ReplanDateSetListener(ReplanChoiceListener replanListener, Activity2 activity) {
        this.replanListener = replanListener;
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Builds "dd-MM-yyyy" from year, the zero-based monthOfYear and dayOfMonth. For example, 2024, 2,
        // 5 gives "05-03-2024".
        StringBuilder builder = new StringBuilder()
                .append(dayOfMonth >= 10 ? (Object) Integer.valueOf(dayOfMonth) : (Object) ("0" + dayOfMonth)).append("-");
        int month = monthOfYear + 1;
        String date = builder.append(month >= 10 ? (Object) Integer.valueOf(month) : (Object) ("0" + month)).append("-").append(year)
                .toString();
        // The window test runs first, and a refused date returns before any parse or database
        // read.
        if (!CoverageListAdapter.isWithinVisitWindow(date))
        {
            Toast.makeText(replanListener.detailingListener.visitTypeListener.adapter.getContext(), "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();
            return;
        }
        new Targeted_Visit_PlanningActivity();
        // The string passes through formatDate and is parsed with a dd-MM-yyyy format in the
        // country time zone, which today also uses, so the day comparison lines up.
        String formattedDate = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", date);
        SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
        try {
            // A ParseException is only printed; calendar1 then keeps the factory's value and the
            // checks continue.
            calendar1.setTime(simpleDateFormat.parse(formattedDate));
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        // Zeroing the time on both calendars compares dates only, so today itself never counts as
        // past.
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Reads the first corporate settings row. Past dates are refused only when
        // getPlannedAndAccomplishInPast is 0.
        if (new CorporateDao(CoverageListAdapter.context).getAll().get(0).getPlannedAndAccomplishInPast() == 0 && calendar1.before(today))
        {
            Toast.makeText(replanListener.detailingListener.visitTypeListener.adapter.getContext(), "Can't plan in Past", Toast.LENGTH_SHORT).show();
            return;
        }
        // A one-element list, because changeActivityDates takes a list of ids.
        ArrayList<Integer> activityIds = new ArrayList<>();
        activityIds.add(Integer.valueOf(activity.getId()));
        List<Activity2> sameDateActivities = new ArrayList<>();
        // Same-date candidates are the physician's linked activities whose getVoidActivityById
        // record is non-null and whose date string equals the picked one exactly.
        List<ActivityLink> physicianactivitieslist = replanListener.physicianActivityDao.getByPhysicianId(replanListener.detailingListener.visitTypeListener.adapter.currentCoverage.getPhysicianId());
        for (int index = 0; index < physicianactivitieslist.size(); index++)
            if (replanListener.activityDatabase.getVoidActivityById(physicianactivitieslist.get(index).getActivityId()) != null && replanListener.activityDatabase.getVoidActivityById(physicianactivitieslist.get(index).getActivityId()).getDate().equals(date))
                sameDateActivities.add(replanListener.activityDatabase.getVoidActivityById(physicianactivitieslist.get(index).getActivityId()));

        // For a candidate of the current legal entity, any link of the current physician to a
        // different activity id triggers the refusal. Example: links to 12 and 15, with 12 on the
        // picked date; the link to 15 differs, so the conflict toast shows. The candidate can be
        // the activity being replanned, if it already sits on that date.
        for (Activity2 activity2 : sameDateActivities) {
            if (activity2.getLegalEntityId() == replanListener.detailingListener.visitTypeListener.adapter.currentCoverage.getLegalEntityId())
            {
                for (ActivityLink link : physicianactivitieslist)
                {
                    if (activity2.getId() != link.getActivityId() && link.getPhysicianId() == replanListener.detailingListener.visitTypeListener.adapter.currentCoverage.getPhysicianId())
                    {
                        Toast.makeText(replanListener.detailingListener.visitTypeListener.adapter.getContext(), "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        // A planned accompanied visit other than 0 and 3 with a coaching visit id selects the
        // coaching message instead of the success one.
        if (activity.getPlannedAccompaniedVisit() != 0 && activity.getPlannedAccompaniedVisit() != 3 && activity.getCoachingVisitId() != 0)
            Toast.makeText(replanListener.detailingListener.visitTypeListener.adapter.getContext(), "Selected Activity is a Coaching Visit, Can't change date", Toast.LENGTH_SHORT).show();
        else {
            // The id list holds only this activity, and the stored date is the dd-MM-yyyy string
            // built above.
            replanListener.activityDatabase.changeActivityDates(activityIds, date);
            Toast.makeText(replanListener.detailingListener.visitTypeListener.adapter.getContext(), "Activity Planned Successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
