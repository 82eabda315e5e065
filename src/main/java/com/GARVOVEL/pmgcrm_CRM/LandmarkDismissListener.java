/*
 * Closes the dialog whose button was pressed; LandmarkLongClickListener uses it as the Cancel
 * button of its landmark dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class LandmarkDismissListener implements DialogInterface.OnClickListener
{
    final LandmarkLongClickListener parent;

    LandmarkDismissListener(LandmarkLongClickListener landmarkLongClickListener)
    {
        this.parent=landmarkLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
