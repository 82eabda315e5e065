/*
 * On the dialog button, sets the static CoverageListAdapter.hasPendingSync flag to true, then asks
 * the screen for its date picker with arguments 0 and 1.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;

class PositiveChoiceListener implements
        DialogInterface.OnClickListener
{
    final LegalEntityActivity activity;

    PositiveChoiceListener(LegalEntityActivity parent)
    {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CoverageListAdapter.hasPendingSync = true;
        this.activity.showDatePicker(0, 1);
    }
}
