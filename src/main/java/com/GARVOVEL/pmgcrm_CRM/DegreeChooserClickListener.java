/*
 * Opens a titled list dialog of academic degree names when the degree field is tapped. The chosen
 * index goes to DegreeItemClickListener, which reads degrees at that index, so degreeNames and
 * degrees must stay in the same order.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class DegreeChooserClickListener implements View.OnClickListener {

	final EnableEditClickListener outer;

	DegreeChooserClickListener(EnableEditClickListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
		builder.setItems(outer.degreeNames, new DegreeItemClickListener(this));
		builder.setTitle("Choose Academic Degree");
		AlertDialog dialog = builder.create();
		DialogUtils.showDialog(dialog, outer.activity);
	}
	
}
