/*
 * Reacts to a physician choice by listing, in the legal entity spinner, the entity names of that
 * physician's appointments. It then hands that list and the chosen position to
 * SubcategoryProductSelectedListener.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.model.Appointment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SubcategorySelectedListener implements AdapterView.OnItemSelectedListener {
    final List options;
    final PharmacyVisit.PharmacyVisitFragment fragment;

    SubcategorySelectedListener(PharmacyVisit.PharmacyVisitFragment fragment,List options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the blank placeholder and is ignored.
        if (position == 0) {
            return;
        }

        fragment.resetPageSpecialFields();

        List<String> pharmacyListFiltered = new ArrayList<String>();
        // Entities start at index 1, after the blank that the next listener skips.
        pharmacyListFiltered.add("");
        for(Appointment pharmacy : PharmacyVisit.appointments){


            // Substring matching can add entities of other physicians whose names contain the
            // chosen one, and an entity appears once per matching appointment.
            if(pharmacy.getPhysicianName().contains((CharSequence) options.get(position))){

                pharmacyListFiltered.add(pharmacy.getLegalEntityName());
            }
        }

        fragment.legalEntitySpinner.setEnabled(true);

        ArrayAdapter adapter = new ArrayAdapter(fragment.getActivity(),android.R.layout.simple_spinner_item, Arrays.copyOf(pharmacyListFiltered.toArray(), pharmacyListFiltered.toArray().length, String[].class));
        fragment.legalEntitySpinner.setAdapter(adapter);
        fragment.legalEntitySpinner.setOnItemSelectedListener(new SubcategoryProductSelectedListener(this,pharmacyListFiltered,position));

        // With a single match, the list holds the blank plus that entity, which is selected
        // straight away.
        if(pharmacyListFiltered.size() == 2){
            fragment.legalEntitySpinner.setSelection(1);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
