/*
 * Date-picker callback that replans a detailing activity chosen from the slot list. It turns the
 * picked date into a dd-MM-yyyy string and checks it against the cycle and grace rules. Depending
 * on the first settings row, it also refuses dates in the past, and it refuses dates with a
 * clashing activity of the same legal entity linked to the physician. When all checks pass, the
 * date is stored only for allowed coaching cases, and each outcome is reported with a toast. It
 * reaches the adapter through the owner chain: slot listener, then detailing listener, then replan
 * click listener.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class PlanDateSetListener4 implements DatePickerDialog.OnDateSetListener {
    /**
     * The activity picked in the slot list, and the only one whose date this listener changes.
     */
    final Activity2 entryActivity;
    final ReplanSlotSelectListener owner;

    PlanDateSetListener4(ReplanSlotSelectListener owner, Activity2 entryActivity) {
        this.owner = owner;
        this.entryActivity = entryActivity;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Builds the date as dd-MM-yyyy
        StringBuilder dateBuilder = new StringBuilder()
                .append(dayOfMonth >= 10 ? (Object) Integer.valueOf(dayOfMonth) : (Object) ("0" + dayOfMonth)).append("-");
        // The picker's month is zero-based, so one is added. Day 7, monthOfYear 2 and year Y give
        // 07-03-Y.
        int month = monthOfYear + 1;
        String dtxt = dateBuilder.append(month >= 10 ? (Object) Integer.valueOf(month) : (Object) ("0" + month)).append("-").append(year)
                .toString();
        // The adapter's isValidVisitDate decides whether the date is inside the cycle and grace
        // period, and a failing date stops here before any database read.
        if (!CoverageListAdapter2.isValidVisitDate(dtxt)) {
            Toast outsideCycleToast = Toast.makeText(CoverageListAdapter2.appContext, "date is outside cycle or out of grace period", Toast.LENGTH_SHORT);
            outsideCycleToast.show();
            return;
        }

        new Targeted_Visit_PlanningActivity();
        String formattedDate = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", dtxt);
        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        // The parser and both calendars use the country time zone, so the picked day and today are
        // compared in one zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass.context)));
        Calendar planCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass.context)), Locale.US);

        // On a parse failure the trace is printed and planCalendar keeps the current time, so
        // after zeroing the past check compares today with today and passes.
        try {
            planCalendar.setTime(dateFormat.parse(formattedDate));
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }

        // Zeroing the time of both calendars makes before() compare whole days, so today is never
        // "past".
        planCalendar.set(Calendar.HOUR_OF_DAY, 0);
        planCalendar.set(Calendar.MINUTE, 0);
        planCalendar.set(Calendar.SECOND, 0);
        planCalendar.set(Calendar.MILLISECOND, 0);
        Calendar currentCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass.context)), Locale.US);
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
        CorporateDao cap = new CorporateDao(CoverageListAdapter2.appContext);
        List<AppSettings> saves = cap.getAll();
        // Only the first settings row is read, so the list must hold at least one row. A value of
        // 0 forbids past dates, and any other value allows them.
        int allowPlanPast = (saves.get(0)).getPlannedAndAccomplishInPast();
        if (allowPlanPast == 0 && planCalendar.before(currentCalendar)) {
            Toast pastToast = Toast.makeText(com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass.getAppContext(), "Can\'t plan in Past", Toast.LENGTH_SHORT);
            pastToast.show();
            return;
        }

        ArrayList<Integer> activityIds = new ArrayList<>();
        // The list holds just the entry activity's id, which is the form changeActivityDates
        // takes.
        activityIds.add(this.entryActivity.getId());
        List<Activity2> allActivitiesOfSelectedDate = new ArrayList<>();
        // The dao instances come from the slot listener, and the physician id comes from the
        // adapter's current item, which the slot listener set again before opening the picker.
        List<ActivityLink> pendingVoidLinks = this.owner.padb.getByPhysicianId(this.owner.owner.owner.adapter.currentItem.getPhysicianId());
        List<ActivityItem> pendingVoidGroupLinks = (new GroupVisitPhysicianDao(CoverageListAdapter2.appContext.getApplicationContext())).getByPhysicianId(this.owner.owner.owner.adapter.currentItem.getPhysicianId());

        int pendingVoid;
        // Void activities linked directly or through group visits are kept when their stored date
        // string equals dtxt exactly, so a stored date in another format never matches.
        for (pendingVoid = 0; pendingVoid < pendingVoidLinks.size(); ++pendingVoid) {
            if (this.owner.adb.getVoidActivityById(pendingVoidLinks.get(pendingVoid).getActivityId()) != null && this.owner.adb.getVoidActivityById(pendingVoidLinks.get(pendingVoid).getActivityId()).getDate().equals(dtxt)) {
                allActivitiesOfSelectedDate.add(this.owner.adb.getVoidActivityById(pendingVoidLinks.get(pendingVoid).getActivityId()));
            }
        }

        for (pendingVoid = 0; pendingVoid < pendingVoidGroupLinks.size(); ++pendingVoid) {
            if (this.owner.adb.getVoidActivityById(pendingVoidGroupLinks.get(pendingVoid).getActivityId()) != null && this.owner.adb.getVoidActivityById(pendingVoidGroupLinks.get(pendingVoid).getActivityId()).getDate().equals(dtxt)) {
                allActivitiesOfSelectedDate.add(this.owner.adb.getVoidActivityById(pendingVoidGroupLinks.get(pendingVoid).getActivityId()));
            }
        }

        for (Activity2 pendingVoid1 : allActivitiesOfSelectedDate) {
            // Unlike the date-tap detailing path, the entry activity is not excluded here. If it
            // already sits on dtxt and the physician links to any other activity id, the change is
            // refused.
            if (pendingVoid1.getLegalEntityId() == this.owner.owner.owner.adapter.currentItem.getLegalEntityId()) {
                for (ActivityLink pendingVoidLink : pendingVoidLinks) {
                    if (pendingVoid1.getId() != pendingVoidLink.getActivityId() && pendingVoidLink.getPhysicianId() == this.owner.owner.owner.adapter.currentItem.getPhysicianId() && this.owner.owner.owner.adapter.currentItem.getStatusCode() != 9) {
                        Toast similarToast = Toast.makeText(CoverageListAdapter2.appContext, "Can\'t Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT);
                        similarToast.show();
                        return;
                    }
                }

                for (ActivityItem pendingVoidGroupLink : pendingVoidGroupLinks) {
                    if (pendingVoid1.getId() != pendingVoidGroupLink.getActivityId() && pendingVoidGroupLink.getPhysicianId() == this.owner.owner.owner.adapter.currentItem.getPhysicianId() && this.owner.owner.owner.adapter.currentItem.getStatusCode() != 9) {
                        Toast similarGroupToast = Toast.makeText(CoverageListAdapter2.appContext, "Can\'t Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT);
                        similarGroupToast.show();
                        return;
                    }
                }
            }
        }

        // The new date is stored, with the success message, when coaching type is 0 or 3, or when
        // the coaching flag is 0.
        if (this.entryActivity.getCoachingType() == 0 || this.entryActivity.getCoachingType() == 3 || this.entryActivity.getCoachingFlag() == 0) {
            // The picked date string is written for the single id, and only this branch reports
            // success.
            this.owner.adb.changeActivityDates(activityIds, dtxt);
            Toast successToast = Toast.makeText(CoverageListAdapter2.appContext, "Activity Planned Successfully", Toast.LENGTH_SHORT);
            successToast.show();
        } else {
            // Any other coaching combination leaves the date unchanged and explains why.
            Toast coachingToast = Toast.makeText(CoverageListAdapter2.appContext, "Selected Activity is a Coaching Visit, Can\'t change date", Toast.LENGTH_SHORT);
            coachingToast.show();
        }
    }
}
