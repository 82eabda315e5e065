package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

/*  This is a click listener of the Submit Vacation Button
* */
class SubmitVacationClickListener implements View.OnClickListener {
	final VacationFragment vacationFragment;

	SubmitVacationClickListener(VacationFragment fragment) {
		vacationFragment = fragment;
	}

	/**
	 * All checking and saving happen in submitVacation.
	 */
	@Override
	public void onClick(View v) {
		vacationFragment.submitVacation();
	}
}
