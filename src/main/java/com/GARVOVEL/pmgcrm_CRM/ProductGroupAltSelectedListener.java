/*
 * Builds the group detail spinner for the alternate visit view from the appointments whose
 * physician name contains the chosen category text. It passes that list and the chosen position to
 * a ProductGroupAltDetailListener. The detail list starts with a blank entry and gets one name per
 * matching appointment, so the same name can appear more than once.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ProductGroupAltSelectedListener implements AdapterView.OnItemSelectedListener {

    final MedRepActivity activity;
    final List items;


    ProductGroupAltSelectedListener(MedRepActivity activity, List items) {

        this.activity = activity;
        this.items = items;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        switch (pos) {
            case 0:
                return;
            default:
                activity.resetGroupDetails();
                List spinnerArray = new ArrayList();
                spinnerArray.add("");

                for (com.GARVOVEL.pmgcrm_CRM.model.Appointment appointment : MedRepActivity.appointments) {

                    // items is indexed by the raw spinner position, so it lines up row for row
                    // with the spinner: picking row 2 matches names containing items.get(2).
                    if (appointment.getPhysicianName().contains((CharSequence) items.get(pos))) {
                        spinnerArray.add(appointment.getPhysicianName());
                    }
                }

                activity.groupDetailSpinner.setEnabled(true);

                // The list is copied into a String[] for the adapter, and the list itself goes to
                // the detail listener so it can look names up by spinner position.
                ArrayAdapter groupDetailAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, Arrays.copyOf(spinnerArray.toArray(), spinnerArray.toArray().length, String[].class));
                activity.groupDetailSpinner.setAdapter(groupDetailAdapter);
                activity.groupDetailSpinner.setOnItemSelectedListener(new ProductGroupAltDetailListener(this, spinnerArray, pos));

                // A single match gives the blank entry plus one name, which is selected at once,
                // so the detail listener's lookup runs without a tap.
                if(spinnerArray.size() == 2){
                    activity.groupDetailSpinner.setSelection(1);
                }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
