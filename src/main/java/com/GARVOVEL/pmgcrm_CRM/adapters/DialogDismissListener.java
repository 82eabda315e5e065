/*
 * Closes the dialog for any value of which; SundayVisitsClickListener uses it for its Dismiss
 * button.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final SundayVisitsClickListener outer;

    DialogDismissListener(SundayVisitsClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
