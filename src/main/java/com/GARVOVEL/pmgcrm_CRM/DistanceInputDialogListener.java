/*
 * Reads a distance typed into the dialog's DistanceTextView. Only if the text parses as a number
 * is it passed, unchanged, to the screen's filterByDistance. Bad input or a failure inside the
 * filter shows a short "Problem" toast and is logged to Crashlytics.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

class DistanceInputDialogListener implements DialogInterface.OnClickListener {

    final CoverageListActivity activity;

    final View dialogView;

    final EditText distanceInput;

    DistanceInputDialogListener(CoverageListActivity activity, View dialogView) {

        this.activity = activity;

        this.dialogView = dialogView;

        // The field is looked up once, so the dialog view must already contain it when the
        // listener is built.
        this.distanceInput = (EditText) dialogView.findViewById(R.id.DistanceTextView);

    }

    @Override public void onClick(DialogInterface dialog, int which) {

        try {

            String inputText = this.distanceInput.getText().toString();

            // throws for non-numeric input, which is reported below
            Double.parseDouble(inputText);

            // The raw text is passed on, so "2.5" reaches the filter exactly as typed.
            this.activity.filterByDistance(inputText);

        } catch (Exception e) {

            e.printStackTrace();

            Crashlytics.logException(e);

            Toast.makeText(activity, "Problem", Toast.LENGTH_SHORT).show();

        }

    }

}
