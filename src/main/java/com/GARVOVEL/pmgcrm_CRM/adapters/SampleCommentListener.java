/*
 * Opens a dialog for a sample row's comment and quantity when the row is clicked, but only if its
 * checkbox is ticked or the adapter is read-only. Both boxes are prefilled from
 * MedRepActivity.sampleComments and sampleQuantities, keyed by the product id of po. In editable
 * mode Submit writes the comment, and the quantity when one was typed, back into those maps. The
 * key it uses is the id of the entry at pos in MedRepActivity.sampleList, so that list's order
 * must match the adapter's positions.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

class SampleCommentListener implements View.OnClickListener {
	final SampleRowAdapter adapter;
	final CheckBox cb;
	final Product2 po;
	final int pos;

	SampleCommentListener(SampleRowAdapter adapter, CheckBox checkBox, Product2 product, int position) {
		this.adapter = adapter;
		this.cb = checkBox;
		this.po = product;
		this.pos = position;
	}

	@Override
	public void onClick(View v) {

		if (cb.isChecked() || adapter.readOnly) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					adapter.context);
			dialog.setTitle("Sample comment and Quantity");
			LinearLayout llayout = new LinearLayout(adapter.context);
			llayout.setOrientation(LinearLayout.VERTICAL);
			llayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));

			TextView textComment = new TextView(adapter.context);
			LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textComment.setLayoutParams(textLayoutParams);
			textComment.setText("Sample Comment: ");
			final EditText editText = new EditText(adapter.context);

			// Restore a previously entered comment for this sample
			for (Product2 p : MedRepActivity.sampleList) {
				if (MedRepActivity.sampleComments.containsKey(p.getId())) {
					if (po.getId() == p.getId()) {
						String text = "";
						// A null stored comment leaves text as the empty string, so the box shows
						// nothing.
						if (MedRepActivity.sampleComments.get(p.getId()) != null)
							text = MedRepActivity.sampleComments.get(p.getId());
						editText.setText(text);
					}
				}
			}

			TextView textQuantity = new TextView(adapter.context);
			textQuantity.setLayoutParams(textLayoutParams);
			textQuantity.setText("Quantity: ");
			final EditText editTextq = new EditText(adapter.context);
			// TYPE_CLASS_NUMBER without the signed flag asks for an unsigned digit keyboard.
			editTextq.setInputType(InputType.TYPE_CLASS_NUMBER);

			// Restore a previously entered quantity for this sample
			for (Product2 p : MedRepActivity.sampleList) {
				if (MedRepActivity.sampleQuantities.containsKey(p.getId())) {
					if (po.getId() == p.getId()) {
						String text = "";
						// Quantities are kept as numbers and turned back into text here. A null
						// entry leaves the box empty.
						if (MedRepActivity.sampleQuantities.get(p.getId()) != null)
							text += String.valueOf(MedRepActivity.sampleQuantities
									.get(p.getId()));
						editTextq.setText(text);
					}
				}
			}

			// Read-only mode disables both boxes and adds no Submit button, so the dialog only
			// displays the stored values.
			if (!adapter.readOnly) {
				dialog.setPositiveButton("Submit",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								final EditText edittext = editText;
								// The comment is stored on every Submit, even when it is empty,
								// and replaces any earlier one.
								MedRepActivity.sampleComments.put(
										MedRepActivity.sampleList.get(
												pos).getId(),
										edittext.getText().toString());

								final EditText edittextq = editTextq;
								// A blank field keeps any earlier quantity. For example, "12"
								// stores 12, while digits past int range keep it too, with a
								// message.
								if (!edittextq.getText().toString().trim().equals("")) {
									try {
										// The blank check above trims the text but this parse does
										// not, so an entry such as " 12" with spaces also lands in
										// the toast branch.
										int quantity = Integer.parseInt(edittextq
												.getText().toString());
										MedRepActivity.sampleQuantities.put(
												MedRepActivity.sampleList.get(pos).getId(),
												quantity);
									} catch (NumberFormatException e) {
										Toast.makeText(adapter.context, "Enter a valid quantity", Toast.LENGTH_SHORT).show();
									}
								}

								// dismiss runs whether or not the quantity parsed, so after the
								// toast the dialog still closes and the comment has already been
								// saved.
								dialog.dismiss();
							}
						});
				editText.setEnabled(true);
				editTextq.setEnabled(true);
			} else {
				editTextq.setEnabled(false);
				editText.setEnabled(false);
			}

			// Children stack vertically in this order: comment label, comment box, quantity label,
			// quantity box.
			llayout.addView(textComment);
			llayout.addView(editText);

			llayout.addView(textQuantity);
			llayout.addView(editTextq);

			dialog.setView(llayout);

			AlertDialog ad = dialog.create();
			DialogUtils.show(ad,adapter.context);
		}
	}
}
