/*
 * Saves an Approval for the current pharmacy and pharmacist whenever the checkbox changes state.
 * The record takes its pharmacy, pharmacist and affiliation ids from the static visit selections,
 * and the team of the logged-in user. It is flagged not submitted and updated, carries void 1 when
 * checked or 0 when not, and the fragment's store then saves it.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.CompoundButton;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.model.Approval;

class OrderCheckedListenerAlt implements CompoundButton.OnCheckedChangeListener {

    final PharmacyVisit.PharmacyVisitFragment fragment;

    OrderCheckedListenerAlt(PharmacyVisit.PharmacyVisitFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches need currentLegalEntity, currentPhysician and selectedShipment already set, and a team
        // for the current user. Otherwise a null dereference follows.
        if(isChecked){
            Approval oa = new Approval();
            oa.setPharmacyId(PharmacyVisit.currentLegalEntity.getId());
            oa.setPharmacistId(PharmacyVisit.currentPhysician.getID());
            oa.setAffiliationLegalEntityId(PharmacyVisit.selectedShipment.getLegalEntityId());
            oa.setAffiliationPhysicianId(PharmacyVisit.selectedShipment.getPhysicianId());
            // The team comes from TeamDao by the login session's person id, with a new DAO built
            // on each change.
            TeamDao teamdao = new TeamDao(SBPApplicationClass.appContext);
            oa.setTeamId(teamdao.getByPersonId(AppUtils.getLoginSession(SBPApplicationClass.appContext).getId()).getId());
            oa.setIsSubmitted(0);
            oa.setIsUpdated(1);
            // Checked marks the record void with 1; the unchecked branch writes 0 and is otherwise
            // identical.
            oa.setVoid(1);
            // A new Approval object is built and saved for every change of state.
            fragment.linkedAffiliationPharmacyStore.save(oa);

        }else{
            Approval oa = new Approval();
            oa.setPharmacyId(PharmacyVisit.currentLegalEntity.getId());
            oa.setPharmacistId(PharmacyVisit.currentPhysician.getID());
            oa.setAffiliationLegalEntityId(PharmacyVisit.selectedShipment.getLegalEntityId());
            oa.setAffiliationPhysicianId(PharmacyVisit.selectedShipment.getPhysicianId());
            TeamDao teamdao = new TeamDao(SBPApplicationClass.appContext);
            oa.setTeamId(teamdao.getByPersonId(AppUtils.getLoginSession(SBPApplicationClass.appContext).getId()).getId());
            oa.setIsSubmitted(0);
            oa.setIsUpdated(1);
            oa.setVoid(0);
            fragment.linkedAffiliationPharmacyStore.save(oa);
        }
    }
}
