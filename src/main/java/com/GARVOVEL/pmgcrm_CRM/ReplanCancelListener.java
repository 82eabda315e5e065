/*
 * Negative button of the replan choice list: it closes that dialog and then opens
 * ContactActivity's date picker with arguments 0 and 1.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ReplanCancelListener implements DialogInterface.OnClickListener {
	
	final ReplanActivityClickListener outer;

	ReplanCancelListener(ReplanActivityClickListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		outer.activity.showDatePicker(0, 1);
	}

}
