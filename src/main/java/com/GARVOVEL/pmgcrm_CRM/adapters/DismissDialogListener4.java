/*
 * Closes the dialog whose button was pressed and nothing more; no visit, list or database state is
 * touched.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {

    final ActivityItemClickListener owner;

    DismissDialogListener4(final ActivityItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
