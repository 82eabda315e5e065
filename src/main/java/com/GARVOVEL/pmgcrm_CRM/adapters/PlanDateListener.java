/*
 * Receives the date picked for an activity that had no date, from the picker opened by
 * ReplanClickListener. The date is turned into a day-month-year string and checked against the
 * cycle, against today when the settings forbid the past, and for another activity of the same
 * entity on that date. Only when all pass is it written through visitDao; each refusal shows a
 * toast and returns without writing.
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

class PlanDateListener implements DatePickerDialog.OnDateSetListener {

     final ReplanClickListener outer;
     final Activity2 visit;
     final DepartmentActivityDao activityDao;
     final ActivityDatabase visitDao;

     PlanDateListener(ReplanClickListener outer, Activity2 visit, DepartmentActivityDao activityDao, ActivityDatabase visitDao) {
          this.outer = outer;
          this.visit = visit;
          this.activityDao = activityDao;
          this.visitDao = visitDao;
     }

     @Override
     public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
          // Day and month are zero-padded and the month is shifted from the picker's zero-based
          // value; e.g. dayOfMonth 7 and monthOfYear 2 give "07-03-" followed by the year.
          String pickedDate = ((dayOfMonth >= 10) ? dayOfMonth : "0" + dayOfMonth) + "-" + ((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : "0" + (monthOfYear + 1)) + "-" + year;

          // Rejected dates stop here, before any settings or database reads.
          if (!CoverageListAdapter2.isValidVisitDate(pickedDate)) {
               Toast.makeText(CoverageListAdapter2.appContext, "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();
               return;
          }
          Targeted_Visit_PlanningActivity tvp = new Targeted_Visit_PlanningActivity();

          String selectedDate = tvp.formatDate("d-MM-yyyy", "dd-MM-yyyy", pickedDate);

          SimpleDateFormat dateformat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
          // Parsing in the country time zone keeps the parsed midnight on the same day as
          // currentDate below.
          dateformat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));

          java.util.Calendar SelectedDates = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
          // If parsing fails, the stack trace is printed and SelectedDates keeps the time
          // getCalendar gave it, and the checks go on.
          try {
               SelectedDates.setTime(dateformat.parse(selectedDate));
          } catch (ParseException e) {
               e.printStackTrace();
          }
          // Clearing the time fields makes before() compare whole days, so today itself never
          // counts as past.
          SelectedDates.set(Calendar.HOUR_OF_DAY, 0);
          SelectedDates.set(Calendar.MINUTE, 0);
          SelectedDates.set(Calendar.SECOND, 0);
          SelectedDates.set(Calendar.MILLISECOND, 0);

          java.util.Calendar currentDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
          currentDate.set(Calendar.HOUR_OF_DAY, 0);
          currentDate.set(Calendar.MINUTE, 0);
          currentDate.set(Calendar.SECOND, 0);
          currentDate.set(Calendar.MILLISECOND, 0);

          List<AppSettings> settingsList = new CorporateDao(CoverageListAdapter2.appContext).getAll();
          // Settings come from the first row of CorporateDao; an empty result would make get(0)
          // throw.
          AppSettings settings = settingsList.get(0);
          int CanPlanInPast = settings.getPlannedAndAccomplishInPast();

          // Zero forbids planning before today; any other value skips this check.
          if (CanPlanInPast == 0) {
               if (SelectedDates.before(currentDate)) {
                    Toast.makeText(SBPApplicationClass.getContext(), "Can't plan in Past", Toast.LENGTH_SHORT).show();
                    return;
               }
          }

          ArrayList<Integer> activityIds = new ArrayList<>();
          activityIds.add(visit.getId());

          List<Activity2> similarTimeActivitiesOfVisits = new ArrayList<>();
          // The row is read through outer.outer.adapter.currentItem, which ReplanClickListener set
          // before opening the picker.
          List<PhysicianActivity> activitiesOfVisits = activityDao.getDepartmentActivitiesBySpecialityId(outer.outer.adapter.currentItem.getDepartmentId());

          // Each linked activity found by id whose date string equals pickedDate is a candidate
          // clash; getVoidActivityById is called up to three times per link.
          for (int i = 0; i < activitiesOfVisits.size(); i++) {

               if (visitDao.getVoidActivityById(activitiesOfVisits.get(i).getActivityId()) != null && visitDao.getVoidActivityById(activitiesOfVisits.get(i).getActivityId()).getDate().equals(pickedDate)) {
                    similarTimeActivitiesOfVisits.add(visitDao.getVoidActivityById(activitiesOfVisits.get(i).getActivityId()));
               }

          }
          // A candidate of the current row's entity blocks the date when any link points to
          // another activity and carries the row's department as its speciality.
          for (Activity2 activity : similarTimeActivitiesOfVisits) {

               if (activity.getLegalEntityId() == outer.outer.adapter.currentItem.getLegalEntityId()) {

                    for (PhysicianActivity departmentActivity : activitiesOfVisits) {

                         if (activity.getId() != departmentActivity.getActivityId()) {

                              if (departmentActivity.getSpecialityId() == outer.outer.adapter.currentItem.getDepartmentId()) {

                                   Toast.makeText(CoverageListAdapter2.appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                                   return;
                              }


                         }


                    }


               }
          }


          // Only the id list and the date string are passed, so the in-memory visit object is left
          // as it was.
          visitDao.changeActivityDates(activityIds, pickedDate);

          Toast.makeText(CoverageListAdapter2.appContext, "Activity Planned Successfully", Toast.LENGTH_SHORT).show();

     }
}
