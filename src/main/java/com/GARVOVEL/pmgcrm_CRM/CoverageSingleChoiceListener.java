/*
 * Sets the screen's selectedLegalEntity to the record that legalEntityDao returns for the label at
 * the picked index; the dialog stays open.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageSingleChoiceListener implements DialogInterface.OnClickListener {

    final CoverageListActivity activity;

    final CharSequence[] items;

    CoverageSingleChoiceListener(CoverageListActivity activity, CharSequence[] items) {

        this.activity = activity;
        this.items = items;

    }

    @Override public void onClick(DialogInterface dialog, int which) {
        this.activity.selectedLegalEntity = this.activity.legalEntityDao.getByName("" + this.items[which]);
    }

}
