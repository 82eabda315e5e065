/*
 * Resolves the affiliation once a legal entity is picked in the spinner filled by
 * CategorySelectedListener2. It stores the affiliation and its frequency details in static
 * PharmacyVisit fields and refreshes the page 2 totals.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.List;

class ProductSelectedListener2 implements AdapterView.OnItemSelectedListener {
    final List options;
    /**
     * This is the position the physician had in the parent's options; the parameter of
     * onItemSelected hides it inside that method.
     */
    final int position;
    final CategorySelectedListener2 parent;

    ProductSelectedListener2(CategorySelectedListener2 parent,List options, int position) {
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
            // Both names match by substring, and there is no break: each matching appointment
            // reassigns the selection and refreshes totals, so the last one wins.
            if(pharmacy.getLegalEntityName().contains((CharSequence) options.get(position))
                    && pharmacy.getPhysicianName().contains((CharSequence) this.parent.options.get(this.position))){
                PharmacyVisit.selectedShipment = this.parent.fragment.affiliationDao.findAffiliation(pharmacy.getPhysicianId(), pharmacy.getLegalEntityId());

                PharmacyVisit.selectedAffiliationDetails = this.parent.fragment.physicianFrequencyDao.findByPhysicianAndEntity(PharmacyVisit.selectedShipment.getPhysicianId(), PharmacyVisit.selectedShipment.getLegalEntityId());
                this.parent.fragment.refreshPage2Totals();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
