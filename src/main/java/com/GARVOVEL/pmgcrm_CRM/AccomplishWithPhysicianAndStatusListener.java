/*
 * Handles a tap in the objective dialog for a physician visit. The tapped entry becomes a
 * NextCallObjective2 that is tied to position and appended to the caller's objectives list. The
 * call is stamped with the current country-zone HH:mm:ss time and the objectives are written. The
 * call is then marked with status 1 and inserted, and the physician link is saved through
 * physicianVisitTable. The dialog is dismissed last.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class AccomplishWithPhysicianAndStatusListener implements DialogInterface.OnClickListener {
    final ViewOnMapActivity activity;
    final List accomplishedList;
    final int position;
    final List objectives;
    final Activity2 call;
    final ActivityLink physicianActivity;

    AccomplishWithPhysicianAndStatusListener(ViewOnMapActivity activity, List accomplishedList, int position, List objectives, Activity2 call, ActivityLink physicianActivity) {
        this.activity = activity;
        this.accomplishedList = accomplishedList;
        this.position = position;
        this.objectives = objectives;
        this.call = call;
        this.physicianActivity = physicianActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes accomplishedList directly, so the list must match the dialog's row order.
        NextCallObjective objective = (NextCallObjective) this.accomplishedList.get(which);

        NextCallObjective2 newObjective = new NextCallObjective2();
        newObjective.setActivityId(this.position);
        newObjective.setNextCallObjectiveId(objective.getId());

        // The objectives list keeps entries from earlier clicks, and all of them are passed to
        // insertAll.
        this.objectives.add(newObjective);
        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
        String currentTime = DateFormatFactory.createDateFormat("HH:mm:ss").format(calendar.getTime());
        this.call.setTime(currentTime);

        ActivityNextCallObjectiveDao table = new ActivityNextCallObjectiveDao(this.activity);

        boolean res1 = table.insertAll(this.objectives);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityNextCallObjective res = " + res1);

        // The status is set after the objectives are written and before the call insert, so the
        // stored call row carries status 1.
        this.call.setStatus(1);
        boolean activityInserted = this.activity.activityTable.insertActivity(this.call);
        Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + activityInserted);

        // The link insert gives no checked or logged result. A failure here is silent, and the
        // dialog still closes.
        this.activity.physicianVisitTable.insertActivity(this.physicianActivity);
        dialog.dismiss();
    }
}
