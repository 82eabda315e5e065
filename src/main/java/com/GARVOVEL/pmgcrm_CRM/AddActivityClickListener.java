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
    final int position;
    final List items;
    final List list;

    /**
     * Argument order matters: the first list holds the selectable objectives, and the second
     * collects new NextCallObjective2 rows.
     */
    AddActivityClickListener(LegalEntityActivity legalEntityActivity, List list, int i, List list1, com.GARVOVEL.pmgcrm_CRM.model.Activity2 activity2, com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity physicianActivity) {

        activity = legalEntityActivity;
        items = list;
        position = i;

        this.list = list1;
        activityRecord=activity2;
        physicianRecord=physicianActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // i is the dialog's chosen index into items. position becomes the activity id on the new
        // objective link.
        NextCallObjective t = (NextCallObjective)items.get(i);//select the objective at position i

        NextCallObjective2 nto = new NextCallObjective2();
        nto.setActivityId(position);
        nto.setObjectiveId(t.getId());
        // list belongs to the caller, so the new entry stays in it, and insertAll writes every
        // entry the list holds.
        list.add(nto);
        //add the activity record to the database and insert its Next Call Objective

        ActivityNextCallObjectiveDao alb2 = new ActivityNextCallObjectiveDao(activity.getApplicationContext());
        boolean res= alb2.insertAll(list);

        Log.i("MedRepAct-AccomplishAct", "AddNewActivityNextCallObjective res = " + res + "");


        // Insert results are only logged. The dialog closes whatever they return.
        boolean t01   = activity.activityDao.insertActivity(activityRecord);
        Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + t01);

        boolean t02   =  activity.departmentTypeDao.insertDepartmentActivity(physicianRecord);
        Log.i("showCalender", "AddNewActivity in PhysicianActivity table result  : " + t02);
        dialogInterface.dismiss();
    }
}
