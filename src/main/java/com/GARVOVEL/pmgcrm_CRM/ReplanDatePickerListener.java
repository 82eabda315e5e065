/*
 * Changes one activity's date once a date is picked, after two checks. It formats the date as
 * dd-MM-yyyy and rejects it if the screen reports it outside the valid visit window. It then
 * gathers the physician's links whose activities are not void, finds their activities already on
 * that date, and refuses when one at the same entity clashes. Otherwise only this activity's date
 * is changed, through the call repository.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;

import java.util.ArrayList;
import java.util.List;

class ReplanDatePickerListener implements DatePickerDialog.OnDateSetListener {
   final ReplanActivityListener parent;
   final Activity2 activity;
   final PhysicianActivityDao activityRepository;
   final ActivityDatabase callRepository;

   ReplanDatePickerListener(ReplanActivityListener parent, Activity2 activity, PhysicianActivityDao activityRepository,
                           ActivityDatabase callRepository) {
      this.parent             = parent;
      this.activity           = activity;
      this.activityRepository = activityRepository;
      this.callRepository     = callRepository;
   }
   
   @Override
   public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
      // Day and month are zero-padded, and the picker's month is zero-based. selectedMonth 2 with
      // day 7 gives "07-03-" followed by the year; the test >= 9 pads months 0 to 8, January to
      // September.
      String day     = (selectedDay   >= 10 ? String.valueOf(selectedDay)   : "0" + selectedDay);
      String month   = (selectedMonth >= 9  ? String.valueOf(selectedMonth + 1) : "0" + (selectedMonth + 1));
      String dateStr = day + "-" + month + "-" + selectedYear;
      // isVisitDateValid decides the window; a rejected date only shows a toast and leaves the
      // activity unchanged.
      if (!this.parent.screen.isVisitDateValid(dateStr)) {
    	  Toast.makeText(this.parent.screen.getApplicationContext(), "out of cycle date or grace period", Toast.LENGTH_LONG).show();
    	  return;
      }
      ArrayList<Integer> selectedCalls = new ArrayList<Integer>();
	  selectedCalls.add(this.activity.getId());
	  List<Activity2> calls = new ArrayList<Activity2>();
	  List<ActivityLink> activities = this.activityRepository.getByPhysicianId(this.parent.target.getPhysicianId());
	  // After a removal, index-- re-checks the slot that the next element shifts into; without it
	  // that element would be skipped.
	  for (int index = 0; index < activities.size(); index++) {
		  // Links whose activity has voidFlag 1 in the screen's activityDao are dropped; a null
		  // lookup keeps the link.
		  if (this.parent.screen.activityDao.getVoidActivityById(activities.get(index).getActivityId()) != null
				  && this.parent.screen.activityDao.getVoidActivityById(activities.get(index).getActivityId()).getVoidFlag() == 1) {
			  activities.remove(index);
			  index--;
		  }
	  }
	  // Activities of the remaining links that already carry the picked date are collected, looked
	  // up through callRepository.
	  for (int index = 0; index < activities.size(); index++) {
		  if (this.callRepository.getVoidActivityById(activities.get(index).getActivityId()) != null) {
			  if (this.callRepository.getVoidActivityById(activities.get(index).getActivityId()).getDate().equals(dateStr)) {
				  calls.add(this.callRepository.getVoidActivityById(activities.get(index).getActivityId()));
			  }
		  }
	  }
	  for (Activity2 call : calls) {
		  if (call.getLegalEntityId() == this.parent.target.getLegalEntityId()) {
			  for (ActivityLink activty : activities) {
				  // A clash is reported as soon as any remaining link of this physician has an
				  // activity id different from a same-entity activity on that date.
				  if (call.getId() != activty.getActivityId() && activty.getPhysicianId() == this.parent.target.getPhysicianId()) {
					  Toast.makeText(this.parent.screen, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
					  return;
				  }
			  }
		  }
	  }
	  // Only the one selected id is passed, so changeActivityDates moves just this activity.
	  this.callRepository.changeActivityDates(selectedCalls, dateStr);
	  Toast.makeText(this.parent.screen.getBaseContext(), "Activity Date Changed", Toast.LENGTH_SHORT).show();
   }
}
