package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

/*
* This is the endDate field click listener
* It asks for the endDate's date
* */
class EndDateClickListener implements View.OnClickListener {
	final VacationFragment vacationFragment;

	EndDateClickListener(VacationFragment fragment) {
		vacationFragment = fragment;
	}

	/**
	 * Passing the clicked view makes the picker result land in endDate.
	 */
	@Override
	public void onClick(View v) {
		vacationFragment.ShowDatePickerDialog(v);
	}
}
