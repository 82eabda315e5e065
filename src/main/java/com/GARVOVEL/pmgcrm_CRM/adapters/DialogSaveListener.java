/*
 * Copies the dialog's quantity and remarks into MedRepActivity's static sampleQuantities and
 * sampleComments maps, keyed by the id of the sampleList entry at the listener's pos.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

// Stores the entered quantity and remarks for the selected item, then closes the dialog
class DialogSaveListener implements DialogInterface.OnClickListener {
	final SampleCommentListener listener;
	final EditText etRemarks;
	final EditText etQuantity;

	DialogSaveListener(SampleCommentListener outer, EditText qty, EditText remarks){listener=outer; etQuantity=qty; etRemarks=remarks;}

	public void onClick(DialogInterface dialog, int which){
		try {
			// Each value has its own try, so a quantity that Integer.valueOf rejects, such as 2.5,
			// is skipped while the remarks still save and the dialog still closes.
			MedRepActivity.sampleQuantities.put(MedRepActivity.sampleList.get(listener.pos).getId(), Integer.valueOf(etQuantity.getText().toString()));
		} catch (Exception ignored) {}
		try {
			MedRepActivity.sampleComments.put(MedRepActivity.sampleList.get(listener.pos).getId(), etRemarks.getText().toString());
		} catch (Exception ignored) {}
		dialog.dismiss();
	}
}
