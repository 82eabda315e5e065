/*
 * Saves a new activity together with one chosen next-call objective and a physician-activity row.
 * A click in the objectives dialog picks the objective by index and links it to objectiveId, and
 * the whole objective list is passed to ActivityNextCallObjectiveDao. The activity row and the
 * PhysicianActivity row then go in through the DAOs held by ContactActivity, and the dialog is
 * dismissed. It differs from the objective-and-done listener only in where the second record is
 * written.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class AddNextCallObjectiveListener implements DialogInterface.OnClickListener {
	
	final ContactActivity activity;
	
	/**
	 * Same order as the dialog items, so the click index maps straight onto it.
	 */
	final List objectives;
	
	final int objectiveId;
	
	/**
	 * List supplied by the caller; each click appends to it, so entries from earlier clicks are
	 * part of every later insertAll.
	 */
	final List objectiveList;
	
	final Activity2 activityRecord;
	
	/**
	 * Row stored through insertDepartmentActivity after the activity itself.
	 */
	final PhysicianActivity physicianRecord;
	
	AddNextCallObjectiveListener(ContactActivity activity, List objectives,
			int objectiveId, List objectiveList, Activity2 activityRecord,
			PhysicianActivity physicianRecord) {
		this.activity = activity;
		this.objectives = objectives;
		this.objectiveId = objectiveId;
		this.objectiveList = objectiveList;
		this.activityRecord = activityRecord;
		this.physicianRecord = physicianRecord;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cast expects every element to be a NextCallObjective.
		NextCallObjective nextCallObjectiveObj = (NextCallObjective) objectives.get(which);

		NextCallObjective2 nextCallObjectiveObj2 = new NextCallObjective2();
		nextCallObjectiveObj2.setActivityId(objectiveId);
		nextCallObjectiveObj2.setNextCallObjectiveId(nextCallObjectiveObj.getId());
		objectiveList.add(nextCallObjectiveObj2);

        // The boolean from insertAll is only logged, so the steps below run even if it reports
        // failure.
        boolean res = new ActivityNextCallObjectiveDao(activity.getApplicationContext()).insertAll(objectiveList);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityNextCallObjective res = " + res);

		Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
		DateFormat dateFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
		dateFormat.format(cal.getTime());
		
		boolean activityResult = activity.activityDao.insertActivity(activityRecord);
		Log.i("showCalender", "AddNewActivity in activity table\tresult  : "
				+ activityResult);
		
		// Each of the three inserts logs its own result; none of them rolls back the others.
		boolean physActivityResult = activity.physicianActivityDao.insertDepartmentActivity(physicianRecord);
		Log.i("showCalender", "AddNewActivity in PhysicianActivity table result  : "
				+ physActivityResult);

		dialog.dismiss();
	}
	
}
