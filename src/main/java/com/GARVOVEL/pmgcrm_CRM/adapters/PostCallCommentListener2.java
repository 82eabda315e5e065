/*
 * Opens a comment dialog when a post-call row is clicked, but only if that row's checkbox is
 * ticked or the adapter is read-only. The text box is prefilled from
 * MedRepActivity.requestComments for this listener's request. In editable mode a Submit button
 * hands the box to PostCallSubmitListener, which writes the text back into that map.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Request2;

class PostCallCommentListener2 implements View.OnClickListener {
	final PostCallRowAdapter adapter;
	final CheckBox cb;
	final Request2 ro;
	final int pos;

	PostCallCommentListener2(PostCallRowAdapter adapter, CheckBox checkBox, Request2 request,
			int position) {
		this.adapter = adapter;
		this.cb = checkBox;
		this.ro = request;
		this.pos = position;
	}

	@Override
	public void onClick(View v) {
		if (cb.isChecked() || adapter.readOnly) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					adapter.context);
			dialog.setTitle("Comment for Request");
			final EditText input = new EditText(adapter.context);

			// Only requests found in MedRepActivity.requestList are searched, so a stored comment
			// whose id is not in that list is not shown.
			for (Request2 r : MedRepActivity.requestList) {
				if (MedRepActivity.requestComments.containsKey(r.getId()))
					if (ro.getId() == r.getId()) {
						input.setText(MedRepActivity.requestComments.get(r.getId()));
					}
			}

			// Read-only mode shows any saved comment in a disabled box with no Submit button, so
			// nothing can be changed.
			if (!adapter.readOnly) {
				dialog.setPositiveButton("Submit",
						new PostCallSubmitListener(this,
								input));
				input.setEnabled(true);
			} else {
				input.setEnabled(false);
			}

			dialog.setView(input);

			AlertDialog ad = dialog.create();
			DialogUtils.show(ad,adapter.context);

		}
	}
}
