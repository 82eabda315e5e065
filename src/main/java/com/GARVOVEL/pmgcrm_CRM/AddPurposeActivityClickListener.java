/*
 * Handles a pick in a service-purpose dialog. The chosen ServicePurpose becomes a new TaskCounts
 * row, which is appended to the caller's list, and the whole list is saved. Then the activity
 * record and its link entry are inserted and the dialog is dismissed. These steps run in a fixed
 * order and each result is only logged, so a false save does not stop the inserts that follow.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityServicePurposeStore;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.ServicePurpose;
import com.GARVOVEL.pmgcrm_CRM.model.TaskCounts;

import java.util.List;

// Dialog click listener that stores the chosen service purpose and inserts the activity
class AddPurposeActivityClickListener implements DialogInterface.OnClickListener {
    final CoverageListActivity activity;
    /**
     * Raw list indexed by dialog position; each element must be a ServicePurpose or the cast in
     * onClick throws ClassCastException.
     */
    final List purposes;
    final int purposeIndex;
    /**
     * Owned by the caller and changed here: every click appends one more row before the full list
     * is saved.
     */
    final List activities;
    final Activity2 activityRecord;
    final ActivityLink entry;

    AddPurposeActivityClickListener(CoverageListActivity activity, List purposes, int purposeIndex, List activities, Activity2 activityRecord, ActivityLink entry) {
        this.activity = activity;
        this.purposes = purposes;
        this.purposeIndex = purposeIndex;
        this.activities = activities;
        this.activityRecord = activityRecord;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServicePurpose purpose = (ServicePurpose) purposes.get(which);
        TaskCounts taskCount = new TaskCounts();
        taskCount.setActivityId(purposeIndex);
        taskCount.setDone(purpose.getId());
        taskCount.setPending(1);
        taskCount.setSkipped(1);
        taskCount.setFailed(0);
        activities.add(taskCount);

        ActivityServicePurposeStore serviceStore = new ActivityServicePurposeStore(activity.getApplicationContext());
        boolean res = serviceStore.saveServicePurposes(activities);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityservicepurpose res = " + res);

        // The record is inserted exactly as passed in; no times or status are set on it here.
        boolean resid = activity.activityRepo.insertActivity(activityRecord);
        Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + resid);

        activity.physicianVisitLinkDao.insertActivity(entry);
        dialog.dismiss();
    }
}
