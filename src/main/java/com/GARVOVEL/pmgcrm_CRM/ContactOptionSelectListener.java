package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ContactOptionSelectListener implements DialogInterface.OnMultiChoiceClickListener {
    final ContactActivity activity;

    ContactOptionSelectListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

        // Checked items are added in string form. Unchecking removes only an item already present.
        if (isChecked) {
            // If user selects a item then add it in the selected items
            activity.selectedFrequencies.add(activity.frequencyItems[which] + "");
        }

        // Else, if the item is already in the array, remove it
        else if (activity.selectedFrequencies.contains(activity.frequencyItems[which])) {
            activity.selectedFrequencies.remove(activity.frequencyItems[which]);

        }

        // The text is rebuilt after every change.
        activity.buildSelectedFrequenciesText();
    }
}
