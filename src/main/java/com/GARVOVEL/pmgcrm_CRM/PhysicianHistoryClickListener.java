/*
 * Lists a physician's visit history in a dialog, one row per VisitRecord from
 * VisitedPhysicianHistoryDao. Each row joins the visit date, the rep name and an activity label
 * chosen from the record's act type. Tapping a row opens a details dialog through
 * PhysicianHistoryItemClickListener, which gets the same list to look up the record.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.VisitedPhysicianHistoryDao;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.VisitRecord;

import java.util.List;

class PhysicianHistoryClickListener implements View.OnClickListener {

    final ContactActivity activity;

    final Physician physician;

    PhysicianHistoryClickListener(final ContactActivity activity, final Physician physician) {
        this.activity = activity;
        this.physician = physician;
    }

    @Override
    public void onClick(final View view) {
        final List<VisitRecord> visitRecords = new VisitedPhysicianHistoryDao(this.activity).getByPhysicianId(this.physician.getID());
        // Rows are filled in record order, so row position equals the index in visitRecords,
        // which the item listener depends on.
        final CharSequence[] items = new CharSequence[visitRecords.size()];
        int n = 0;
        for (final VisitRecord visitRecord : visitRecords) {
            // Act types outside 1 to 5 keep this empty label, so their rows end with " , " and
            // nothing after it.
            String type = "";
            if (visitRecord.getActType() == 1) {
                type = "Hosp. Department Activity";
            }
            if (visitRecord.getActType() == 2) {
                type = " Face to face Activity";
                // The null check keeps equals from running on a missing subtype; in that case type
                // 2 stays face-to-face.
                if (visitRecord.getVisitSubType() != null) {
                    if (visitRecord.getVisitSubType().equals("FTFG")) {
                        type = "Face to face group Activity";
                    }
                }
            }
            if (visitRecord.getActType() == 3) {
                type = "Service Visit";
            }
            if (visitRecord.getActType() == 4) {
                type = "Pharmacy Activity";
            }
            if (visitRecord.getActType() == 5) {
                type = "Group Visit";
            }
            // Example: a type 3 record gives "<date> , <rep> , Service Visit".
            items[n] = visitRecord.getVisitDate() + " , " + visitRecord.getRepName() + " , " + type;
            ++n;
        }
        // setItems gets a null listener, so the list does nothing on a tap until the ListView
        // listener is set below.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setItems(items, null);
        builder.setTitle("Physician History");
        builder.setNegativeButton("Dismiss", new PhysicianHistoryDismissListener(this));
        final AlertDialog dialog =builder.create();
        // getListView is called after create(), once the dialog has built its list, so the
        // listener can be attached before the dialog is shown.
        dialog.getListView().setOnItemClickListener(new PhysicianHistoryItemClickListener(this, visitRecords));
        DialogUtils.showDialog(dialog, this.activity);
    }
}
