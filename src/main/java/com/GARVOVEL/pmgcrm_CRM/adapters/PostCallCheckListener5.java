/*
 * Copies a clicked checkbox's checked state onto the Request2 held in its tag, which
 * PostCallRowAdapter sets each time it binds a row.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.Request2;

class PostCallCheckListener5 implements View.OnClickListener {
	final PostCallRowAdapter adapter;
	
	PostCallCheckListener5(PostCallRowAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View view) {

		CheckBox ckb = (CheckBox) view;
		Request2 object = (Request2) ckb.getTag();
		object.setChecked(ckb.isChecked());

	}
}
