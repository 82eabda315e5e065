/*
 * Positive answer that enables editing: it first raises the static
 * CoverageListAdapter.hasPendingSync flag and then opens the contact screen's date picker with
 * arguments 0 and 1.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;

class ConfirmEditEnableYesListener implements DialogInterface.OnClickListener {

	final ContactActivity activity;

	ConfirmEditEnableYesListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CoverageListAdapter.hasPendingSync = true;
		activity.showDatePicker(0, 1);
	}
	
}
