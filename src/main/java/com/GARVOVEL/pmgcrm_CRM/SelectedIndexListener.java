/*
 * Item-click handler for a single-choice dialog. It writes the tapped index into slot 0 of the
 * selection array and leaves the dialog open.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class SelectedIndexListener implements DialogInterface.OnClickListener {
    final Login login;
    final int[] selection;

    SelectedIndexListener(Login login, int[] selection) {
        this.login = login;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.selection[0] = which;
    }
}
