/*
 * Closes the dialog whose button was pressed; RosterCenterLongClickListener uses it as the Cancel
 * button of its roster-center confirmation dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener
{
    final RosterCenterLongClickListener parent;

    DismissDialogListener4(RosterCenterLongClickListener rosterCenterLongClickListener)
    {
        this.parent=rosterCenterLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
