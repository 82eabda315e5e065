/*
 * Shows the last-visit date and type for one coverage row in a dismissable dialog. Rows whose item
 * type is not 1 take both values from the affiliation found for the row's physician and legal
 * entity, using its note as the text and its priority as the type code. Rows of type 1 use the
 * row's own last-visit date and type. Both branches map codes 1 to 5 to the same five labels and
 * differ only in data source and dismiss listener class.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;

class LastVisitListener implements View.OnClickListener{
    final CoverageListAdapter2 adapter;
    final int position;

    LastVisitListener(CoverageListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog lastVisitDialog;
        // Sets the shared currentItem first, so every read below refers to the row at this
        // position.
        adapter.currentItem = adapter.displayedItems.get(position);
        if (adapter.currentItem.getItemType() != 1) {
            // The affiliation is dereferenced directly, so this branch needs a record for the
            // physician and legal entity pair.
            Shipment temp = (new AffiliationDao(CoverageListAdapter2.appContext)).findAffiliation(adapter.currentItem.getPhysicianId(), adapter.currentItem.getLegalEntityId());
            String info = "";
            String type = "";
            // A priority outside 1 to 5 leaves type empty, so the message becomes the note
            // followed by " ,  ".
            if (temp.getPriority() == 1)
                type = "Department Activity";
            if (temp.getPriority() == 2)
                type = "Face to Face Activity";
            if (temp.getPriority() == 3)
                type = "Service Visit";
            if (temp.getPriority() == 4)
                type = "Pharmacy Activity";
            if (temp.getPriority() == 5)
                type = "Group Visit";
            info = temp.getNote() + " , " + type + " ";
            lastVisitDialog = new AlertDialog.Builder(CoverageListAdapter2.appContext).create();
            lastVisitDialog.setTitle("Last Visit Date And type");
            lastVisitDialog.setCancelable(true);
            // -1 is the positive button slot; the dialog's only button dismisses it.
            lastVisitDialog.setButton(-1, "dismiss", new LastVisitDismissListener(this));
            lastVisitDialog.setMessage(info);
            lastVisitDialog.show();
        }
        else
        {
            String info = "";
            String type = "";
            // Same code-to-label mapping as the branch above, but read from the row's last-visit
            // type.
            if (adapter.currentItem.getLastVisitType() == 1)
                type = "Department Activity";
            if (adapter.currentItem.getLastVisitType() == 2)
                type = "Face to Face Activity";
            if (adapter.currentItem.getLastVisitType() == 3)
                type = "Service Visit";
            if (adapter.currentItem.getLastVisitType() == 4)
                type = "Pharmacy Activity";
            if (adapter.currentItem.getLastVisitType() == 5)
                type = "Group Visit";
            // For a row with last-visit date D and type 3, the message is "D , Service Visit ".
            info = adapter.currentItem.getLastVisitDate() + " , " + type + " ";
            lastVisitDialog = new AlertDialog.Builder(CoverageListAdapter2.appContext).create();
            lastVisitDialog.setTitle("Last Visit Date And type");
            lastVisitDialog.setCancelable(true);
            lastVisitDialog.setButton(-1, "dismiss", new LastVisitAltDismissListener(this));
            lastVisitDialog.setMessage(info);
            lastVisitDialog.show();
        }
    }
}
