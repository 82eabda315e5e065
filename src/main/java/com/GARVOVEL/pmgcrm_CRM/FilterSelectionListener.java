package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.model.Approval;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter-mode spinner. 1 searches by typed distance, 2 lists the brick of the visit's legal
 * entity, and 3 lists approved entity and physician pairs. Position 0 does nothing.
 */
class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
    final PharmacyVisit.PharmacyVisitFragment fragment;

    FilterSelectionListener(PharmacyVisit.PharmacyVisitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            return;
        }
        if (position == 1) {
            fragment.resetFilterState();
            fragment.searchText.setVisibility(View.VISIBLE);
            fragment.searchText.setEnabled(true);
            fragment.filterSpinner.setVisibility(View.GONE);
            fragment.searchText.setText("");
            fragment.searchText.setImeActionLabel("Search", KeyEvent.KEYCODE_ENTER);
            // After the distance is typed, the IME action runs DistanceSearchListener.
            fragment.searchText.setOnEditorActionListener(new DistanceSearchListener(this));
        } else if (position == 2) {
            fragment.resetFilterState();
            fragment.searchText.setVisibility(View.GONE);
            fragment.searchText.setEnabled(false);
            fragment.searchText.setOnEditorActionListener(null);
            fragment.filterSpinner.setVisibility(View.GONE);
            fragment.filterSpinner.setSelection(0);
            fragment.firstFilterButton.setEnabled(false);
            fragment.secondFilterButton.setEnabled(false);
            // The new radio listener is set after this check, so the check does not run it. The
            // list for this mode is loaded directly below.
            fragment.filterRadioGroup.check(R.id.frag2radiogroupall);
            fragment.filterRadioGroup.setOnCheckedChangeListener(new AllFilterRadioListener(this));
            // brickPharmacies is static, so the radio listeners narrow this same list later.
            PharmacyVisit.brickPharmacies = fragment.appointmentDao.getByBrick(PharmacyVisit.legalEntity.getBrickId());
            fragment.applyFilteredList(PharmacyVisit.brickPharmacies);
        } else if (position == 3) {
            fragment.resetFilterState();
            fragment.searchText.setVisibility(View.GONE);
            fragment.searchText.setEnabled(false);
            fragment.searchText.setOnEditorActionListener(null);
            fragment.filterSpinner.setVisibility(View.GONE);
            // Approvals for the current physician and legal entity become id-only LegalEntity and
            // Physician objects. They are paired by index and used only to build the id lists for
            // the query.
            List<Approval> approvals = fragment.approvalDao.getApprovals(PharmacyVisit.physician.getId(), PharmacyVisit.legalEntity.getId());
            List<LegalEntity> legalEntities = new ArrayList<>();
            List<Physician> physicians = new ArrayList<>();
            for (Approval item : approvals) {
                LegalEntity he = new LegalEntity();
                he.setId(item.getLegalEntityId());
                Physician p = new Physician();
                p.setId(item.getPhysicianId());
                legalEntities.add(he);
                physicians.add(p);
            }
            fragment.filterRadioGroup.check(R.id.frag2radiogroupall);
            // Checking "all" before setting the listener keeps this listener from running for that
            // check.
            fragment.filterRadioGroup.setOnCheckedChangeListener(new ListFilterRadioListener(this, legalEntities, physicians));
            PharmacyVisit.brickPharmacies = fragment.appointmentDao.getByLegalEntitiesAndPhysicians(fragment.buildIdList(legalEntities), fragment.buildPhysicianIds(physicians));
            fragment.applyFilteredList(PharmacyVisit.brickPharmacies);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
