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

/**
 * Purpose dialog of a legal entity's physician visit while a sync is pending: stores the chosen
 * objective, then saves the activity as finished with its end time and its physician link (as
 * ContactActivity's AddNextCallScheduleListener).
 */
class ReplanChoiceListenerDummy implements DialogInterface.OnClickListener {

	final LegalEntityActivity activity;

	final List objectives;

	final int objectiveId;

	final List objectiveList;

	final Activity2 activityRecord;

	final ActivityLink visitRecord;

	ReplanChoiceListenerDummy(LegalEntityActivity activity, List objectives, int objectiveId,
			List objectiveList, Activity2 activityRecord, ActivityLink visitRecord) {
		this.activity = activity;
		this.objectives = objectives;
		this.objectiveId = objectiveId;
		this.objectiveList = objectiveList;
		this.activityRecord = activityRecord;
		this.visitRecord = visitRecord;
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

		Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
		DateFormat dateFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
		activityRecord.setTimeTo(dateFormat.format(cal.getTime()));
		activityRecord.setStatus(1);

		Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + activity.activityDao.insertActivity(activityRecord));
		activity.physicianVisitDao.insertActivity(visitRecord);
		dialog.dismiss();
	}
}
