/*
 * Applies the degree chosen in the degree dialog: the item index selects from the degrees list of
 * EnableEditClickListener, its id is set on the selected physician and its name is shown in the
 * degree field.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.model.AcademicDegree;

class DegreeItemClickListener implements DialogInterface.OnClickListener {
	
	final DegreeChooserClickListener outer;

	DegreeItemClickListener(DegreeChooserClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index must be valid in degrees; nothing is written to the database here.
		AcademicDegree selected = (AcademicDegree) outer.outer.degrees.get(which);
		outer.outer.activity.selectedPhysician.setAcademicDegreeID(selected.getId());
		outer.outer.activity.academicDegreeView.setText(selected.getName());
	}
}
