/*
 * Handles a pick from a list dialog of service purposes. The chosen option becomes a TaskCounts
 * record that is appended to the shared activities list, and that whole list is saved through
 * ActivityServicePurposeStore. The held Activity2 and PhysicianActivity records are then inserted
 * through the host screen's repositories, and the dialog closes. Each save result is only logged,
 * and nothing is undone if a later insert fails.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityServicePurposeStore;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;
import com.GARVOVEL.pmgcrm_CRM.model.ServicePurpose;
import com.GARVOVEL.pmgcrm_CRM.model.TaskCounts;

import java.util.List;

class AddActivityOnSelectListener implements DialogInterface.OnClickListener {

    final CoverageListActivity activity;

    /**
     * Options are kept in dialog order, so the index the dialog passes selects the matching
     * element, and each element is expected to be a ServicePurpose.
     */
    final List options;

    final int purposeId;

    /**
     * The caller's own list: each click appends to it, so the caller sees every added record.
     */
    final List activities;

    final Activity2 activityRecord;

    final PhysicianActivity physicianActivity;

    AddActivityOnSelectListener(CoverageListActivity activity, List options, int purposeId, List activities,

        Activity2 activityRecord, PhysicianActivity physicianActivity) {

        this.activity = activity;

        this.options = options;

        this.purposeId = purposeId;

        this.activities = activities;

        this.activityRecord = activityRecord;

        this.physicianActivity = physicianActivity;

    }

    @Override public void onClick(DialogInterface dialog, int which) {

        // The cast throws ClassCastException if the option list holds anything other than
        // ServicePurpose objects.
        ServicePurpose servicePurpose = (ServicePurpose) this.options.get(which);
        TaskCounts taskCounts = new TaskCounts();
        taskCounts.setActivityId(this.purposeId);
        taskCounts.setDone(servicePurpose.getId());
        taskCounts.setPending(1);
        taskCounts.setSkipped(1);
        taskCounts.setFailed(0);
        // The whole list, earlier entries included, is passed to saveServicePurposes below.
        this.activities.add(taskCounts);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivity" + "servicepurpose res = " +

            new ActivityServicePurposeStore(this.activity.getApplicationContext()).saveServicePurposes(this.activities));
        Log.i("showCalender", "AddNewActivity in activity table" + "\tresult  : " + this.activity

        .activityRepo.insertActivity(this.activityRecord));
        Log.i("showCalender", "AddNewActivity in PhysicianActivity table" + " result  : " + this.activity

        .departmentActivityDao.insertDepartmentActivity(this.physicianActivity));

        dialog.dismiss();
    }

}
