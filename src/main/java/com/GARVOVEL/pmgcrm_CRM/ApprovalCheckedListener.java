/*
 * Saves an approval record each time the approval check box is toggled. The record is tied to the
 * current period, the activity's current target, the selected visit and its pharmacy, and the
 * logged-in person. Both branches build the same record except for the approved flag, which is 1
 * when checked and 0 when unchecked, and each toggle passes a freshly built record to save.
 * MedRepActivity.currentPeriod and selectedVisit are dereferenced, so both must be set before the
 * box can be toggled.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.CompoundButton;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

class ApprovalCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MedRepActivity activity;

    ApprovalCheckedListener(MedRepActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            com.GARVOVEL.pmgcrm_CRM.model.Approval approval = new com.GARVOVEL.pmgcrm_CRM.model.Approval();

            approval.setPeriodId(MedRepActivity.currentPeriod.getId());
            approval.setTargetId(activity.currentTarget.getId());
            approval.setVisitId(MedRepActivity.selectedVisit.getId());
            approval.setPharmacyId(MedRepActivity.selectedVisit.getPharmacyId());
            // The user id comes from the login session and is looked up again through
            // PersonDao on each toggle.
            approval.setUserId(new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(SBPApplicationClass.appContext)
                    .getPersonById(AppUtils.getLoginSession(SBPApplicationClass.appContext).getUserId()).getId());
            // Status 0 and type 1 are set the same way in both branches.
            approval.setStatus(0);
            approval.setType(1);
            approval.setApproved(1);
            activity.approvalDataSource.save(approval);
        } else {
            // Unchecking saves another record with approved 0; nothing here removes the record
            // saved when the box was checked.
            com.GARVOVEL.pmgcrm_CRM.model.Approval approval = new com.GARVOVEL.pmgcrm_CRM.model.Approval();

            approval.setPeriodId(MedRepActivity.currentPeriod.getId());
            approval.setTargetId(activity.currentTarget.getId());
            approval.setVisitId(MedRepActivity.selectedVisit.getId());
            approval.setPharmacyId(MedRepActivity.selectedVisit.getPharmacyId());
            approval.setUserId(new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(SBPApplicationClass.appContext)
                    .getPersonById(AppUtils.getLoginSession(SBPApplicationClass.appContext).getUserId()).getId());
            approval.setStatus(0);
            approval.setType(1);
            approval.setApproved(0);
            activity.approvalDataSource.save(approval);
        }
    }
}
