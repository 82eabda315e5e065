/*
 * Stores the text of the picked spinner item, the blank entry included, into
 * IntegrityAdapter.selectedValues at this listener's row index. The previous entry there is
 * removed first; a failed removal is ignored before the insert.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class IntegritySelectionListener implements AdapterView.OnItemSelectedListener {
    final IntegrityAdapter owner;
    final int position;

    IntegritySelectionListener(IntegrityAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        String val = adapterView.getItemAtPosition(pos).toString();

        try {
            IntegrityAdapter.selectedValues.remove(position);
        } catch (Exception eord) {
        }
        IntegrityAdapter.selectedValues.add(position, val);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
