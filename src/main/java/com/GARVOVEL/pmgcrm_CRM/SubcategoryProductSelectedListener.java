/*
 * Resolves the affiliation once a legal entity is picked in the spinner filled by
 * SubcategorySelectedListener. It saves the affiliation and its frequency details to static
 * PharmacyVisit fields, then refreshes the page 2 filters.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.List;

class SubcategoryProductSelectedListener implements AdapterView.OnItemSelectedListener {
    final List options;
    /**
     * This is the physician's index in the parent's options, read back to match the physician
     * name.
     */
    final int position;
    final SubcategorySelectedListener parent;

    SubcategoryProductSelectedListener(SubcategorySelectedListener parent, List options, int position) {
        this.parent = parent;
        this.options = options;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
            return;
        }

        this.parent.fragment.resetCompetitorFields();


        for(Appointment pharmacy : PharmacyVisit.appointments){
            // Every appointment whose names contain both choices is applied in turn, so with
            // several matches the last one sets the selection.
            if(pharmacy.getLegalEntityName().contains((CharSequence) options.get(position))
                    && pharmacy.getPhysicianName().contains((CharSequence) this.parent.options.get(this.position))){
                PharmacyVisit.selectedShipment = this.parent.fragment.affiliationDao.findAffiliation(pharmacy.getPhysicianId(), pharmacy.getLegalEntityId());
                PharmacyVisit.selectedAffiliationDetails = this.parent.fragment.physicianFrequencyDao.findByPhysicianAndEntity(PharmacyVisit.selectedShipment.getPhysicianId(), PharmacyVisit.selectedShipment.getLegalEntityId());
                this.parent.fragment.refreshPage2Filters();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
