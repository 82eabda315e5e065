package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;

import java.util.List;

/**
 * Saves the objective picked in the dialog together with the pending activity record and its
 * physician record.
 */
class AddActivityClickListener implements DialogInterface.OnClickListener {
    final LegalEntityActivity activity;

    final com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity physicianRecord;
    final com.GARVOVEL.pmgcrm_CRM.model.Activity2 activityRecord;
    final int activityId;
    final List items;
    final List newObjectives;

    /**
     * Argument order matters: the first list holds the selectable objectives, and the second
     * collects new NextCallObjective2 rows.
     */
    AddActivityClickListener(LegalEntityActivity legalEntityActivity, List items, int activityId, List newObjectives, com.GARVOVEL.pmgcrm_CRM.model.Activity2 activityRecord, com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity physicianRecord) {

        activity = legalEntityActivity;
        this.items = items;
        this.activityId = activityId;

        this.newObjectives = newObjectives;
        this.activityRecord=activityRecord;
        this.physicianRecord=physicianRecord;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // which is the dialog's chosen index into items. activityId goes on the new objective
        // link.
        NextCallObjective objective = (NextCallObjective)items.get(which);//select the objective at position which

        NextCallObjective2 objectiveLink = new NextCallObjective2();
        objectiveLink.setActivityId(activityId);
        objectiveLink.setNextCallObjectiveId(objective.getId());
        // newObjectives belongs to the caller, so the new entry stays in it, and insertAll writes
        // every entry the list holds.
        newObjectives.add(objectiveLink);
        //add the activity record to the database and insert its Next Call Objective

        ActivityNextCallObjectiveDao objectiveDao = new ActivityNextCallObjectiveDao(activity.getApplicationContext());
        boolean res= objectiveDao.insertAll(newObjectives);

        Log.i("MedRepAct-AccomplishAct", "AddNewActivityNextCallObjective res = " + res + "");


        // Insert results are only logged. The dialog closes whatever they return.
        boolean activityInserted   = activity.activityDao.insertActivity(activityRecord);
        Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + activityInserted);

        boolean physicianInserted   =  activity.departmentTypeDao.insertDepartmentActivity(physicianRecord);
        Log.i("showCalender", "AddNewActivity in PhysicianActivity table result  : " + physicianInserted);
        dialogInterface.dismiss();
    }
}
