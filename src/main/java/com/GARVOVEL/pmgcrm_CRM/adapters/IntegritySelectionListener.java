/*
 * Records the text of the spinner item chosen in one IntegrityAdapter row into
 * IntegrityAdapter.selections, keyed by that row's position, replacing any earlier choice for the
 * row.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.AdapterView;

class IntegritySelectionListener implements AdapterView.OnItemSelectedListener {
	
	final IntegrityAdapter	owner;
	final int				position;
	
	IntegritySelectionListener(IntegrityAdapter owner, int position) {
		this.owner	= owner;
		this.position = position;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		String currentSpinnerValue	= parent.getItemAtPosition(pos).toString();
		IntegrityAdapter.selections.put(this.position, currentSpinnerValue);
	}
	
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
