/*
 * Records a finished visit with a chosen next-call objective. The clicked objective is linked to
 * objectiveId and stored with the caller's list. The activity is then stamped with the current
 * time in the country time zone, given status 1 and inserted, followed by its schedule link.
 * Status 1 matters in the replan date listeners, which drop links to activities with that status
 * before they look for date clashes.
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

class AddNextCallScheduleListener implements DialogInterface.OnClickListener {
	
	final ContactActivity activity;
	
	final List objectives;
	
	final int objectiveId;
	
	/**
	 * Shared with the caller and grown by one link per click before the bulk insert.
	 */
	final List objectiveList;
	
	final Activity2 activityRecord;
	
	final ActivityLink objectiveRecord;

	AddNextCallScheduleListener(ContactActivity activity, List objectives,
			int objectiveId, List objectiveList, Activity2 activityRecord,
			ActivityLink objectiveRecord) {
		this.activity = activity;
		this.objectives = objectives;
		this.objectiveId = objectiveId;
		this.objectiveList = objectiveList;
		this.activityRecord = activityRecord;
		this.objectiveRecord = objectiveRecord;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NextCallObjective nextCallObjectiveObj = (NextCallObjective) objectives.get(which);
		NextCallObjective2 nextCallObjectiveObj2 = new NextCallObjective2();
		nextCallObjectiveObj2.setActivityId(objectiveId);
		nextCallObjectiveObj2.setNextCallObjectiveId(nextCallObjectiveObj.getId());
		objectiveList.add(nextCallObjectiveObj2);
        boolean res = new ActivityNextCallObjectiveDao(activity.getApplicationContext()).insertAll(objectiveList);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityNextCallObjective res = " + res);

		// Calendar for the current moment in the country time zone given by AppUtils, with US
		// locale.
		Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)), Locale.US);
		DateFormat dateFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
		// HH:mm:ss gives a 24-hour time, such as "14:05:09" for nine seconds past five minutes
		// past two in the afternoon.
		String formattedDate = dateFormat.format(cal.getTime());
		
		// Must happen before insertActivity so the stored row carries the end time and the status.
		activityRecord.setTimeTo(formattedDate);
		activityRecord.setStatus(1);
		
		boolean activityResult = activity.activityDao.insertActivity(activityRecord);
		Log.i("showCalender", "AddNewActivity in activity table\tresult  : "
				+ activityResult);
		// The schedule link goes in after the activity row.
		activity.visitScheduleDao.insertActivity(objectiveRecord);
		dialog.dismiss();
	}
	
}
