/*
 * Turns a long press on the roster-center map into a non-cancelable confirmation dialog that shows
 * the pressed coordinates. Ok hands the coordinate strings to RosterCenterConfirmListener, which
 * saves them through the fragment. Cancel only closes the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class RosterCenterLongClickListener implements GoogleMap.OnMapLongClickListener
{
    final RosterCenterMapFragment owner;

    RosterCenterLongClickListener(RosterCenterMapFragment fragment)
    {
        this.owner = fragment;
    }

    @Override
    public void onMapLongClick(LatLng latLng)
    {
        // Double.toString produces the text that is later stored and parsed back; for example,
        // 30.1 becomes "30.1".
        String newCenterLatString = Double.toString(latLng.latitude);
        String newCenterLngString = Double.toString(latLng.longitude);
        Log.i("Map Click", "" + newCenterLatString + "\nLng : " + newCenterLngString);


        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        // With cancel disabled, the back key or a tap outside cannot close the dialog; one of the
        // two buttons must be pressed.
        builder.setCancelable(false);
        builder.setTitle("Update Roster Center");
        String message = "Are you sure you want to update the current roster center with these Coordinates : \nlatitude : " + newCenterLatString + " "+",\n" + "Longitude : " + newCenterLngString + " ?";
        builder.setMessage(message);

        builder.setPositiveButton("Ok", new  RosterCenterConfirmListener(this,newCenterLatString,newCenterLngString));
        builder.setNegativeButton("Cancel", new DismissDialogListener4(this));

        AlertDialog dailog = builder.create();
        dailog.show();


    }
}
