/*
 * Checks a typed password against a LoginResult's password when a dialog button is clicked. On an
 * exact match it ticks the checkbox, copies that state into the item and fetches the first
 * coaching plan for the current visit's person. If that plan's report-to id equals the item's id,
 * it sets the shared MedRepActivity.currentVisit to status 2 and confirmed. It then adds the id to
 * checkedIds on owner.owner and dismisses the dialog; otherwise a toast reports the wrong
 * password.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingPlan;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final PasswordCheckListener owner;
    final EditText passwordField;
    final LoginResult item;
    final CheckBox confirmBox;

    PasswordConfirmListener(PasswordCheckListener owner, EditText passwordField, LoginResult item, CheckBox confirmBox) {
        this.owner = owner;
        this.passwordField = passwordField;
        this.item = item;
        this.confirmBox = confirmBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the space character is stripped for this test, so input such as "   " is ignored
        // without a message, while a tab or any other character goes on to the comparison.
        if (passwordField.getText() != null && passwordField.getText().toString() != null && !passwordField.getText().toString().replaceAll(" ", "").equals("")) {
            if (item.getPassword().equals(passwordField.getText().toString())) {
                confirmBox.setChecked(true);
                item.setChecked(confirmBox.isChecked());

                // Assumes the query returns at least one row for the person id, which is passed as
                // a string.
                CoachingPlan coachingPlan = new ReportToDao(owner.owner.context).getPositionOneByPerson(MedRepActivity.currentVisit.getPersonId() + "").get(0);

                if (coachingPlan.getReportToId() == item.getId()) {
                    MedRepActivity.currentVisit.setStatus(2);
                    MedRepActivity.currentVisit.setConfirmed(true);
                }
                owner.owner.checkedIds.add(item.getId());
                dialog.dismiss();
            } else {
                Toast.makeText(owner.owner.context, "Password is not correct", Toast.LENGTH_LONG).show();
            }
        }
    }
}
