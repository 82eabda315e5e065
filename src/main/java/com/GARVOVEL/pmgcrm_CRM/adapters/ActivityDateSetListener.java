/*
 * Handles the date picked when a detailing activity is replanned: it builds a dd-MM-yyyy string
 * from the picker, then rejects it if isValidVisitDate fails, or if it lies before today while
 * past planning is switched off. It also rejects it when the current physician already has a
 * clashing activity of the same legal entity on that date. Otherwise it writes the new date
 * through ActivityDatabase. The physician and legal entity always come from
 * owner.owner.adapter.currentItem. Every outcome is reported with a Toast, and an early return
 * leaves the stored activity untouched.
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
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.isValidVisitDate;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

/**
 * Date-set callback for a picker dialog; one instance is tied to one activity and the DAOs it was
 * created with.
 */
class ActivityDateSetListener implements DatePickerDialog.OnDateSetListener {

    /**
     * Reached through owner.owner.adapter.currentItem to get the physician, legal entity and
     * status of the row being replanned.
     */
    final ReplanDetailingVisitListener owner;
    /**
     * The activity whose date is changed; only its id is used when the new date is written.
     */
    final Activity2 activity;
    /**
     * Supplies the physician-to-activity links used to find same-day activities.
     */
    final PhysicianActivityDao activityDao;
    /**
     * Used both to look up activities by id for the clash check and to write the new date.
     */
    final ActivityDatabase visitDao;

    ActivityDateSetListener(ReplanDetailingVisitListener owner, Activity2 activity, PhysicianActivityDao activityDao, ActivityDatabase visitDao) {
        this.owner = owner;
        this.activity = activity;
        this.activityDao = activityDao;
        this.visitDao = visitDao;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // Month from the picker is zero-based, hence the +1, and day and month are zero-padded to
        // two digits. For example, day 5 with monthOfYear 2 gives "05-03-" followed by the year.
        String date = (dayOfMonth >= 10 ? dayOfMonth : "0" + dayOfMonth) + "-" + ((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : "0" + (monthOfYear + 1)) + "-" + year;
        // Rejected dates show a toast and return before any parsing or database work.
        if (!isValidVisitDate(date)) {
            Toast.makeText(
                    appContext,
                    "date is outside cycle or out of grace period",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        Targeted_Visit_PlanningActivity planningActivity = new Targeted_Visit_PlanningActivity();
        // Reformats the string from pattern d-MM-yyyy to dd-MM-yyyy before it is parsed.
        String formattedDate = planningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", date);

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        // Parsing in the country time zone makes the day boundary match the "today" calendar built
        // below.
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

        Calendar dateChoosen = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
        // If parsing fails, only the stack trace is printed and dateChoosen keeps the value
        // getCalendar gave it before being cut to midnight.
        try {
            dateChoosen.setTime(dateFormat.parse(formattedDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Zeroing the time fields makes before() compare whole days, so a date equal to today is
        // not treated as past.
        dateChoosen.set(HOUR_OF_DAY, 0);
        dateChoosen.set(MINUTE, 0);
        dateChoosen.set(SECOND, 0);
        dateChoosen.set(MILLISECOND, 0);

        // Today at midnight in the same zone and locale, the other side of the past-date check.
        Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
        today.set(HOUR_OF_DAY, 0);
        today.set(MINUTE, 0);
        today.set(SECOND, 0);
        today.set(MILLISECOND, 0);

        CorporateDao corporateDao = new CorporateDao(appContext);
        // Uses the first settings row, so at least one AppSettings row must exist or get(0)
        // throws.
        AppSettings setting = corporateDao.getAll().get(0);

        // Past dates are blocked only when getPlannedAndAccomplishInPast() returns 0; any other
        // value lets them through.
        if (setting.getPlannedAndAccomplishInPast() == 0)
            if (dateChoosen.before(today)) {
                Toast.makeText(SBPApplicationClass.getAppContext(), "Can't plan in Past", Toast.LENGTH_SHORT).show();
                return;
            }

        // Holds just this activity's id, so only it is moved by changeActivityDates.
        ArrayList<Integer> activityIds = new ArrayList<>();
        activityIds.add(activity.getId());
        List<Activity2> activitiesToCompare = new ArrayList<>();
        List<ActivityLink> phyActivities = activityDao.getByPhysicianId(this.owner.owner.adapter.currentItem.getPhysicianId());
        // Activities reach the physician both through direct links and through group visits, so
        // both sources are searched.
        List<ActivityItem> groupActivities = new GroupVisitPhysicianDao(appContext.getApplicationContext()).getByPhysicianId(this.owner.owner.adapter.currentItem.getPhysicianId());

        // Collect the physician's activities already planned on the chosen date
        for (int i = 0; i < phyActivities.size(); i++)
            if (visitDao.getVoidActivityById(phyActivities.get(i).getActivityId()) != null)
                if (visitDao.getVoidActivityById(phyActivities.get(i).getActivityId()).getDate().equals(date))
                    activitiesToCompare.add(visitDao.getVoidActivityById(phyActivities.get(i).getActivityId()));

        // Same collection for group-visit links. The match is an exact string compare against
        // date, so stored dates must use the same dd-MM-yyyy form to be found.
        for (int i = 0; i < groupActivities.size(); i++)
            if (visitDao.getVoidActivityById(groupActivities.get(i).getActivityId()) != null)
                if (visitDao.getVoidActivityById(groupActivities.get(i).getActivityId()).getDate().equals(date))
                    activitiesToCompare.add(visitDao.getVoidActivityById(groupActivities.get(i).getActivityId()));

        for (Activity2 compareActivity :
                activitiesToCompare) {

            // Only same-day activities at the current row's legal entity count as clashes.
            if (compareActivity.getLegalEntityId() == this.owner.owner.adapter.currentItem.getLegalEntityId()) {

                for (ActivityLink phyActivity :
                        phyActivities) {

                    // Any direct link of the current physician whose activity id differs from the
                    // compared activity counts as a clash.
                    if (compareActivity.getId() != phyActivity.getActivityId()
                            &&
                            phyActivity.getPhysicianId() == this.owner.owner.adapter.currentItem.getPhysicianId()) {

                        // A current item with status id 9 skips the clash and moves on to the next
                        // link instead of refusing.
                        if (this.owner.owner.adapter.currentItem.getStatusId() == 9) {

                            continue;
                        }
                        Toast.makeText(appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Same clash rule applied to the group-visit links.
                for (ActivityItem groupActivity :
                        groupActivities) {

                    if (compareActivity.getId() != groupActivity.getActivityId()
                            &&
                            groupActivity.getPhysicianId() == this.owner.owner.adapter.currentItem.getPhysicianId()) {

                        if (this.owner.owner.adapter.currentItem.getStatusId() == 9) {

                            continue;
                        }
                        Toast.makeText(appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        // Reached only when no check returned early; the change is written before the success
        // toast is shown.
        visitDao.changeActivityDates(activityIds, date);
        Toast.makeText(appContext, "Activity Planned Successfully", Toast.LENGTH_SHORT).show();
    }
}
