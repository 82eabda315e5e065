/*
 * Copies a checkbox's new checked state into the LoginResult held in its tag, which
 * CheckItemAdapter sets on each bind.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

class CheckItemListener implements View.OnClickListener {
	
	final CheckItemAdapter	owner;
	
	CheckItemListener(CheckItemAdapter owner) {
		this.owner	= owner;
	}
	
	@Override
	public void onClick(View v) {
		CheckBox cb				= (CheckBox) v;
		LoginResult res	= (LoginResult) cb.getTag();
		res.setChecked(cb.isChecked());
	}
}
