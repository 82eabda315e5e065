/*
 * Handles the date chosen for an activity that still carries the fixed date literal, from the
 * picker that PlanDateClickListener opens. It formats the picked day as dd-MM-yyyy and requires
 * CoverageListAdapter.isWithinVisitWindow to accept it. It refuses past days when the corporate
 * setting forbids them and refuses days with a conflicting same-entity activity, then writes the
 * date through changeActivityDates. Unlike PlanDateSetListener3, it has no coaching-visit check.
 * The adapter's currentCoverage, set by PlanDateClickListener, supplies the physician, entity and
 * affiliation type.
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

class ReplanDateSetListener3 implements DatePickerDialog.OnDateSetListener {
/**
 * owner.owner.owner is the CoverageListAdapter that holds currentCoverage and its context.
 */
final PlanDateClickListener owner;
final Activity2 activity;
final PhysicianActivityDao itemDao;
final ActivityDatabase activityDao;
    ReplanDateSetListener3(PlanDateClickListener owner, Activity2 activity, PhysicianActivityDao itemDao, ActivityDatabase activityDao) {
        this.owner = owner;
        this.activity = activity;
        this.itemDao = itemDao;
        this.activityDao = activityDao;
    }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // DatePicker months are zero-based, so 1 is added.
            month += 1;
            // Values below 10 get a leading zero: day 12 with month index 10 gives "12-11-"
            // followed by the year, matching the stored text form.
            String date = (day >= 10 ? day : "0" + day) + "" + "-" + (month >= 10 ? month : "0" + month) + "" + "-" + year;

            if(CoverageListAdapter.isWithinVisitWindow(date)) {
                Targeted_Visit_PlanningActivity targetedDAo = new Targeted_Visit_PlanningActivity();
                String formattedDate = targetedDAo.formatDate("d-MM-yyyy", "dd-MM-yyyy", date);

                SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
                sdf.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
                final Calendar nowdate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
                try {
                    // If parsing fails, nowdate keeps the current time, which becomes today's
                    // midnight after zeroing and so passes the past check.
                    nowdate.setTime(sdf.parse(formattedDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                nowdate.set(Calendar.HOUR_OF_DAY, 0);
                nowdate.set(Calendar.MINUTE, 0);
                nowdate.set(Calendar.SECOND, 0);
                nowdate.set(Calendar.MILLISECOND, 0);

                // yesterday is the start of today, so today passes and only earlier days are
                // refused when the setting is 0.
                final Calendar yesterday = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
                yesterday.set(Calendar.HOUR_OF_DAY, 0);
                yesterday.set(Calendar.MINUTE, 0);
                yesterday.set(Calendar.SECOND, 0);
                yesterday.set(Calendar.MILLISECOND, 0);

                CorporateDao corporateDao = new CorporateDao(CoverageListAdapter.context);
                List<AppSettings> cen = corporateDao.getAll();
                // Needs at least one AppSettings row; an empty list throws here.
                AppSettings corporate = cen.get(0);

                if (corporate.getPlannedAndAccomplishInPast() == 0) {
                    if (nowdate.before(yesterday)) {
                        Toast.makeText(owner.owner.owner.getContext(), "Can't plan in Past", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                List<Activity2> samedateactivities = new ArrayList<>();
                ArrayList<Integer> selectedIds = new ArrayList<>();
                selectedIds.add(activity.getId());

                List<ActivityLink> onecoveragelinks = itemDao.getByPhysicianId(owner.owner.owner.currentCoverage.getPhysicianId());

                // Collects the linked activities whose stored date string equals date exactly, so
                // the zero-padding above must match the stored format.
                for (int y = 0; y < onecoveragelinks.size(); y++) {
                    if (activityDao.getVoidActivityById(onecoveragelinks.get(y).getActivityId()) != null && activityDao.getVoidActivityById(onecoveragelinks.get(y).getActivityId()).getDate().equals(date))
                        samedateactivities.add(activityDao.getVoidActivityById(onecoveragelinks.get(y).getActivityId()));
                }

                // Same rule as in PlanDateSetListener3, with type 9 exempt. For example, a
                // physician linked only to activity 4, with activity 4 on that date, has no link
                // with a different id, so the change goes ahead.
                for (Activity2 samedateactivity : samedateactivities) {
                    if (samedateactivity.getLegalEntityId() == owner.owner.owner.currentCoverage.getLegalEntityId()) {
                        for (ActivityLink link : onecoveragelinks) {
                            if (samedateactivity.getId() != link.getActivityId() && link.getPhysicianId() == owner.owner.owner.currentCoverage.getPhysicianId() && owner.owner.owner.currentCoverage.getAffiliationTypeId() != 9) {
                                Toast.makeText(owner.owner.owner.getContext(), "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

                // Only the one id in selectedIds is moved, and the stored text is date.
                activityDao.changeActivityDates(selectedIds, date);
                Toast.makeText(owner.owner.owner.getContext(), "Activity Planned Successfully", Toast.LENGTH_SHORT).show();

            } else
                Toast.makeText(owner.owner.owner.getContext(), "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();

        }
}
