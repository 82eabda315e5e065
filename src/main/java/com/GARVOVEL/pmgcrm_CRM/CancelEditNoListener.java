/*
 * Negative answer of an edit confirmation: it only clears the static
 * CoverageListAdapter.hasPendingSync flag, which is shared across the app, and opens nothing.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;

class CancelEditNoListener implements DialogInterface.OnClickListener {

	final ContactActivity activity;

	CancelEditNoListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CoverageListAdapter.hasPendingSync = false;
	}
	
}
