/*
 * Handles the filter-type spinner. Position 1 prepares the box for a distance search, 2 filters by
 * the current legal entity's brick, and 3 by the approvals linking the current physician and legal
 * entity. Each case first resets the filter fields and sets which of filterEdit and filterChoice
 * is visible. Cases 2 and 3 check the "all" radio, install the matching radio listener and load
 * PharmacyVisit.allAppointments at once. The distance case loads nothing until a value is
 * submitted through DistanceSearchListener.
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

class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
    final PharmacyVisit.PharmacyVisitFragment fragment;

    FilterSelectionListener(PharmacyVisit.PharmacyVisitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 leaves the current filter and listeners as they are.
        if (position == 0) {
            return;
        }
        if (position == 1) {
            fragment.resetFilterFields();
            fragment.filterEdit.setVisibility(View.VISIBLE);
            fragment.filterEdit.setEnabled(true);
            fragment.filterChoice.setVisibility(View.GONE);
            fragment.filterEdit.setText("");
            // The box's action button is labelled "Search" with the enter key code as its id.
            // Submitting it triggers the distance listener set next.
            fragment.filterEdit.setImeActionLabel("Search", KeyEvent.KEYCODE_ENTER);
            fragment.filterEdit.setOnEditorActionListener(new DistanceSearchListener(this));
        } else if (position == 2) {
            fragment.resetFilterFields();
            fragment.filterEdit.setVisibility(View.GONE);
            fragment.filterEdit.setEnabled(false);
            // Detaching the editor listener stops an earlier distance listener from firing on the
            // hidden box.
            fragment.filterEdit.setOnEditorActionListener(null);
            fragment.filterChoice.setVisibility(View.GONE);
            fragment.filterChoice.setSelection(0);
            // The calculate and update buttons are disabled only in the brick case.
            fragment.calculateButton.setEnabled(false);
            fragment.updateButton.setEnabled(false);
            // The radio is checked before the new listener is attached, so the event reaches the
            // old listener. The explicit load below then sets the shown list.
            fragment.radioGroup.check(R.id.frag2radiogroupall);
            fragment.radioGroup.setOnCheckedChangeListener(new AllFilterRadioListener(this));
            PharmacyVisit.allAppointments = fragment.affiliationDao.getAffiliationDetailsByBrick(PharmacyVisit.currentLegalEntity.getBrickId());
            fragment.populateFilters(PharmacyVisit.allAppointments);
        } else if (position == 3) {
            fragment.resetFilterFields();
            fragment.filterEdit.setVisibility(View.GONE);
            fragment.filterEdit.setEnabled(false);
            fragment.filterEdit.setOnEditorActionListener(null);
            fragment.filterChoice.setVisibility(View.GONE);
            // The approvals come from linkedAffiliationPharmacyStore, keyed by the current
            // physician and legal entity.
            List<Approval> approvals = fragment.linkedAffiliationPharmacyStore.findByPhysicianAndEntity(PharmacyVisit.currentPhysician.getID(), PharmacyVisit.currentLegalEntity.getId());
            List<LegalEntity> legalEntities = new ArrayList<>();
            List<Physician> physicians = new ArrayList<>();
            // Each approval yields one LegalEntity and one Physician carrying only ids, in the
            // same order. The two lists stay index-aligned and are used only to build id strings.
            for (Approval item : approvals) {
                LegalEntity he = new LegalEntity();
                he.setId(item.getAffiliationLegalEntityId());
                Physician p = new Physician();
                p.setID(item.getAffiliationPhysicianId());
                legalEntities.add(he);
                physicians.add(p);
            }
            fragment.radioGroup.check(R.id.frag2radiogroupall);
            // Both lists are handed over so that "All" can rebuild exactly this query later.
            fragment.radioGroup.setOnCheckedChangeListener(new ListFilterRadioListener(this, legalEntities, physicians));
            PharmacyVisit.allAppointments = fragment.affiliationDao.getAffiliationDetailsByIds(fragment.joinClientNames(legalEntities), fragment.joinPhysicianIds(physicians));
            fragment.populateFilters(PharmacyVisit.allAppointments);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
