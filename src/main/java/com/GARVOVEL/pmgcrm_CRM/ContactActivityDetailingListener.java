package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;

/**
 * "Detailing Visit" of ContactActivity's visit type dialog: clears the service flag and opens the
 * visit that createActivity moved to today.
 */
class ContactActivityDetailingListener implements DialogInterface.OnClickListener {

	final ContactActivity activity;

	ContactActivityDetailingListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CoverageListAdapter.hasPendingSync = false;
		// Without a visit to move, createActivity has already added today's activity itself.
		if (activity.visitIntent != null) {
			activity.startActivity(activity.visitIntent);
			activity.visitIntent = null;
		}
	}
}
