/*
 * Handles a tap in the next-call objective dialog by recording the chosen objective and saving the
 * visit. The tapped entry becomes a NextCallObjective2 that is tied to position and appended to
 * the objectives list the caller shares. The call is then stamped with the current HH:mm:ss time
 * in the country time zone. The objectives, the call and the physician activity are written, in
 * that order, through DAOs the host activity owns. The dialog is dismissed after the writes.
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

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class AccomplishActivityListener implements DialogInterface.OnClickListener {
    final ViewOnMapActivity activity;
    final List accomplishedList;
    final int position;
    final List objectives;
    final Activity2 call;
    final PhysicianActivity physicianActivity;

    AccomplishActivityListener(ViewOnMapActivity activity, List accomplishedList, int position, List objectives, Activity2 call, PhysicianActivity physicianActivity) {
        this.activity = activity;
        this.accomplishedList = accomplishedList;
        this.position = position;
        this.objectives = objectives;
        this.call = call;
        this.physicianActivity = physicianActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped dialog row, so accomplishedList must hold
        // NextCallObjective items in the same order the dialog shows them. An index outside the
        // list throws before anything is saved.
        NextCallObjective objective = (NextCallObjective) this.accomplishedList.get(which);

        NextCallObjective2 newObjective = new NextCallObjective2();
        // position is stored as the activity id, so the caller must pass the id that the call is
        // saved under.
        newObjective.setActivityId(this.position);
        newObjective.setNextCallObjectiveId(objective.getId());

        // The list belongs to the caller and keeps growing on each click, so insertAll also
        // receives entries added by earlier clicks.
        this.objectives.add(newObjective);
        // The time comes from the country's zone rather than the device's. For example, it yields
        // "14:05:09" there even when the device clock is set to another zone.
        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
        String currentTime = DateFormatFactory.createDateFormat("HH:mm:ss").format(calendar.getTime());
        this.call.setTime(currentTime);

        ActivityNextCallObjectiveDao table = new ActivityNextCallObjectiveDao(this.activity);

        // The DAO is created fresh on each click with the host activity as its context.
        boolean res1 = table.insertAll(this.objectives);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityNextCallObjective res = " + res1);

        // Each insert result is only logged. A failed write does not stop the later writes or the
        // dismissal.
        boolean activityInserted = this.activity.activityTable.insertActivity(this.call);
        Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + activityInserted);

        boolean physicianActivityRes1 = this.activity.departmentActivityDao.insertDepartmentActivity(this.physicianActivity);
        Log.i("showCalender", "AddNewActivity in PhysicianActivity table result  : " + physicianActivityRes1);

        dialog.dismiss();
    }
}
