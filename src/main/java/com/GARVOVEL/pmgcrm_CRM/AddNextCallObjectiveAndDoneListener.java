/*
 * Handles a pick from a list of next-call objectives and then saves a visit. The chosen objective
 * is paired with an activity id, appended to the caller's list and stored in bulk. The activity
 * record and its link record are then inserted, and the dialog is closed. All records come from
 * the ContactActivity that built the listener, and the DAOs for the activity and link rows are
 * fields of that screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class AddNextCallObjectiveAndDoneListener implements DialogInterface.OnClickListener {
	
	/**
	 * Screen that owns activityDao and visitScheduleDao and provides the application context for
	 * the objective DAO.
	 */
	final ContactActivity activity;
	
	/**
	 * Objectives shown in the dialog, in the same order as its items, so the click index selects
	 * from it directly.
	 */
	final List objectives;
	
	/**
	 * Activity id written into the new objective link.
	 */
	final int objectiveId;
	
	/**
	 * Caller-owned list that grows by one entry per click and is passed whole to insertAll.
	 */
	final List objectiveList;
	
	final Activity2 activityRecord;
	
	final ActivityLink objectiveRecord;

	AddNextCallObjectiveAndDoneListener(ContactActivity activity,
			List objectives, int objectiveId, List objectiveList,
			Activity2 activityRecord, ActivityLink objectiveRecord) {
		this.activity = activity;
		this.objectives = objectives;
		this.objectiveId = objectiveId;
		this.objectiveList = objectiveList;
		this.activityRecord = activityRecord;
		this.objectiveRecord = objectiveRecord;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the item index; an index outside objectives throws before anything is stored.
		NextCallObjective nextCallObjectiveObj = (NextCallObjective) objectives.get(which);
		NextCallObjective2 nextCallObjectiveObj2 = new NextCallObjective2();
		nextCallObjectiveObj2.setActivityId(objectiveId);
		nextCallObjectiveObj2.setNextCallObjectiveId(nextCallObjectiveObj.getId());
		objectiveList.add(nextCallObjectiveObj2);
        // Objective links are stored before the activity row; a failed insert is only logged and
        // does not stop the later inserts.
        boolean res = new ActivityNextCallObjectiveDao(activity.getApplicationContext()).insertAll(objectiveList);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityNextCallObjective res = " + res);
		
		Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
		DateFormat dateFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
		dateFormat.format(cal.getTime());
		
		// activityRecord is inserted as the caller built it; nothing changes it here.
		boolean activityResult = activity.activityDao.insertActivity(activityRecord);
		Log.i("showCalender", "AddNewActivity in activity table\tresult  : "
				+ activityResult);
		// Link between the activity and its schedule, inserted last; its result is not checked.
		activity.visitScheduleDao.insertActivity(objectiveRecord);
		dialog.dismiss();
	}
	
}
