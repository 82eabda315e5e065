/*
 * Opens a titled list dialog of speciality names when the speciality field is tapped.
 * SpecialityItemClickListener maps the chosen index onto specialities, so specialityNames and
 * specialities must keep the same order and length.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class SpecialityChooserClickListener implements View.OnClickListener {

	final EnableEditClickListener outer;

	SpecialityChooserClickListener(EnableEditClickListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
		builder.setItems(outer.specialityNames, new SpecialityItemClickListener(this));
		builder.setTitle("Choose Physician Speciality");
		AlertDialog dialog = builder.create();
		DialogUtils.showDialog(dialog, outer.activity);
	}
}
