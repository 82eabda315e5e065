/*
 * Stores the text of the picked spinner item, the blank entry included, into
 * IntegrityRecyclerAdapter.selectedValues at the row index this listener was created for. The old
 * entry at that index is removed first, and a failed removal is ignored before the insert.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class IntegrityRecyclerSelectionListener implements AdapterView.OnItemSelectedListener {
    final IntegrityRecyclerAdapter owner;
    final int position;

    IntegrityRecyclerSelectionListener(IntegrityRecyclerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        String val = adapterView.getItemAtPosition(pos).toString();

        try {
            IntegrityRecyclerAdapter.selectedValues.remove(position);
        } catch (Exception eord) {
        }
        IntegrityRecyclerAdapter.selectedValues.add(position, val);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
