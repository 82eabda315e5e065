/*
 * Copies a clicked checkbox's checked state onto the Product2 in its tag. SampleRowAdapter sets
 * that tag and attaches this listener.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.Product2;

class SampleCheckListener implements View.OnClickListener {
	final SampleRowAdapter adapter;

	SampleCheckListener(SampleRowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {

		CheckBox ckb = (CheckBox) view;
		Product2 object = (Product2) ckb.getTag();
		object.setChecked(ckb.isChecked());

	}
}
