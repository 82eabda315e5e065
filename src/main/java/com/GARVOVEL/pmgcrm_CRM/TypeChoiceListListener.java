/*
 * Keeps two lists in step with a multi-choice dialog of bricks. Checking a row adds its brick name
 * to selectedBricks and its id, as a string, to brickCache. Unchecking removes both, then
 * updateBrickLabel refreshes the label.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

 class TypeChoiceListListener implements DialogInterface.OnMultiChoiceClickListener {


    final LegalEntityActivity activity;

    TypeChoiceListListener(LegalEntityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // The dialog index which must point to the same brick in brickNames and in bricks, so
            // both need one order.
            activity.selectedBricks.add("" + activity.brickNames[which]);
            int brick_id = activity.bricks.get(which).getId();
            activity.brickCache.add("" + brick_id);
        } else {
            activity.selectedBricks.remove(activity.brickNames[which]);
            int brick_id = activity.bricks.get(which).getId();
            // Removal goes by value, not position, so it works whatever order the rows were
            // checked in.
            if (activity.brickCache.contains("" + brick_id)) {
                activity.brickCache.remove("" + brick_id);
            }
        }
        activity.updateBrickLabel();
    }
}
