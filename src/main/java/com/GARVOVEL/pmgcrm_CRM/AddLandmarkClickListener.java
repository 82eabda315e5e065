/*
 * When the outer dialog's button is clicked, this builds a second dialog with a name field and a
 * spinner of brick names read through BrickDao. It then passes the widgets, the brick list and
 * both dialogs to a SubmitLandmarkClickListener, which reads them when the user submits. The code
 * and note strings held here are later stored as the landmark's latitude and longitude. The
 * fragment reached through landmarkFragment supplies both the activity for the dialog and the
 * repository used on submit.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.GARVOVEL.pmgcrm_CRM.dao.BrickDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.Swatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the dialog for adding a new landmark.
 */
class AddLandmarkClickListener implements DialogInterface.OnClickListener {
    /**
     * Its fragment field gives the activity the dialog is built on and the landmarkRepository that
     * SubmitLandmarkClickListener writes to.
     */
    final LandmarkLongClickListener landmarkFragment;
    final LocationChecker landmarkHost;
    /**
     * SubmitLandmarkClickListener writes landmarkCode into the GPS latitude and landmarkNote into
     * the GPS longitude.
     */
    final String landmarkCode;
    final String landmarkNote;

    AddLandmarkClickListener(LandmarkLongClickListener fragment, LocationChecker host, String code, String note) {
        this.landmarkFragment = fragment;
        this.landmarkHost = host;
        this.landmarkCode = code;
        this.landmarkNote = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // get dialog_addnewlandmark dialog
        final Dialog addNewLandmarkDialog = new Dialog(landmarkFragment.fragment.getActivity());
        addNewLandmarkDialog.setContentView(R.layout.dialogaddnewlandmark);
        addNewLandmarkDialog.setTitle("Add new Landmark");
        addNewLandmarkDialog.setCancelable(true);

        // get dialog_addnewlandmark dialog widgets
        final EditText editTextLandmark = (EditText) addNewLandmarkDialog.findViewById(R.id.editTextlandmark); // get editTextlandmark edittext
        final Spinner spinnerBricks = (Spinner) addNewLandmarkDialog.findViewById(R.id.spinnerbricks); // get spinnerbricks spinner

        // The same list both fills the spinner and goes to the submit listener, which maps the
        // selected name back to a Swatch id by comparing names.
        final List<Swatch> cachedBricks = new BrickDao(landmarkFragment.fragment.getActivity().getApplicationContext()).getAll();
        List<String> colors = new ArrayList<String>();
        // Names are added in list order, one per Swatch. An empty list gives an empty spinner, and
        // nothing is then selected on submit.
        for (Swatch x : cachedBricks) {
            colors.add(x.getName());
        }
        ArrayAdapter<String> brickspinneradapter = new ArrayAdapter<String>(landmarkFragment.fragment.getActivity(), android.R.layout.simple_spinner_dropdown_item,
                colors);
        spinnerBricks.setAdapter(brickspinneradapter);
        final Button addnewlandmarkbutton = (Button) addNewLandmarkDialog.findViewById(R.id.buttonaddlandmark); // get addnewlandmark button

        // The DialogInterface passed here is the dialog whose click opened this one, so submitting
        // closes both dialogs.
        addnewlandmarkbutton.setOnClickListener(new SubmitLandmarkClickListener(this,
                // dialog_addnewlandmark editTextlandmark edittext
                editTextLandmark,
                // dialog_addnewlandmark spinnerbricks spinner
                spinnerBricks,
                // bricks shown in the spinner
                cachedBricks,
                // parent dialog to dismiss
                dialog,
                // dialog_addnewlandmark to dismiss
                addNewLandmarkDialog));

        addNewLandmarkDialog.show(); // show dialog_addnewlandmark
    }
}
