/*
 * Performs the same date-change checks as ReplanDatePickerListener, but is reached from the choice
 * list. It reads the screen and target through parent.parent, and the repositories from its
 * ReplanChoiceListener2 parent. A valid, clash-free date is written to the chosen activity alone.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;

import java.util.ArrayList;
import java.util.List;

class ReplanDateSetListener2 implements DatePickerDialog.OnDateSetListener {
   final ReplanChoiceListener2 parent;
   final Activity2 activity;

   ReplanDateSetListener2(ReplanChoiceListener2 parent, Activity2 activity) {
      this.parent   = parent;
      this.activity = activity;
   }
   
   @Override
   public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
      // selectedDay 5 gives "05"; selectedMonth 8 gives "09" and selectedMonth 9 gives "10"
      // without padding, because the picker's month is zero-based.
      String day     = (selectedDay   >= 10 ? String.valueOf(selectedDay)   : "0" + selectedDay);
      String month   = (selectedMonth >= 9  ? String.valueOf(selectedMonth + 1) : "0" + (selectedMonth + 1));
      String dateStr = day + "-" + month + "-" + selectedYear;
      // A date outside the screen's visit window produces a toast and a return, with no date
      // change.
      if (!this.parent.parent.screen.isVisitDateValid(dateStr)) {
    	  Toast.makeText(this.parent.parent.screen.getApplicationContext(), "out of cycle date or grace period", Toast.LENGTH_LONG).show();
    	  return;
      }
      ArrayList<Integer> selectedActivities = new ArrayList<Integer>();
	  selectedActivities.add(this.activity.getId());
	  List<Activity2> calls = new ArrayList<Activity2>();
	  List<ActivityLink> activities = this.parent.activityRepository.getByPhysicianId(this.parent.parent.target.getPhysicianId());
	  // index-- after a removal keeps the loop from skipping the element that slides into the
	  // removed position.
	  for (int index = 0; index < activities.size(); index++) {
		  // A link is dropped when its activity has voidFlag 1 in the screen's activityDao;
		  // getVoidActivityById is called once for the null test and once for the flag.
		  if (this.parent.parent.screen.activityDao.getVoidActivityById(activities.get(index).getActivityId()) != null
				  && this.parent.parent.screen.activityDao.getVoidActivityById(activities.get(index).getActivityId()).getVoidFlag() == 1) {
			  activities.remove(index);
			  index--;
		  }
	  }
	  for (int index = 0; index < activities.size(); index++) {
		  // For each remaining link, the activity is fetched again for the null test, the date
		  // comparison and the add.
		  if (this.parent.callRepository.getVoidActivityById(activities.get(index).getActivityId()) != null) {
			  if (this.parent.callRepository.getVoidActivityById(activities.get(index).getActivityId()).getDate().equals(dateStr)) {
				  calls.add(this.parent.callRepository.getVoidActivityById(activities.get(index).getActivityId()));
			  }
		  }
	  }
	  for (Activity2 call : calls) {
		  if (call.getLegalEntityId() == this.parent.parent.target.getLegalEntityId()) {
			  for (ActivityLink activty : activities) {
				  // Any remaining link of this physician whose activity id differs from a
				  // same-entity activity on the picked date blocks the change.
				  if (call.getId() != activty.getActivityId() && activty.getPhysicianId() == this.parent.parent.target.getPhysicianId()) {
					  Toast.makeText(this.parent.parent.screen, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
					  return;
				  }
			  }
		  }
	  }
	  // changeActivityDates gets a one-element list holding the chosen activity's id.
	  this.parent.callRepository.changeActivityDates(selectedActivities, dateStr);
	  Toast.makeText(this.parent.parent.screen.getBaseContext(), "Activity Date Changed", Toast.LENGTH_SHORT).show();
   }
}
