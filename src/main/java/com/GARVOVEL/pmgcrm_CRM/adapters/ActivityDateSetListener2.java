/*
 * Handles the date picked for an already dated activity chosen for replanning, and writes the new
 * date only after a chain of checks passes. The picked day becomes a dd-MM-yyyy string and must
 * pass CoverageListAdapter2.isValidVisitDate. When the settings forbid past planning, it is
 * compared with today in the country time zone. It is then checked for another activity of the
 * same physician on that date in the same cycle, using links merged from three stores. The current
 * coverage item is read through parent.parent.state, so ReplanChoiceListener3 sets it before the
 * picker opens.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.MultiplePhysicianActivityStore;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityRef;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class ActivityDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    /**
     * The activity whose date changes; its id is the only entry in the list later handed to
     * changeActivityDates.
     */
    final Activity2 activity;
    /**
     * Supplies planStore and activityStore, and through parent.parent.state the current coverage
     * item whose physician id, cycle and status code drive the checks below.
     */
    final ReplanChoiceListener3 parent;

    ActivityDateSetListener2(ReplanChoiceListener3 parent, Activity2 activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        // Build the chosen date as dd-MM-yyyy
        final String chosenDate = ((dayOfMonth >= 10) ? Integer.valueOf(dayOfMonth) : ("0" + dayOfMonth)) + "-" + (((monthOfYear + 1 >= 10) ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))) + "-" + year);
        // Padding example: day 5 and picker month 8 give "05" and "09"; the picker month is
        // zero-based, hence the +1. A date this check rejects only gets the outside-cycle toast at
        // the bottom, and nothing is written.
        if (CoverageListAdapter2.isValidVisitDate(chosenDate)) {
            new Targeted_Visit_PlanningActivity();
            // The reformatted string is only parsed for the past-date test; chosenDate itself
            // stays the value used for date matching and for the final write.
            final String newDate = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", chosenDate);
            final SimpleDateFormat format = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            // The formatter and both calendars use the same country time zone, so the planned day
            // and today fall on the same calendar.
            format.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
            final Calendar newplanningDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
            try {
                // If parsing fails, only the stack trace is printed and the calendar keeps the
                // time it got from the factory.
                newplanningDate.setTime(format.parse(newDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Zeroing the time on both calendars compares whole days, so today does not count as
            // past.
            newplanningDate.set(Calendar.HOUR_OF_DAY, 0);
            newplanningDate.set(Calendar.MINUTE, 0);
            newplanningDate.set(Calendar.SECOND, 0);
            newplanningDate.set(Calendar.MILLISECOND, 0);
            // Today in the same zone, cut to midnight like the planned date so before() compares
            // days.
            final Calendar mcurrentdate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
            mcurrentdate.set(Calendar.HOUR_OF_DAY, 0);
            mcurrentdate.set(Calendar.MINUTE, 0);
            mcurrentdate.set(Calendar.SECOND, 0);
            mcurrentdate.set(Calendar.MILLISECOND, 0);
            final CorporateDao corporatedb = new CorporateDao(CoverageListAdapter2.appContext);
            // Only the first settings row is consulted, so the settings table must hold at least
            // one row or get(0) throws.
            final List<AppSettings> appsetting = corporatedb.getAll();
            // Past dates are refused only when the past-planning flag is 0; before() is strict, so
            // picking today itself passes.
            if (appsetting.get(0).getPlannedAndAccomplishInPast() == 0 && newplanningDate.before(mcurrentdate)) {
                Toast.makeText(SBPApplicationClass.getAppContext(), "Can't plan in Past", Toast.LENGTH_SHORT).show();
                return;
            }
            final ArrayList<Integer> activityIdlist = new ArrayList<Integer>();
            activityIdlist.add(this.activity.getId());
            final ArrayList<Activity2> activitylist = new ArrayList<Activity2>();
            // Links of the current item's physician from the per-physician store; the merge below
            // appends to this same list.
            final List<ActivityLink> phyAct = this.parent.planStore.getByPhysicianId(this.parent.parent.state.activity.currentItem.getPhysicianId());
            final GroupVisitPhysicianDao physicianDao = new GroupVisitPhysicianDao(CoverageListAdapter2.appContext.getApplicationContext());
            final List<ActivityItem> groupphyAct = physicianDao.getByPhysicianId(this.parent.parent.state.activity.currentItem.getPhysicianId());
            final MultiplePhysicianActivityStore multiphydb = new MultiplePhysicianActivityStore(CoverageListAdapter2.appContext);
            final List<ActivityRef> multiplePhyActList = multiphydb.getByPhysicianId(this.parent.parent.state.activity.currentItem.getPhysicianId());
            // Appends multi-physician links whose activity id phyAct lacks, so each activity is
            // looked at once; for example store ids 4 and 7 with phyAct already holding 7 add only
            // 4.
            for (final ActivityRef link : multiplePhyActList) {
                boolean isInList = false;
                for (final ActivityLink physicianActivities : phyAct) {
                    if (physicianActivities.getActivityId() == link.getActivityId()) {
                        isInList = true;
                    }
                }
                if (!isInList) {
                    final ActivityLink newlink = new ActivityLink();
                    newlink.setActivityId(link.getActivityId());
                    newlink.setPhysicianId(link.getPhysicianId());
                    phyAct.add(newlink);
                }
            }
            // Keeps linked activities whose stored date string equals chosenDate exactly; a null
            // lookup skips that link.
            for (int i = 0; i < phyAct.size(); ++i) {
                if (this.parent.activityStore.getVoidActivityById(phyAct.get(i).getActivityId()) != null && this.parent.activityStore.getVoidActivityById(phyAct.get(i).getActivityId()).getDate().equals(chosenDate)) {
                    activitylist.add(this.parent.activityStore.getVoidActivityById(phyAct.get(i).getActivityId()));
                }
            }
            // Group visit links are searched the same way, so an activity linked both ways can be
            // added twice.
            for (int i = 0; i < groupphyAct.size(); ++i) {
                if (this.parent.activityStore.getVoidActivityById(groupphyAct.get(i).getActivityId()) != null && this.parent.activityStore.getVoidActivityById(groupphyAct.get(i).getActivityId()).getDate().equals(chosenDate)) {
                    activitylist.add(this.parent.activityStore.getVoidActivityById(groupphyAct.get(i).getActivityId()));
                }
            }
            // Only activities in the current item's cycle can block the change.
            for (final Activity2 visit : activitylist) {
                if (visit.getCycle() == this.parent.parent.state.activity.currentItem.getCycle()) {
                    for (final ActivityLink link2 : phyAct) {
                        // Refuses when any link of this physician points to an activity other than
                        // the one found on that date, unless the current item's status code is 9;
                        // the first match shows the toast and returns with the date unchanged.
                        if (visit.getId() != link2.getActivityId() && link2.getPhysicianId() == this.parent.parent.state.activity.currentItem.getPhysicianId() && this.parent.parent.state.activity.currentItem.getStatusCode() != 9) {
                            Toast.makeText(CoverageListAdapter2.appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Group visit links get the same test against the activity found on the date.
                    for (final ActivityItem groupphysician : groupphyAct) {
                        if (visit.getId() != groupphysician.getActivityId() && groupphysician.getPhysicianId() == this.parent.parent.state.activity.currentItem.getPhysicianId() && this.parent.parent.state.activity.currentItem.getStatusCode() != 9) {
                            Toast.makeText(CoverageListAdapter2.appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
            // The date is kept when the planned accompanied visit value is neither 0 nor 3 and a
            // coaching visit id is set; in every other case the write below runs.
            if (this.activity.getPlannedAccompaniedVisit() != 0 && this.activity.getPlannedAccompaniedVisit() != 3 && this.activity.getCoachingVisitId() != 0) {
                Toast.makeText(CoverageListAdapter2.appContext, "Selected Activity is a Coaching Visit, Can't change date", Toast.LENGTH_SHORT).show();
            } else {
                // Only this one activity's date is changed, stored as the dd-MM-yyyy chosenDate
                // string.
                this.parent.activityStore.changeActivityDates(activityIdlist, chosenDate);
                Toast.makeText(CoverageListAdapter2.appContext, "Activity Planned Successfully", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(CoverageListAdapter2.appContext, "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();
        }
    }
}
