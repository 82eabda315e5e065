/*
 * Switches how the visit list is searched, according to the search mode spinner. Position 1 opens
 * the search field for a distance handled by DistanceSearchEditorListener. Position 2 loads all
 * visits for the session team, and position 3 loads affiliation details for the approvals matching
 * the team selection. All three clear earlier search state first. Modes 2 and 3 reset the radio
 * group to all and attach their own filter listener.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.model.Approval;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;

import java.util.ArrayList;
import java.util.List;

class SearchModeSelectedListener implements AdapterView.OnItemSelectedListener {
    final MedRepActivity activity;

    SearchModeSelectedListener(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<LegalEntity> legalEntities;
        List<Physician> physicians;

        // Position 0 is a no-op, so resetting the spinner to 0 in the team branch does not
        // re-enter any mode.
        if (position == 0) {
            return;
        }

        if (position == 1) {
            activity.clearSearchState();
            activity.searchField.setVisibility(View.VISIBLE);
            activity.searchField.setEnabled(true);
            activity.searchModeSpinner.setVisibility(View.GONE);
            activity.searchField.setText("");
            // The label passes KEYCODE_ENTER as the action id; the editor listener ignores the id,
            // so any editor action starts the search.
            activity.searchField.setImeActionLabel("Search", KeyEvent.KEYCODE_ENTER);
            activity.searchField.setOnEditorActionListener(new DistanceSearchEditorListener(this));
            return;
        }

        if (position == 2) {
            activity.clearSearchState();
            activity.searchField.setVisibility(View.GONE);
            activity.searchField.setEnabled(false);
            activity.searchField.setOnEditorActionListener(null);
            activity.searchModeSpinner.setVisibility(View.GONE);
            activity.searchModeSpinner.setSelection(0);
            activity.filterFromButton.setEnabled(false);
            activity.filterToButton.setEnabled(false);
            // All is checked before the new listener is attached, so only an earlier listener sees
            // this change; the list is loaded explicitly below.
            activity.filterGroup.check(R.id.frag2radiogroupall);
            activity.filterGroup.setOnCheckedChangeListener(new ModeRadioCheckListener(this));
            MedRepActivity.currentItems = activity.visitRepository.getForTeam(MedRepActivity.session.getTeamId());
            MedRepActivity.showItems(activity, MedRepActivity.currentItems);
            return;
        }

        if (position != 3) {
            return;
        }

        activity.clearSearchState();
        activity.searchField.setVisibility(View.GONE);
        activity.searchField.setEnabled(false);
        activity.searchField.setOnEditorActionListener(null);
        activity.searchModeSpinner.setVisibility(View.GONE);

        // Approvals are looked up with the team selection id first and the session id second.
        List<Approval> approvals = activity.approvalRepo.findByPhysicianAndEntity(activity.teamSelection.getId(), MedRepActivity.session.getId());

        legalEntities = new ArrayList();
        physicians = new ArrayList();

        // Each approval yields one LegalEntity and one Physician at the same index, so repeated
        // approvals give repeated ids in the filters.
        for (Approval approval : approvals) {
            LegalEntity legalEntity = new LegalEntity();
            legalEntity.setId(approval.getAffiliationLegalEntityId());
            Physician physician = new Physician();
            physician.setID(approval.getAffiliationPhysicianId());
            legalEntities.add(legalEntity);
            physicians.add(physician);
        }

        activity.filterGroup.check(R.id.frag2radiogroupall);
        activity.filterGroup.setOnCheckedChangeListener(new ListRadioCheckListener(this, legalEntities, physicians));
        MedRepActivity.currentItems = activity.visitRepository.getAffiliationDetailsByIds(MedRepActivity.buildLegalEntityFilter(activity, legalEntities), MedRepActivity.buildPhysicianFilter(activity, physicians));
        MedRepActivity.showItems(activity, MedRepActivity.currentItems);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
