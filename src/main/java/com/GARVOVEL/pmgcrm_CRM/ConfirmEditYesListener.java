/*
 * Positive answer of an edit confirmation: it raises the shared static hasPendingSync flag on
 * CoverageListAdapter, then has ContactActivity add an activity for today.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;

class ConfirmEditYesListener implements DialogInterface.OnClickListener {

	final ContactActivity activity;

	ConfirmEditYesListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CoverageListAdapter.hasPendingSync = true;
		activity.addActivityToday();
	}
	
}
