/*
 * Applies the speciality picked in the speciality dialog: the item index selects from the
 * specialities list of EnableEditClickListener, its id and description are set on the selected
 * physician, and the description is shown in the speciality field.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.model.Speciality;

class SpecialityItemClickListener implements DialogInterface.OnClickListener {
	
	final SpecialityChooserClickListener outer;

	SpecialityItemClickListener(SpecialityChooserClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Elements must be Speciality objects; nothing is written to storage here.
		Speciality selected = (Speciality) outer.outer.specialities.get(which);
		outer.outer.activity.selectedPhysician.setSpecialityID(selected.getId());
		outer.outer.activity.selectedPhysician.setSpecialityDescription(selected.getDescription());
		outer.outer.activity.specialityView.setText(selected.getDescription());
	}
}
