package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

/*  This class is the click listener of the start date field
* It triggers the dialog of choosing a date for the starting date
* */
class StartDateClickListener implements View.OnClickListener {
	final VacationFragment vacationFragment;

	StartDateClickListener(VacationFragment fragment) {
		vacationFragment = fragment;
	}

	/**
	 * Shared with the end date field; the view's ID tells DateSetListener2 which date to set.
	 */
	@Override
	public void onClick(View v) {
		vacationFragment.ShowDatePickerDialog(v);
	}
}
