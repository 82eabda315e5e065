/*
 * Turns the physician detail fields on ContactActivity into editable inputs. The email, mobile,
 * date, degree and speciality views are enabled and a toast tells the user. The degree and
 * speciality fields get chooser dialogs, and the add icon switches to saving the physician. The
 * chooser item listeners later read the lists held here through this object.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import java.util.List;

class EnableEditClickListener implements View.OnClickListener{

	final ContactActivity activity;
	
	/**
	 * Labels for the speciality dialog, index-aligned with specialities.
	 */
	final CharSequence[] specialityNames;
	
	final List specialities;
	
	/**
	 * Labels for the degree dialog, index-aligned with degrees.
	 */
	final CharSequence[] degreeNames;
	
	final List degrees;
	
	EnableEditClickListener(ContactActivity activity,
			CharSequence[] specialityNames, List specialities,
			CharSequence[] degreeNames, List degrees) {
		this.activity = activity;
		this.specialityNames = specialityNames;
		this.specialities = specialities;
		this.degreeNames = degreeNames;
		this.degrees = degrees;
	}

	@Override
	public void onClick(View v) {
		activity.emailView.setEnabled(true);
		activity.mobileView.setEnabled(true);
		activity.dateView.setEnabled(true);
		activity.academicDegreeView.setEnabled(true);
		activity.specialityView.setEnabled(true);
		Toast.makeText(activity, "Edit physician info is now enabled", Toast.LENGTH_SHORT).show();
		activity.specialityView.setOnClickListener(new SpecialityChooserClickListener(this));
		activity.academicDegreeView.setOnClickListener(new DegreeChooserClickListener(this));
		// Replaces the add icon's previous listener, so from now on a tap saves the physician.
		activity.addLegalEntityIcon.setOnClickListener(new PhysicianSaveClickListener(this));
	}
}
