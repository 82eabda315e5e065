/*
 * Starts the replan flow for one physician at one legal entity, both taken from a coverage item.
 * It loads the entity's pending activities and the physician's links and keeps the activities
 * linked to any of those links. It then lets the user pick one to move, re-dates the first
 * activity dated "01-01-1900", or falls back to ContactActivity's date picker. New DAOs are
 * created on each click and handed to the child listeners, which use them for the date checks and
 * the update.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanActivityClickListener implements DialogInterface.OnClickListener {
	
	final ContactActivity activity;
	
	/**
	 * Coverage row that supplies the physician id, legal entity id, first name and speciality text
	 * for the checks and labels.
	 */
	final CoverageItem filter;

	ReplanActivityClickListener(ContactActivity activity, CoverageItem filter) {
		this.activity = activity;
		this.filter = filter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clears the shared sync flag before any dialog opens.
		CoverageListAdapter.hasPendingSync = false;
		ActivityDatabase activityDao = new ActivityDatabase(activity.getBaseContext());
		PhysicianActivityDao objectiveDao = new PhysicianActivityDao(activity.getBaseContext());
		List<Activity2> allActivities = activityDao.getPendingActivitiesForEntity(filter.getLegalEntityId());
		List<ActivityLink> allObjectives = objectiveDao.getByPhysicianId(filter.getPhysicianId());
		List<Activity2> selectedActivities = new ArrayList<Activity2>();
		List<ActivityLink> activityObjectives = new ArrayList<ActivityLink>();

		//get only the needed objective
		for (ActivityLink objective:allObjectives)
			if(objective.getPhysicianId() == filter.getPhysicianId())
				activityObjectives.add(objective);
		
		//get only the activities of this entity that are linked to an objective
		for (Activity2 activity1:allActivities)
			for (ActivityLink objective:allObjectives)
				if(activity1.getLegalEntityId() == filter.getLegalEntityId() && activity1.getId() == objective.getActivityId())
					selectedActivities.add(activity1);

		// Needs at least one linked activity and at least one link for this physician; otherwise
		// the flow goes straight to showDatePicker(0, 1).
		if(!selectedActivities.isEmpty() && !activityObjectives.isEmpty()){
			List<Activity2> selectedReplanableActivities = new ArrayList<Activity2>();
			// Activities whose date string is exactly "01-01-1900" are left out of the replanable
			// list.
			for (Activity2 activity1 : selectedActivities)
				if(!activity1.getDate().equals("01-01-1900"))
					selectedReplanableActivities.add(activity1);
			
			// The choice list is shown only when every selected activity is replanable;
			// selectedActivities and the shown list then hold the same items in the same order, so
			// ReplanChoiceListener can index selectedActivities by the clicked position.
			if(!selectedReplanableActivities.isEmpty() && selectedActivities.size() - selectedReplanableActivities.size() == 0){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Important, Select which Activity you want to Replan");
				builder.setCancelable(false);
				CharSequence[] activityDates = new CharSequence[selectedReplanableActivities.size()];
				// Each label joins the date, the physician's first name and the speciality with
				// two spaces.
				for (int i = 0; i < selectedReplanableActivities.size(); i++) 
					activityDates[i] = selectedReplanableActivities.get(i).getDate() + "  " + filter.getPhysicianFirstName() + "  " + filter.getAffiliationSpecialityDescription();
          
				// Item 0 is preselected; the listener fires on each tap and opens a date picker
				// for that activity.
				builder.setSingleChoiceItems(activityDates, 0, new ReplanChoiceListener(this, selectedActivities, objectiveDao, activityDao));
				// The button labelled AddNewActivity skips replanning; it dismisses the list and
				// calls showDatePicker(0, 1).
				builder.setNegativeButton("AddNewActivity", new ReplanCancelListener(this));
				builder.show();
			}else{
				// Reached when no activity is replanable or at least one is dated "01-01-1900";
				// the activities with that date are gathered here.
				List<Activity2> selectedNonReplanableActivities = new ArrayList<Activity2>();
				for (Activity2 activity1 : selectedActivities)
					if(activity1.getDate().equals("01-01-1900"))
						selectedNonReplanableActivities.add(activity1);
				
				if(selectedNonReplanableActivities.size() == 0)
					activity.showDatePicker(0, 1);
				else{
					// Only the first activity with that date is offered for re-dating.
					Activity2 activity1 = selectedNonReplanableActivities.get(0);
					objectiveDao.getByActivityId(activity1.getId());
					Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
					int year = cal.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the picker
					// opens on today in the country time zone.
					int month = cal.get(Calendar.MONTH);
					int day = cal.get(Calendar.DAY_OF_MONTH);
			    	DatePickerDialog dateDialog = new DatePickerDialog(activity, new ReplanDateSetListener(this, activity1, objectiveDao, activityDao), year, month, day);
					dateDialog.show();
				}
			}
		}else
			activity.showDatePicker(0, 1);
	}

}
