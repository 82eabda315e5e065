/*
 * Handles the date chosen in the picker that ReplanChoiceListener2 opens for an already dated
 * activity. It builds a dd-MM-yyyy string and tests it in turn against
 * CoverageListAdapter.isWithinVisitWindow, the corporate past-planning setting and a same-day
 * conflict rule. Only after these does it write the date through changeActivityDates, and it
 * refuses coaching visits. The DAOs and the current coverage come through the owner chain, so
 * ReplanChoiceListener2 must set currentCoverage before the picker opens. Every outcome is
 * reported with a toast.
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

class PlanDateSetListener3 implements DatePickerDialog.OnDateSetListener {
/**
 * owner.owner.owner.owner is the CoverageListAdapter, and owner itself supplies itemDao and
 * activityDao.
 */
final ReplanChoiceListener2 owner;
final Activity2 activity;
    PlanDateSetListener3(ReplanChoiceListener2 owner, Activity2 activity) {
        this.owner = owner;
        this.activity = activity;
    }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // DatePicker months are zero-based, so 1 is added before formatting.
            month += 1;
            // Day and month are zero-padded to two digits: day 5 with month index 2 gives "05-03-"
            // followed by the year.
            String date = (day >= 10 ? day : "0" + day) + "" + "-" + (month >= 10 ? month : "0" + month) + "" + "-" + year;

            // A date outside the window only gets the final toast, and nothing is written.
            if(CoverageListAdapter.isWithinVisitWindow(date)) {
                Targeted_Visit_PlanningActivity targetedDAo = new Targeted_Visit_PlanningActivity();
                String formattedDate = targetedDAo.formatDate("d-MM-yyyy", "dd-MM-yyyy", date);

                SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
                sdf.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
                final Calendar nowdate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
                // If parsing fails, nowdate keeps the current time, and the zeroing below turns
                // that into today's midnight, so the past check lets it through.
                try {
                    nowdate.setTime(sdf.parse(formattedDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                nowdate.set(Calendar.HOUR_OF_DAY, 0);
                nowdate.set(Calendar.MINUTE, 0);
                nowdate.set(Calendar.SECOND, 0);
                nowdate.set(Calendar.MILLISECOND, 0);

                // yesterday holds today's midnight in the country zone, so
                // nowdate.before(yesterday) is true only for days before today; today itself
                // passes.
                final Calendar yesterday = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
                yesterday.set(Calendar.HOUR_OF_DAY, 0);
                yesterday.set(Calendar.MINUTE, 0);
                yesterday.set(Calendar.SECOND, 0);
                yesterday.set(Calendar.MILLISECOND, 0);

                CorporateDao corporateDao = new CorporateDao(CoverageListAdapter.context);
                // Reads the first AppSettings row; an empty table throws IndexOutOfBoundsException
                // here.
                List<AppSettings> cen = corporateDao.getAll();
                AppSettings corporate = cen.get(0);

                // Past days are refused only when getPlannedAndAccomplishInPast() is 0; any other
                // value allows them.
                if (corporate.getPlannedAndAccomplishInPast() == 0) {
                    if (nowdate.before(yesterday)) {
                        Toast.makeText(owner.owner.owner.owner.getContext(), "Can't plan in Past", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                List<Activity2> samedateactivities = new ArrayList<>();
                ArrayList<Integer> selectedIds = new ArrayList<>();
                selectedIds.add(activity.getId());

                List<ActivityLink> onecoveragelinks = owner.itemDao.getByPhysicianId(owner.owner.owner.owner.currentCoverage.getPhysicianId());

                for (int y = 0; y < onecoveragelinks.size(); y++) {
                    if (owner.activityDao.getVoidActivityById(onecoveragelinks.get(y).getActivityId()) != null && owner.activityDao.getVoidActivityById(onecoveragelinks.get(y).getActivityId()).getDate().equals(date))
                        samedateactivities.add(owner.activityDao.getVoidActivityById(onecoveragelinks.get(y).getActivityId()));
                }
                // A same-entity activity already on the picked date blocks the change when the
                // physician links to any other activity id, unless the affiliation type is 9. For
                // example, with links to activities 7 and 8 and activity 7 on that date, the link
                // to 8 differs, so the change is refused. selectedIds is not consulted here, so
                // the selected activity counts as well.
                for (Activity2 samedateactivity : samedateactivities) {
                    if (samedateactivity.getLegalEntityId() == owner.owner.owner.owner.currentCoverage.getLegalEntityId()) {
                        for (ActivityLink link : onecoveragelinks) {
                            if (samedateactivity.getId() != link.getActivityId() && link.getPhysicianId() == owner.owner.owner.owner.currentCoverage.getPhysicianId() && owner.owner.owner.owner.currentCoverage.getAffiliationTypeId() != 9) {
                                Toast.makeText(owner.owner.owner.owner.getContext(), "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

                // The date is written when any one of the three conditions holds. Only an activity
                // with a nonzero coaching id and an accompanied-visit value other than 0 or 3 is
                // refused.
                if (activity.getPlannedAccompaniedVisit() == 0 || activity.getPlannedAccompaniedVisit() == 3 || activity.getCoachingVisitId() == 0) {
                    // The stored value is date, the same padded string used in the same-day
                    // comparison.
                    owner.activityDao.changeActivityDates(selectedIds, date);
                    Toast.makeText(owner.owner.owner.owner.getContext(), "Activity Planned Successfully", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(owner.owner.owner.owner.getContext(), "Selected Activity is a Coaching Visit, Can't change date", Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(owner.owner.owner.owner.getContext(), "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();

        }
}
