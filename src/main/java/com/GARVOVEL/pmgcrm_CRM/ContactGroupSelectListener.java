package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ContactGroupSelectListener implements DialogInterface.OnMultiChoiceClickListener {
    final ContactActivity activity;

    ContactGroupSelectListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // If user selects a item then add it in the selected items
            activity.selectedClasses.add(activity.classItems[which] + "");
        }


        // Else, if the item is already in the array, remove it
        else if (activity.selectedClasses.contains(activity.classItems[which])) {

            activity.selectedClasses.remove(activity.classItems[which]);

        }

        // The text is rebuilt after every change.
        activity.buildSelectedClassesText();
    }
}
