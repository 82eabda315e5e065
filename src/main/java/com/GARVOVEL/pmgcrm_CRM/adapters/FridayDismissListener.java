/*
 * Closes the Friday visits dialog when its Dismiss button is pressed, whatever button index is
 * passed.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class FridayDismissListener implements android.content.DialogInterface.OnClickListener{
    FridayDismissListener(FridayVisitsClickListener listener){}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
