/*
 * Turns the add-landmark dialog's input into a LegalEntity with type id 7 and stores it through
 * the fragment's landmark repository. It then closes both dialogs. The coordinates come from the
 * strings held by the parent listener, the name from the text field, and the brick id from the
 * Swatch whose name matches the spinner selection.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Swatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SubmitLandmarkClickListener implements View.OnClickListener {
    final AddLandmarkClickListener parentListener;
    final EditText landmarkText;
    final Spinner brickSpinner;
    /**
     * Raw List; the loop casts its elements to Swatch, so it must hold only Swatch objects.
     */
    final List bricks;
    final DialogInterface parentDialog;
    final Dialog dialog;

    SubmitLandmarkClickListener(AddLandmarkClickListener addLandmarkClickListener, EditText editText, Spinner spinner, List list, DialogInterface dialogInterface, Dialog addNewLandmarkDialog) {
        parentListener = addLandmarkClickListener;
        landmarkText = editText;
        brickSpinner = spinner;
        bricks = list;
        parentDialog = dialogInterface;
        dialog = addNewLandmarkDialog;
    }

    @Override
    public void onClick(View view) {
        LegalEntity landmark = new LegalEntity();
        landmark.setTypeId(7);
        // The value returned here is not read; the coordinates set below come from the strings the
        // parent listener captured.
        parentListener.landmarkHost.getLocation();
        landmark.setGpsLatitude(parentListener.landmarkCode);
        landmark.setGpsLongitude(parentListener.landmarkNote);
        landmark.setName(landmarkText.getText().toString());
        // This is null when the spinner is empty. Then no name matches and the brick id is left
        // unset.
        String brickColor = (String) brickSpinner.getSelectedItem();
        // take the brick matching the spinner selection
        Iterator<Swatch> i = bricks.iterator();
        // There is no break, so with duplicate names the last matching Swatch in list order sets
        // the id.
        while (i.hasNext()) {
            Swatch brick = i.next();
            if (brick.getName().equals(brickColor))
                landmark.setBrickId(brick.getId());
        }

        // put the landmark in arraylist with required fields
        List<LegalEntity> landmarks = new ArrayList<LegalEntity>();
        landmarks.add(landmark);
        // The id is drawn from the repository before the insert below. Setting it after the add
        // still works, because the list holds the same object.
        landmark.setId(parentListener.landmarkFragment.fragment.landmarkRepository.getNextId());
        // add the landmark to db
        parentListener.landmarkFragment.fragment.landmarkRepository.insertOrReplaceAll(landmarks);
        parentListener.landmarkFragment.fragment.landmarkRepository.updateAllLocations(landmarks);
        // The outer dialog is dismissed before the add-landmark dialog.
        parentDialog.dismiss(); // dismiss the dialog to create landmark
        dialog.dismiss();
        // dismiss the dialog_addnewlandmark
    }
}
