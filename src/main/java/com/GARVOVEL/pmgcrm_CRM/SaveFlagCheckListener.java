/*
 * Records an approval flag each time the checkbox changes. A new Approval for the current user,
 * visit, pharmacy, branch and team is saved through activity.approvalDao, with flag 1 when checked
 * and 0 when unchecked. Status and type get the same values in both branches, so the flag is the
 * only difference. Each toggle builds and saves a new object; whether it replaces earlier records
 * depends on approvalDao.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.CompoundButton;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.model.Approval;

class SaveFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MedRepActivity activity;

    SaveFlagCheckListener(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton unused, boolean isChecked) {
        if (isChecked) {
            Approval aFlag = new Approval();
            aFlag.setUserId(MedRepActivity.currentUser.getId());
            aFlag.setVisitId(activity.currentVisit.getId());
            aFlag.setPharmacyId(MedRepActivity.currentPharmacy.getPharmacyId());
            aFlag.setBranchId(MedRepActivity.currentPharmacy.getBranchId());
            // The team id is the value of open() on the team TeamDao finds for the user id in the
            // stored login session, not for MedRepActivity.currentUser.
            aFlag.setTeamId(new TeamDao(SBPApplicationClass.context).getByPersonId(AppUtils.getLoginSession(SBPApplicationClass.context).getUserId()).open());
            aFlag.setStatus(0);
            aFlag.setType(1);
            aFlag.setFlag(1);
            activity.approvalDao.save(aFlag);
        } else {
            Approval aFlag = new Approval();
            aFlag.setUserId(MedRepActivity.currentUser.getId());
            aFlag.setVisitId(activity.currentVisit.getId());
            aFlag.setPharmacyId(MedRepActivity.currentPharmacy.getPharmacyId());
            aFlag.setBranchId(MedRepActivity.currentPharmacy.getBranchId());
            aFlag.setTeamId(new TeamDao(SBPApplicationClass.context).getByPersonId(AppUtils.getLoginSession(SBPApplicationClass.context).getUserId()).open());
            aFlag.setStatus(0);
            aFlag.setType(1);
            aFlag.setFlag(0);
            activity.approvalDao.save(aFlag);
        }
    }
}
