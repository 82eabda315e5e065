package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Purpose dialog of today's visit while a sync is pending: stores the chosen objective, saves the
 * activity as finished with its end time and its physician link (as AddNextCallScheduleListener),
 * then opens MedRepActivity with the physician, the entity and the activity, as the path without
 * a pending sync does.
 */
class AddTodayNextCallScheduleListener implements DialogInterface.OnClickListener {

	final ContactActivity activity;

	final List objectives;

	final int objectiveId;

	final List objectiveList;

	final Activity2 activityRecord;

	final ActivityLink objectiveRecord;

	AddTodayNextCallScheduleListener(ContactActivity activity, List objectives,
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

		Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
		DateFormat dateFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
		activityRecord.setTimeTo(dateFormat.format(cal.getTime()));
		activityRecord.setStatus(1);

		boolean activityResult = activity.activityDao.insertActivity(activityRecord);
		Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + activityResult);
		activity.visitScheduleDao.insertActivity(objectiveRecord);
		dialog.dismiss();

		Physician physician = new PhysicianRepository(activity).getPhysicianFrequencyById(objectiveRecord.getPhysicianId());
		List<Physician> physicianListNew = new ArrayList<Physician>();
		physicianListNew.add(physician);

		PhysicianList PL = new PhysicianList();
		PL.setPhysicians(physicianListNew);

		Intent intent = new Intent(activity, MedRepActivity.class);
		intent.putExtra("Physician", PL);
		intent.putExtra("LegalEntity", new LegalEntityDao(activity).getById(activityRecord.getLegalEntityId()));
		intent.putExtra("CallingActivityPage", "PhysicianCardActivity");
		intent.putExtra("Activity", activityRecord);
		activity.startActivity(intent);
	}
}
