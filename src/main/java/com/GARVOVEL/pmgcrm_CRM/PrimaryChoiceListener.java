/*
 * Keeps the activity's selected bricks in step with a multi-choice dialog: ticking a row adds its
 * label and id, unticking removes both, then the brick summary is rebuilt.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class PrimaryChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final Targeted_Visit_PlanningActivity activity;

    PrimaryChoiceListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
        if (isChecked) {
            // Row index i must match in both brickItems and brickList; the label and the id, as a
            // string, go into separate lists.
            this.activity.selectedBricks.add("" + this.activity.brickItems[i]);
            this.activity.brickIds.add(this.activity.brickList.get(i).getId() + "");
        } else {
            this.activity.selectedBricks.remove(this.activity.brickItems[i]);
            String id = "" + this.activity.brickList.get(i).getId();
            // Removal happens only when the id is present, so unticking an absent id changes
            // nothing.
            if (this.activity.brickIds.contains(id)) {
                this.activity.brickIds.remove(id);
            }
        }
        // Called on both branches so the shown text tracks every change.
        this.activity.buildBrickText();
    }
}
