/*
 * When a legal entity is picked in the spinner, loads that entity's ResidentActivity rows and
 * offers their physician names as autocomplete suggestions in the contact input. Names are
 * lower-cased, trimmed and have runs of spaces collapsed before deduplication, so the suggestions
 * are the normalised forms, not the names as stored.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.GARVOVEL.pmgcrm_CRM.dao.ResidentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.ResidentActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class LegalEntitySpinnerListener implements AdapterView.OnItemSelectedListener {
    final MedRepActivity activity;
    final List legalEntities;
    final Spinner legalEntitySpinner;
    final AutoCompleteTextView contactInput;


    LegalEntitySpinnerListener(MedRepActivity mainActivity, List entities, Spinner legalEntitySpinner2, AutoCompleteTextView contactNameActivityEditText) {
        activity=mainActivity;
        legalEntities=entities;
        legalEntitySpinner=legalEntitySpinner2;
        contactInput=contactNameActivityEditText;

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // The position is read from the spinner itself rather than from the callback argument, and
        // it must index the legalEntities list, whose items are cast to LegalEntity.
        int position=legalEntitySpinner.getSelectedItemPosition();

        int legalEntityId = ((LegalEntity)legalEntities.get(position)).getId();

        List<ResidentActivity> filterDates=new ResidentActivityDao(activity).getByLegalEntityId(legalEntityId);
        Set<String> nameSet=new HashSet<>();
        List<String> contactNames=new ArrayList<>();

        for(ResidentActivity contact : filterDates){
            contactNames.add(contact.getPhysicianName());
            // Normalise case and whitespace so duplicate names collapse
            String name=contact.getPhysicianName().toLowerCase().trim().replaceAll(" +", " ");
            nameSet.add(name);
        }
        // The set is a HashSet, so suggestion order does not follow the stored order; e.g. "Jo  K
        // " and "jo k" give one entry, "jo k".
        List<String> uniqueNames=new ArrayList<>();
        for(String name : nameSet) {
            uniqueNames.add(name);
        }
        ArrayAdapter<String> nameAdapters = new ArrayAdapter<String>(activity,
                android.R.layout.simple_dropdown_item_1line, uniqueNames);

        contactInput.setAdapter(nameAdapters);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
