/*
 * Handles a tap in the replan choice list. It takes the activity at the tapped position, opens a
 * date picker on today's date in the country time zone, and closes the choice list.
 * ActivityDateChangeListener handles the picked date and reaches the filter, the screen and the
 * DAOs through this object.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanChoiceListener implements DialogInterface.OnClickListener {
	
	final ReplanActivityClickListener outer;
	/**
	 * selectedActivities from the caller, in the same order as the shown labels.
	 */
	final List activities;
	final PhysicianActivityDao objectiveDao;
	final ActivityDatabase activityDao;
	
	ReplanChoiceListener(ReplanActivityClickListener outer, List activities, PhysicianActivityDao objectiveDao, ActivityDatabase activityDao) {
		this.outer = outer;
		this.activities = activities;
		this.objectiveDao = objectiveDao;
		this.activityDao = activityDao;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Activity2 activity1 = (Activity2) activities.get(which);
		objectiveDao.getByActivityId(activity1.getId());
		Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
    	// The zero-based Calendar month passes straight to DatePickerDialog, and the picker is
    	// shown before the choice dialog is dismissed.
    	DatePickerDialog dateDialog = new DatePickerDialog(outer.activity, new ActivityDateChangeListener(this, activity1), year, month, day);
		dateDialog.show();

		dialog.dismiss();
	}

}
