/*
 * Multi-choice handler for the brick list that keeps two parallel selections in the contact
 * activity, brick names and brick ids as strings, and rebuilds the summary text after every tap.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ContactMultiSelectListener implements DialogInterface.OnMultiChoiceClickListener {
    final ContactActivity activity;

    ContactMultiSelectListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // If user selects a item then add it in the selected items
            activity.selectedBricks.add(activity.brickNames[which] + "");
            // The tapped index addresses both brickNames and brickList, so the two must list
            // bricks in the same order.
            int brickId = activity.brickList.get(which).getId();
            activity.filteredBricks.add(brickId + "");

        } else {

            // Else, remove it from the selected items
            activity.selectedBricks.remove(activity.brickNames[which]);

            // Unchecking removes the name and, when present, the id string; a checked tap adds
            // both without testing for duplicates.
            int brickId = activity.brickList.get(which).getId();
            if (activity.filteredBricks.contains(brickId + "")) {
                activity.filteredBricks.remove(brickId + "");
            }
        }

        activity.buildSelectedBricksText();
    }
}
