package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Keeps the shared list of checked row indexes in step with the checkboxes.
 */
class PhysicianCheckListener implements android.content.DialogInterface.OnMultiChoiceClickListener {
    final PhysicianDialogListener parent;
    final ArrayList selected;

    PhysicianCheckListener(PhysicianDialogListener parent, ArrayList selected) {
        this.parent = parent;
        this.selected = selected;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            selected.add(Integer.valueOf(which));
        } else {
            // Boxing matters here: remove(Integer) drops the value which, while remove(int) would drop
            // whatever sits at position which.
            selected.remove(Integer.valueOf(which));
        }
    }
}
