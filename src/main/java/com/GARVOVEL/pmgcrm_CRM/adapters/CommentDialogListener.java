/*
 * Opens a comment dialog when a next call objective row is clicked, provided its checkbox is
 * ticked or the adapter is read only. In edit mode a Submit button hands the text box to
 * CommentSubmitListener, which stores the text in MedRepActivity.objectiveComments. Read only mode
 * disables the box and adds no button.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;

class CommentDialogListener implements View.OnClickListener {
	
	final PostCallAdapter2			adapter;
	final CheckBox					checkBox;
	final NextCallObjective	item;
	final int						position;
	
	CommentDialogListener(PostCallAdapter2 adapter, CheckBox checkBox, NextCallObjective item, int position) {
		this.adapter	= adapter;
		this.checkBox	= checkBox;
		this.item		= item;
		this.position	= position;
	}
	
	@Override
	public void onClick(View v) {
		if (checkBox.isChecked() || adapter.readOnly) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
			dialog.setTitle("Comment for Next Call Objective");
			EditText input = new EditText(adapter.context);
			// Prefills only when the item's id is among MedRepActivity.nextCallObjectives and
			// already has a stored comment.
			for (NextCallObjective o : MedRepActivity.nextCallObjectives) {
				if (MedRepActivity.objectiveComments.containsKey(o.getId()) && item.getId() == o.getId()) {
					input.setText(MedRepActivity.objectiveComments.get(o.getId()));
				}
			}
			if (!adapter.readOnly) {
				dialog.setPositiveButton("Submit", new CommentSubmitListener(this, input));
				input.setEnabled(true);
			} else {
				input.setEnabled(false);
			}
			dialog.setView(input);
			DialogUtils.showDialog(dialog.create(), adapter.context);
		}
	}
}
