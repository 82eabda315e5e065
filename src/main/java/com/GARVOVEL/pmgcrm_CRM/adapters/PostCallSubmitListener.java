/*
 * Handles the Submit button of the dialog built by PostCallCommentListener2, reaching the request
 * through that listener's ro field.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

/**
 * Stores the typed comment under the id of the row's request.
 */
class PostCallSubmitListener implements DialogInterface.OnClickListener {
	final PostCallCommentListener2 commentListener;
	final EditText input;

	PostCallSubmitListener(PostCallCommentListener2 commentListener, EditText input) {
		this.commentListener = commentListener;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// put replaces any earlier comment for the same id, and an empty box stores an empty
		// string.
		MedRepActivity.requestComments.put(commentListener.ro.getId(),
				input.getText().toString());
		dialog.dismiss();
	}
}
