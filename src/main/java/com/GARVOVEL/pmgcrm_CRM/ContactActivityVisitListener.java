package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;

/**
 * "Service Visit" of ContactActivity's visit type dialog: flags a service visit and opens the visit
 * that createActivity moved to today.
 */
class ContactActivityVisitListener implements DialogInterface.OnClickListener {

	final ContactActivity activity;

	ContactActivityVisitListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CoverageListAdapter.hasPendingSync = true;
		// Without a visit to move, createActivity has already added today's activity itself.
		if (activity.visitIntent != null) {
			activity.startActivity(activity.visitIntent);
			activity.visitIntent = null;
		}
	}
}
