package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

/**
 * Saves the typed comment when Submit is pressed.
 */
class CommentSubmitListener implements DialogInterface.OnClickListener {
	
	private final CommentDialogListener	owner;
	final EditText						editText;
	
	CommentSubmitListener(CommentDialogListener owner, EditText editText) {
		this.owner		= owner;
		this.editText	= editText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The key is the id of the row's objective. An earlier comment for the id is replaced.
		MedRepActivity.objectiveComments.put(owner.item.getId(), editText.getText().toString());
		dialog.dismiss();
	}
}
