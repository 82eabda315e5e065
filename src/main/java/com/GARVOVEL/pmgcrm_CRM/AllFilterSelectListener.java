/*
 * Applies a list-dialog choice to the activity: it sets the label text, stores the index as
 * teamIndex, then loads the category for that index.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class AllFilterSelectListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;
    final CharSequence[] options;

    AllFilterSelectListener(ReportActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        activity.categoryLabel.setText("All " + options[position]);
        // teamIndex is set before loadCategory runs, so anything read during the load sees the new
        // index.
        activity.teamIndex = position;
        activity.loadCategory(position);
    }

}
