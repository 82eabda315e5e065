/*
 * Receives the new date for an already dated activity picked in ActivityChoiceListener's list. It
 * runs the same cycle, past-date and same-date clash checks as PlanDateListener, reaching the DAOs
 * and the clicked row through parent. It then refuses coaching visits before writing the date, and
 * each refusal shows a toast and leaves the database unchanged.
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

class ReplanDateListener implements DatePickerDialog.OnDateSetListener {

     final ActivityChoiceListener parent;
     final Activity2 visit;

     ReplanDateListener(ActivityChoiceListener parent, Activity2 visit) {
          this.parent = parent;
          this.visit = visit;
     }

     @Override
     public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
          // Built as zero-padded day-month-year; monthOfYear is zero-based, so 11 with day 25
          // gives "25-12-" plus the year.
          String pickedDate = ((dayOfMonth >= 10) ? dayOfMonth : "0" + dayOfMonth) + "-" + ((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : "0" + (monthOfYear + 1)) + "-" + year;

          // Checked first, so an out-of-cycle date costs no settings or database reads.
          if (!CoverageListAdapter2.isValidVisitDate(pickedDate)) {
               Toast.makeText(CoverageListAdapter2.appContext, "date is outside cycle or out of grace period", Toast.LENGTH_SHORT).show();
               return;
          }

          Targeted_Visit_PlanningActivity tvp = new Targeted_Visit_PlanningActivity();

          String selectedDate = tvp.formatDate("d-MM-yyyy", "dd-MM-yyyy", pickedDate);

          SimpleDateFormat dateformat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
          // The formatter and both calendars share the country time zone, so the parsed day and
          // today line up.
          dateformat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));

          java.util.Calendar SelectedDates = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
          try {
               // On a ParseException only the stack trace is printed, and SelectedDates keeps the
               // time getCalendar gave it.
               SelectedDates.setTime(dateformat.parse(selectedDate));
          } catch (ParseException e) {
               e.printStackTrace();
          }
          // Both calendars are cut to midnight so the past test compares days, not times of day.
          SelectedDates.set(Calendar.HOUR_OF_DAY, 0);
          SelectedDates.set(Calendar.MINUTE, 0);
          SelectedDates.set(Calendar.SECOND, 0);
          SelectedDates.set(Calendar.MILLISECOND, 0);

          Calendar currentDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
          currentDate.set(Calendar.HOUR_OF_DAY, 0);
          currentDate.set(Calendar.MINUTE, 0);
          currentDate.set(Calendar.SECOND, 0);
          currentDate.set(Calendar.MILLISECOND, 0);

          List<AppSettings> settingsList = new CorporateDao(CoverageListAdapter2.appContext).getAll();
          // Only the first settings row is read; an empty result would throw here.
          AppSettings settings = settingsList.get(0);
          int CanPlanInPast = settings.getPlannedAndAccomplishInPast();

          // A value of 0 forbids dates before today; other values allow them.
          if (CanPlanInPast == 0) {
               if (SelectedDates.before(currentDate)) {
                    Toast.makeText(SBPApplicationClass.getContext(), "Can't plan in Past", Toast.LENGTH_SHORT).show();
                    return;
               }
          }

          ArrayList<Integer> activityIds = new ArrayList<>();
          activityIds.add(visit.getId());

          List<Activity2> similarTimeActivitiesOfVisits = new ArrayList<>();
          // currentItem is reached through ActivityChoiceListener, ReplanClickListener and
          // VisitTypeListener, and was set to the clicked row before this picker opened.
          List<PhysicianActivity> activitiesOfVisits = parent.activityDao.getDepartmentActivitiesBySpecialityId(parent.parent.outer.adapter.currentItem.getDepartmentId());

          // Gathers the linked activities already on pickedDate, comparing the date strings
          // exactly.
          for (int i = 0; i < activitiesOfVisits.size(); i++) {

               if (parent.visitDao.getVoidActivityById(activitiesOfVisits.get(i).getActivityId()) != null && parent.visitDao.getVoidActivityById(activitiesOfVisits.get(i).getActivityId()).getDate().equals(pickedDate)) {
                    similarTimeActivitiesOfVisits.add(parent.visitDao.getVoidActivityById(activitiesOfVisits.get(i).getActivityId()));
               }

          }
          for (Activity2 activity : similarTimeActivitiesOfVisits) {

               // Such an activity of the row's entity blocks the change when any link points to a
               // different activity and has the row's department as its speciality.
               if (activity.getLegalEntityId() == parent.parent.outer.adapter.currentItem.getLegalEntityId()) {

                    for (PhysicianActivity departmentActivity : activitiesOfVisits) {

                         if (activity.getId() != departmentActivity.getActivityId()) {

                              if (departmentActivity.getSpecialityId() == parent.parent.outer.adapter.currentItem.getDepartmentId()) {

                                   Toast toast = Toast.makeText(CoverageListAdapter2.appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT);
                                   toast.show();
                                   return;
                              }


                         }


                    }


               }
          }


          // Checked after the clash test, so a clash message takes precedence. The date is refused
          // when getPlannedAccompaniedVisit is neither 0 nor 3 and a coaching visit id is set;
          // e.g. 1 with id 12 is refused, while 3 with id 12 or 1 with id 0 is saved.
          if (visit.getPlannedAccompaniedVisit() != 0 && visit.getPlannedAccompaniedVisit() != 3 && visit.getCoachingVisitId() != 0) {
               Toast.makeText(CoverageListAdapter2.appContext, "Selected Activity is a Coaching Visit, Can't change date", Toast.LENGTH_SHORT).show();
          } else {
               // Writes pickedDate for the single id collected above.
               parent.visitDao.changeActivityDates(activityIds, pickedDate);
               Toast.makeText(CoverageListAdapter2.appContext, "Activity Planned Successfully", Toast.LENGTH_SHORT).show();
          }

     }
}
