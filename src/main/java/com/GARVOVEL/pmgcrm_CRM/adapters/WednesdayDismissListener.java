/*
 * Closes the Wednesday visits dialog when its Dismiss button is pressed, whatever button index is
 * passed.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class WednesdayDismissListener implements android.content.DialogInterface.OnClickListener {
    WednesdayDismissListener(WednesdayVisitsClickListener listener) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
