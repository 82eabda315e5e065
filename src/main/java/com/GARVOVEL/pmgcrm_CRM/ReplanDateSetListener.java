/*
 * Re-dates the activity passed in by ReplanActivityClickListener once a date is picked, using the
 * DAOs from that listener. The date becomes a zero-padded dd-MM-yyyy string, which is checked
 * against the contact's cycle and compared with other activities linked to the filtered physician.
 * The activity id is updated only when no clash is found, and a toast reports each outcome.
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

class ReplanDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final ReplanActivityClickListener outer;
	/**
	 * Activity being re-dated; only its id is used.
	 */
	final Activity2 activity;
	final PhysicianActivityDao objectiveDao;
	final ActivityDatabase activityDao;
	
	ReplanDateSetListener(ReplanActivityClickListener outer, Activity2 activity, PhysicianActivityDao objectiveDao, ActivityDatabase activityDao) {
		this.outer = outer;
		this.activity = activity;
		this.objectiveDao = objectiveDao;
		this.activityDao = activityDao;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		String day = (dayOfMonth >= 10) ? "" + dayOfMonth : "0" + dayOfMonth;
		// The picker's month index starts at 0, so after the +1 a December pick is 12 and stays
		// unpadded, while September becomes "09".
		monthOfYear = monthOfYear + 1;
		String month = (monthOfYear >= 10) ? "" + monthOfYear : "0" + monthOfYear;
		
		// An out-of-cycle date ends the method here with a long toast and no change.
		if(!outer.activity.isDateInCycle(day + "-" + month + "-" + year)){
			Toast.makeText(outer.activity.getApplicationContext(), "out of cycle date or grace period", Toast.LENGTH_LONG).show();
			return;
		}
		
		List<Integer> sameActivities = new ArrayList<Integer>();
		sameActivities.add(activity.getId());
		
		List<Activity2> oldActivities = new ArrayList<Activity2>();
		List<ActivityLink> newObjectives = objectiveDao.getByPhysicianId(outer.filter.getPhysicianId());
		
		// skip links whose activity has status 1
		for(int i=0;i<newObjectives.size();i++){
			// Removing at i shifts the later links down, so i-- keeps the next link from being
			// skipped; getByPhysicianId must return a mutable list.
			if(activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()) != null && activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()).getStatus() == 1){
				newObjectives.remove(i);
				i--;
			}
		}
		
		for(int i=0;i<newObjectives.size();i++){
			if(activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()) != null){
				// Dates are compared as exact text, so a stored date in any other format never
				// matches.
				if(activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()).getDate().equals(day + "-" + month + "-" + year))
					oldActivities.add(activityDao.getVoidActivityById(newObjectives.get(i).getActivityId()));
			}
		}
		
		for(Activity2 oldActivity:oldActivities){
			// A clash needs an activity of the same legal entity on that date plus another link of
			// the filtered physician to a different activity; the first clash shows a toast and
			// returns without writing.
			if(oldActivity.getLegalEntityId() == outer.filter.getLegalEntityId()){
				for(ActivityLink newObj:newObjectives){
					if(oldActivity.getId() != newObj.getActivityId()){
						if(newObj.getPhysicianId() == outer.filter.getPhysicianId()){
							Toast.makeText(outer.activity, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
			}
		}
		
		// One id is passed, that of this activity, with the new date string.
		activityDao.changeActivityDates(sameActivities, day + "-" + month + "-" + year);
		Toast.makeText(outer.activity.getBaseContext(), "Activity Date Changed", Toast.LENGTH_SHORT).show();
	}

}
