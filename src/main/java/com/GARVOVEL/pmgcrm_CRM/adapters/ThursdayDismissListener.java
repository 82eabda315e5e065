/*
 * Closes the Thursday visits dialog when its Dismiss button is pressed, whatever button index is
 * passed.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class ThursdayDismissListener implements android.content.DialogInterface.OnClickListener {
    ThursdayDismissListener(ThursdayVisitsClickListener listener) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
