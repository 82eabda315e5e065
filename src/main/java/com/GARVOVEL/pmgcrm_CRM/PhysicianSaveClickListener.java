/*
 * Saves edits to ContactActivity's selected physician. It first shows a toast and disables the
 * email, mobile, date, speciality and degree fields. It then checks the email and birth date,
 * strips spaces and copies the values into selectedPhysician. A bad email or date shows a message
 * and returns before anything is stored; otherwise the physician is flagged, written through
 * PhysicianRepository and shown again.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;

import java.text.DateFormat;

class PhysicianSaveClickListener implements View.OnClickListener {

    final EnableEditClickListener parent;

    PhysicianSaveClickListener(final EnableEditClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final View view) {
        // The fields are disabled before any check, so an early return below leaves them disabled.
        Toast.makeText(this.parent.activity, "Edit physician info is disabled", Toast.LENGTH_SHORT).show();
        this.parent.activity.emailView.setEnabled(false);
        this.parent.activity.mobileView.setEnabled(false);
        this.parent.activity.dateView.setEnabled(false);
        this.parent.activity.specialityView.setEnabled(false);
        this.parent.activity.academicDegreeView.setEnabled(false);
        if (this.parent.activity.emailView.getText() != null) {
            final String replaceAll = this.parent.activity.emailView.getText().toString().replaceAll(" ", "");
            // An email that is empty once spaces are removed passes and leaves the stored email
            // unchanged.
            if (!replaceAll.equals("")) {
                if (!replaceAll.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)+")) {
                    AppUtils.showSimpleMessage(this.parent.activity, "Please enter a correct email address");
                    return;
                }
                this.parent.activity.selectedPhysician.setEmail(replaceAll);
            }
        }
        if (this.parent.activity.mobileView.getText() != null) {
            final String replaceAll2 = this.parent.activity.mobileView.getText().toString().replaceAll(" ", "");
            // The mobile number is stored with no format check, even when it is empty.
            this.parent.activity.selectedPhysician.setMobileNumber(replaceAll2);
        }
        if (this.parent.activity.dateView.getText() != null) {
            final String replaceAll3 = this.parent.activity.dateView.getText().toString().replaceAll(" ", "");
            if (!replaceAll3.equals("")) {
                // Only whether the text parses is tested; the parsed value is discarded and the
                // text itself is stored.
                final DateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
                try {
                    dateFormat.parse(replaceAll3);
                } catch (Exception ex) {
                    AppUtils.showSimpleMessage(this.parent.activity, "Please enter a correct date in this format : DD-MM-YYYY");
                    return;
                }
            }
            // This also runs for an empty string, so a cleared date overwrites the stored birth
            // date.
            this.parent.activity.selectedPhysician.setBirthDate(replaceAll3);
        }
        // Sync status 0 and edited flag 1 are set before the update so the repository write
        // carries them.
        this.parent.activity.selectedPhysician.setSyncStatus(0);
        this.parent.activity.selectedPhysician.setEdited(1);
        for (final Physician physician : this.parent.activity.physicians) {
            if (physician.getID() == this.parent.activity.selectedPhysician.getID()) {
                final Physician selectedPhysician = this.parent.activity.selectedPhysician;
                break;
            }
        }
        // The update runs before showPhysician, so the refreshed view shows the saved values.
        new PhysicianRepository(this.parent.activity).updatePhysician(this.parent.activity.selectedPhysician);
        this.parent.activity.showPhysician(this.parent.activity.selectedPhysician);
    }
}
