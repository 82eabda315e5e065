/*
 * Radio filter for the results of a radius search, tied to the legal entity filter string built by
 * DistanceSearchEditorListener. Choosing all reloads the affiliation details for that string into
 * the shared currentItems list and shows them. The other two choices show the subset of
 * currentItems whose physician and legal entity have, or lack, an update in updateRepo. They leave
 * currentItems unchanged, so switching between them always filters the same base list.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.RadioGroup;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.ArrayList;
import java.util.List;

class FilteredRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final DistanceSearchEditorListener parent;
    /**
     * Filter string made from the nearby entities and fixed at construction, so each reload
     * repeats the same search.
     */
    final String query;

    FilteredRadioCheckListener(DistanceSearchEditorListener parent, String query) {
        this.parent = parent;
        this.query = query;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        List<Appointment> filtered;

        if (checkedId == R.id.frag2radiogroupall) {
            MedRepActivity.currentItems = parent.searchListener.activity.visitRepository.getAffiliationDetailsByLegalEntityIds(query);
            MedRepActivity.showItems(parent.searchListener.activity, MedRepActivity.currentItems);
        } else if (checkedId == R.id.frag2radiogroupnotupdatedonly) {
            filtered = new ArrayList<>();
            for (Appointment item : MedRepActivity.currentItems) {
                // An item counts as updated when updateRepo finds any update for its physician and
                // legal entity.
                if (parent.searchListener.activity.updateRepo.getByPhysicianAndEntity(item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    filtered.add(item);
                }
            }
            MedRepActivity.showItems(parent.searchListener.activity, filtered);
        } else if (checkedId == R.id.frag2radiogroupupdatedonly) {
            filtered = new ArrayList<>();
            for (Appointment item : MedRepActivity.currentItems) {
                if (!parent.searchListener.activity.updateRepo.getByPhysicianAndEntity(item.getPhysicianId(), item.getLegalEntityId()).isEmpty()) {
                    filtered.add(item);
                }
            }
            MedRepActivity.showItems(parent.searchListener.activity, filtered);
        }
    }
}
