/*
 * OK-button handler of a distance dialog: it reads the text typed into the dialog's
 * DistanceTextView and passes it, as raw unparsed text, to the activity's filterNearby.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class DistanceDialogOkListener implements DialogInterface.OnClickListener {
    final View view;
    final EditText distanceInput;
    final Targeted_Visit_PlanningActivity activity;

    DistanceDialogOkListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity, View view) {
        this.activity = targeted_visit_planningActivity;
        this.view = view;
        // Looked up once at construction, so the view passed in must already hold that id;
        // findViewById returns null otherwise and the later onClick fails.
        this.distanceInput = (EditText) this.view.findViewById(R.id.DistanceTextView);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            this.activity.filterNearby(this.distanceInput.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and then handed to the thread's default uncaught-exception
            // handler, so the error is not swallowed here.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
