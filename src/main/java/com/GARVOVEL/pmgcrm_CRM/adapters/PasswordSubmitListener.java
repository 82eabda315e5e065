/*
 * Validates the password typed into the host's dialog when its positive button is clicked. The
 * input must not be blank and must equal the item's password exactly, with case and spaces
 * significant. A match ticks the checkbox, may confirm the current visit, records the item's id
 * and dismisses the dialog; a mismatch shows a toast and leaves the dialog open.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingPlan;

class PasswordSubmitListener implements View.OnClickListener {
    final PasswordDialogShowListener host;

    PasswordSubmitListener(PasswordDialogShowListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.passwordField.getText() != null && host.passwordField.getText().toString() != null && !host.passwordField.getText().toString().replaceAll(" ", "").equals("")) {
            if (host.item.getPassword().equals(host.passwordField.getText().toString())) {
                host.confirmBox.setChecked(true);
                host.item.setChecked(host.confirmBox.isChecked());

                // Only the first coaching plan returned for the visit's person is compared, and
                // status 2 with the confirmed flag is set only when its report-to id equals this
                // item's id.
                CoachingPlan coachingPlan = new ReportToDao(host.owner.owner.context).getPositionOneByPerson(MedRepActivity.currentVisit.getPersonId() + "").get(0);
                if (coachingPlan.getReportToId() == host.item.getId()) {
                    MedRepActivity.currentVisit.setStatus(2);
                    MedRepActivity.currentVisit.setConfirmed(true);
                }
                host.owner.owner.checkedIds.add(host.item.getId());
                host.dialog.dismiss();
            } else {
                Toast.makeText(host.owner.owner.context, "Password is not correct", Toast.LENGTH_LONG).show();
            }
        }
    }
}
