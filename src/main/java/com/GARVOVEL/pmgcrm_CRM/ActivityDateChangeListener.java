/*
 * Moves one chosen activity to a new date picked in a DatePickerDialog, after checking the date
 * against the contact's cycle and against other activities of the same physician on that date. The
 * picked day and month are zero-padded into one dd-MM-yyyy string, which is used for the cycle
 * check, the date comparison and the update. It reaches the contact screen, the coverage filter
 * and both DAOs through the ReplanChoiceListener that created it.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;

import java.util.ArrayList;
import java.util.List;

class ActivityDateChangeListener implements DatePickerDialog.OnDateSetListener {
	
	/**
	 * Creator of this listener; it supplies the DAOs and, through its own outer, the
	 * ContactActivity and the coverage filter.
	 */
	final ReplanChoiceListener outer;
	/**
	 * Activity chosen in the replan list; only its id is used for the update.
	 */
	final Activity2 activity;

	ActivityDateChangeListener(ReplanChoiceListener outer, Activity2 activity) {
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		String day = (dayOfMonth >= 10) ? "" + dayOfMonth : "0" + dayOfMonth;
		// DatePicker months are zero-based, so index 2 becomes 3 and is padded to "03"; with day 5
		// the key starts "05-03-".
		monthOfYear = monthOfYear + 1;
		String month = (monthOfYear >= 10) ? "" + monthOfYear : "0" + monthOfYear;
		
		if(!outer.outer.activity.isDateInCycle(day + "-" + month + "-" + year)){
			Toast.makeText(outer.outer.activity.getApplicationContext(), "out of cycle date or grace period", Toast.LENGTH_LONG).show();
			return;
		}
		
		List<Integer> sameActivities = new ArrayList<Integer>();
		sameActivities.add(activity.getId());
		
		List<Activity2> oldActivities = new ArrayList<Activity2>();
		List<ActivityLink> newObjectives = outer.objectiveDao.getByPhysicianId(outer.outer.filter.getPhysicianId());
		
		// skip links whose activity has status 1
		for(int i=0;i<newObjectives.size();i++){
			// After remove(i) the later links shift left, so i-- makes the loop test the link now
			// at i instead of skipping it; the list returned by getByPhysicianId is changed in
			// place.
			if(outer.activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()) != null && outer.activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()).getStatus() == 1){
				newObjectives.remove(i);
				i--;
			}
		}
		
		for(int i=0;i<newObjectives.size();i++){
			if(outer.activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()) != null){
				// Collects the remaining linked activities whose stored date string exactly equals
				// the picked date.
				if(outer.activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()).getDate().equals(day + "-" + month + "-" + year))
					oldActivities.add(outer.activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()));
			}
		}
		
		for(Activity2 oldActivity:oldActivities){
			// Blocks the move when an activity for the same legal entity is already on that date
			// and another link of the filtered physician points to a different activity; the first
			// match stops the method and nothing is written.
			if(oldActivity.getLegalEntityId() == outer.outer.filter.getLegalEntityId()){
				for(ActivityLink newObj:newObjectives){
					if(oldActivity.getId() != newObj.getActivityId()){
						if(newObj.getPhysicianId() == outer.outer.filter.getPhysicianId()){
							Toast.makeText(outer.outer.activity, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
			}
		}
		
		// Only the chosen activity's id is in the list, so one activity is re-dated.
		outer.activityDao.changeActivityDates(sameActivities, day + "-" + month + "-" + year);
		Toast.makeText(outer.outer.activity.getBaseContext(), "Activity Date Changed", Toast.LENGTH_SHORT).show();
	}

}
