/*
 * Responds to a long press on the landmark map by opening a non-cancelable dialog that lists every
 * loaded landmark name as a choice. Picking a name hands the pressed coordinates to
 * LandmarkSelectListener. Cancel closes the dialog. AddNew passes the coordinates and a fresh
 * LocationChecker to AddLandmarkClickListener.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class LandmarkLongClickListener implements GoogleMap.OnMapLongClickListener
{
    final LandmarkMapFragment fragment;

    LandmarkLongClickListener(LandmarkMapFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onMapLongClick(LatLng latLng)
    {

        String newCenterLatString = Double.toString(latLng.latitude);
        String newCenterLngString = Double.toString(latLng.longitude);
        Log.i("Map Click", "" + newCenterLatString + "\nLng : " + newCenterLngString);


        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setCancelable(false);
        builder.setTitle("Update Land Mark ");
        String message = "Are you sure you want to update the current Land Mark with these Coordinates : \nlatitude : " + newCenterLatString + " "+",\n" + "Longitude : " + newCenterLngString + " ?";

        // Copies the fragment's landmark names in order, so dialog item i matches index i of the
        // fragment's landmarks and landmarkPositions; the select listener depends on that match.
        CharSequence[] cs = new CharSequence[this.fragment.landmarkNames.size()];
        for(int i=0;i<fragment.landmarkNames.size();i++){

            cs[i]=(this.fragment.landmarkNames.get( i));
        }
        // Each list item and each button gets its own listener; with cancel disabled, the dialog
        // closes only through an item or a button.
        builder.setItems(cs, new LandmarkSelectListener(this,newCenterLatString,newCenterLngString,latLng));
          builder.setNegativeButton("Cancel", new LandmarkDismissListener(this));
        LocationChecker myLocation= new LocationChecker(fragment.getActivity());
        builder.setNeutralButton("AddNew",new AddLandmarkClickListener(this, myLocation, newCenterLatString,newCenterLngString));
        AlertDialog dailog = builder.create();
        dailog.show();
    }
}
