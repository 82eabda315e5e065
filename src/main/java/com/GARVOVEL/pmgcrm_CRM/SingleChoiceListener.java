/*
 * Single-choice dialog handler that sets the activity's selectedEntity by looking up the tapped
 * row's label in legalEntityDao.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class SingleChoiceListener implements DialogInterface.OnClickListener {
    final CharSequence[] items;
    final Targeted_Visit_PlanningActivity activity;

    SingleChoiceListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity, CharSequence[] charSequenceArr) {
        this.activity = targeted_visit_planningActivity;
        this.items = charSequenceArr;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Targeted_Visit_PlanningActivity targeted_visit_planningActivity = this.activity;
        // The row text is the lookup key, so items must hold names getByName can find; this
        // handler does not dismiss the dialog.
        targeted_visit_planningActivity.selectedEntity = targeted_visit_planningActivity.legalEntityDao.getByName("" + this.items[i]);
    }
}
