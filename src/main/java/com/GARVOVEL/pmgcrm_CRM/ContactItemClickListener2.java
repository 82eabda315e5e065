/*
 * Forwards a tap on a physician list row to ContactActivity.selectPhysicianAt, passing the row
 * position unchanged and ignoring the row view and id.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener2 implements AdapterView.OnItemClickListener {

	final ContactActivity activity;
	
	ContactItemClickListener2(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectPhysicianAt(position);
	}

}
