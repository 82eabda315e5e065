/*
 * Sets the date picked for an activity still dated 01-01-1900, as chosen by ReplanClickListener2.
 * The picked day becomes a dd-MM-yyyy string and must pass CoverageListAdapter2.isValidVisitDate.
 * When past planning is off, it is held against today in the country time zone. It is then checked
 * for another activity of the same physician on that date in the current cycle, using links merged
 * from three stores. There is no coaching-visit check here, so a date that clears these tests is
 * written.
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
import com.GARVOVEL.pmgcrm_CRM.dao.MultiplePhysicianActivityStore;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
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

class ReplanDateSetListener4  implements DatePickerDialog.OnDateSetListener {
    /**
     * Activity whose date is written; its id is the only entry in the list given to
     * changeActivityDates.
     */
    final Activity2 emptyActivity;
    final PhysicianActivityDao planStore;
    final ActivityDatabase activityStore;
    /**
     * Gives the current coverage item through parent.state, which ReplanClickListener2 set before
     * the picker opened.
     */
    final ReplanClickListener2 parent;

    ReplanDateSetListener4(ReplanClickListener2 parent, Activity2 emptyActivity, PhysicianActivityDao physicianActivityDao, ActivityDatabase activityStore) {
        this.parent = parent;
        this.emptyActivity = emptyActivity;
        this.planStore = physicianActivityDao;
        this.activityStore = activityStore;
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        final String chosenDate = ((dayOfMonth >= 10) ? Integer.valueOf(dayOfMonth) : ("0" + dayOfMonth)) + "-" + (((monthOfYear + 1 >= 10) ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))) + "-" + year);
        // Padding example: day 12 and picker month 0 give "12" and "01"; the +1 turns the
        // zero-based picker month into a calendar month. A rejected date only gets the toast at
        // the bottom.
        if (CoverageListAdapter2.isValidVisitDate(chosenDate)) {
            new Targeted_Visit_PlanningActivity();
            // The reformatted string is only parsed for the past-date test; chosenDate stays the
            // value matched against stored dates and written.
            final String newDate = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", chosenDate);
            final SimpleDateFormat format = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            format.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
            final Calendar newplanningDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
            try {
                // On a parse failure only the stack trace is printed, and the calendar keeps the
                // time it got from the factory.
                newplanningDate.setTime(format.parse(newDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Clearing the time on both sides makes before() a whole-day comparison.
            newplanningDate.set(Calendar.HOUR_OF_DAY, 0);
            newplanningDate.set(Calendar.MINUTE, 0);
            newplanningDate.set(Calendar.SECOND, 0);
            newplanningDate.set(Calendar.MILLISECOND, 0);
            // Today in the same country time zone, cut to midnight like the planned date.
            final Calendar mcurrentdate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
            mcurrentdate.set(Calendar.HOUR_OF_DAY, 0);
            mcurrentdate.set(Calendar.MINUTE, 0);
            mcurrentdate.set(Calendar.SECOND, 0);
            mcurrentdate.set(Calendar.MILLISECOND, 0);
            final CorporateDao corporatedb = new CorporateDao(CoverageListAdapter2.appContext);
            // Only the first settings row is used, so at least one row must exist or get(0)
            // throws.
            final List<AppSettings> appsetting = corporatedb.getAll();
            // Past dates are refused only when the past-planning flag is 0; before() is strict, so
            // today passes.
            if (appsetting.get(0).getPlannedAndAccomplishInPast() == 0 && newplanningDate.before(mcurrentdate)) {
                Toast.makeText(SBPApplicationClass.getAppContext(), "Can't plan in Past", Toast.LENGTH_SHORT).show();
                return;
            }
            final ArrayList<Integer> activityIdlist = new ArrayList<Integer>();
            activityIdlist.add(this.emptyActivity.getId());
            final ArrayList<Activity2> activitylist = new ArrayList<Activity2>();
            // Links of the current item's physician from the store handed in by
            // ReplanClickListener2; the merge below appends to this list.
            final List<ActivityLink> phyAct = this.planStore.getByPhysicianId(this.parent.state.activity.currentItem.getPhysicianId());
            final GroupVisitPhysicianDao physicianDao = new GroupVisitPhysicianDao(CoverageListAdapter2.appContext.getApplicationContext());
            final List<ActivityItem> groupphyAct = physicianDao.getByPhysicianId(this.parent.state.activity.currentItem.getPhysicianId());
            final MultiplePhysicianActivityStore multiphydb = new MultiplePhysicianActivityStore(CoverageListAdapter2.appContext);
            final List<ActivityRef> multiplePhyActList = multiphydb.getByPhysicianId(this.parent.state.activity.currentItem.getPhysicianId());
            // Appends multi-physician links whose activity id is not yet present, so each linked
            // activity is looked at once.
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
            // lookup skips the link.
            for (int i = 0; i < phyAct.size(); ++i) {
                if (this.activityStore.getVoidActivityById(phyAct.get(i).getActivityId()) != null && this.activityStore.getVoidActivityById(phyAct.get(i).getActivityId()).getDate().equals(chosenDate)) {
                    activitylist.add(this.activityStore.getVoidActivityById(phyAct.get(i).getActivityId()));
                }
            }
            // Group visit links are searched the same way, so an activity linked both ways can
            // appear twice.
            for (int i = 0; i < groupphyAct.size(); ++i) {
                if (this.activityStore.getVoidActivityById(groupphyAct.get(i).getActivityId()) != null && this.activityStore.getVoidActivityById(groupphyAct.get(i).getActivityId()).getDate().equals(chosenDate)) {
                    activitylist.add(this.activityStore.getVoidActivityById(groupphyAct.get(i).getActivityId()));
                }
            }
            // Only activities in the current item's cycle can block the new date.
            for (final Activity2 newPlannedActivity : activitylist) {
                if (newPlannedActivity.getCycle() == this.parent.state.activity.currentItem.getCycle()) {
                    for (final ActivityLink link2 : phyAct) {
                        // Refuses when any link of this physician points to an activity other than
                        // the one found on that date, unless the current item's status code is 9;
                        // the first match shows the toast and returns with nothing written.
                        if (newPlannedActivity.getId() != link2.getActivityId() && link2.getPhysicianId() == this.parent.state.activity.currentItem.getPhysicianId() && this.parent.state.activity.currentItem.getStatusCode() != 9) {
                            Toast.makeText(CoverageListAdapter2.appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Group visit links get the same test against the activity found on the date.
                    for (final ActivityItem groupphysician : groupphyAct) {
                        if (newPlannedActivity.getId() != groupphysician.getActivityId() && groupphysician.getPhysicianId() == this.parent.state.activity.currentItem.getPhysicianId() && this.parent.state.activity.currentItem.getStatusCode() != 9) {
                            Toast.makeText(CoverageListAdapter2.appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
            // Writes chosenDate in dd-MM-yyyy form for this one activity only.
            this.activityStore.changeActivityDates(activityIdlist, chosenDate);
            Toast.makeText(CoverageListAdapter2.appContext, "Activity Planned Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(CoverageListAdapter2.appContext, "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();
        }
    }
}
