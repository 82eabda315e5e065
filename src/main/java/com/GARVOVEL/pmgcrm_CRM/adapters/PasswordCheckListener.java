/*
 * Handles clicks on CheckedItemAdapter checkboxes that pick an accompanying person. Ticking clears
 * the tick at once and opens a password dialog. Its Confirm button goes to PasswordConfirmListener
 * and its show event goes to PasswordDialogShowListener, and both are given the item and the
 * checkbox. Unticking takes the else branch below.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

class PasswordCheckListener implements View.OnClickListener {
	
	final CheckedItemAdapter	owner;
	
	PasswordCheckListener(CheckedItemAdapter owner) {
		this.owner	= owner;
	}
	
	@Override
	public void onClick(View v) {
		final CheckBox cb		= (CheckBox) v;
		final LoginResult res	= (LoginResult) cb.getTag();
		if (cb.isChecked()) {
			AlertDialog.Builder alertPswd = new AlertDialog.Builder(owner.context).setTitle("Ask the accompanied person to enter his password: ");
			// The tick is removed before the dialog opens, so the box stays clear while the
			// password is being asked for.
			cb.setChecked(false);
			RelativeLayout.LayoutParams rela;
			rela = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			final EditText pwInput = new EditText(owner.context);
			pwInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			pwInput.setLayoutParams(rela);
			pwInput.setVisibility(EditText.VISIBLE);
			alertPswd.setPositiveButton("Confirm", new PasswordConfirmListener(this, pwInput, res, cb));
			alertPswd.setView(pwInput);
			alertPswd.setCancelable(true);
			final AlertDialog alertPswdDialog = alertPswd.create();
			alertPswdDialog.setOnShowListener(new PasswordDialogShowListener(this, alertPswdDialog, pwInput, res, cb));
			alertPswdDialog.show();
		} else {
			// Resets the current call to no companion: id 0 and the accompanied flag false; unticking
			// the manager also drops the confirmation that PasswordConfirmListener set.
			res.setChecked(false);
			MedRepActivity.currentCall.setAccompaniedId(0);
			MedRepActivity.currentCall.setAccompanied(false);
			// The lookup must return at least one record, since only the first is read. Its
			// report-to id is compared with the unticked item's id.
			if (new ReportToDao(owner.context).getPositionOneByPerson(MedRepActivity.currentVisit.getPersonId() + "").get(0).getReportToId() == res.getId()) {
				MedRepActivity.currentVisit.setStatus(0);
				MedRepActivity.currentVisit.setConfirmed(false);
			}
		}
	}
}
