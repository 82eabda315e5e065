/*
 * Radio filter for the approval-based selection that SearchModeSelectedListener sets up. Choosing
 * all rebuilds the legal entity and physician filters from the two stored lists and reloads the
 * matching affiliation details into currentItems. The other choices show the currentItems entries
 * that have, or lack, updates in updateRepo for their physician and legal entity, without changing
 * currentItems.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.RadioGroup;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.ArrayList;
import java.util.List;

class ListRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SearchModeSelectedListener parent;
    /**
     * As passed by SearchModeSelectedListener, these lists hold id-only LegalEntity and Physician
     * objects built from the same approvals, so position i in each comes from one approval.
     */
    final List modelList;
    final List detailList;

    ListRadioCheckListener(SearchModeSelectedListener parent, List modelList, List detailList) {
        this.parent = parent;
        this.modelList = modelList;
        this.detailList = detailList;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        List<Appointment> filtered;

        if (checkedId == R.id.frag2radiogroupall) {
            MedRepActivity.currentItems = this.parent.activity.visitRepository.getAffiliationDetailsByIds(MedRepActivity.buildLegalEntityFilter(this.parent.activity, modelList), MedRepActivity.buildPhysicianFilter(this.parent.activity, detailList));
            MedRepActivity.showItems(this.parent.activity, MedRepActivity.currentItems);
        } else if (checkedId == R.id.frag2radiogroupnotupdatedonly) {
            filtered = new ArrayList<>();
            for (Appointment item : MedRepActivity.currentItems) {
                if (parent.activity.updateRepo.getByPhysicianAndEntity(item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    filtered.add(item);
                }
            }
            MedRepActivity.showItems(parent.activity, filtered);
        } else if (checkedId == R.id.frag2radiogroupupdatedonly) {
            filtered = new ArrayList<>();
            for (Appointment item : MedRepActivity.currentItems) {
                if (!parent.activity.updateRepo.getByPhysicianAndEntity(item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    filtered.add(item);
                }
            }
            MedRepActivity.showItems(parent.activity, filtered);
        }
    }
}
