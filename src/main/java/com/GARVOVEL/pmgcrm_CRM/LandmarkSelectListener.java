/*
 * Applies a long-pressed map position to the landmark the user picked from the dialog list, then
 * redraws the map. The item index which is used directly as an index into the fragment's landmarks
 * and landmarkPositions, so those lists must stay in the order of the dialog items.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.google.android.gms.maps.model.LatLng;

class LandmarkSelectListener implements DialogInterface.OnClickListener
{
    final LandmarkLongClickListener parent;
    final String lat;
    final String lng;
    final LatLng position;
    LandmarkSelectListener(LandmarkLongClickListener landmarkLongClickListener,String newCenterLatString, String newCenterLngString, LatLng latLng)
    {
        this.parent=landmarkLongClickListener;
        this.lat=newCenterLatString;
        this.lng=newCenterLngString;
        this.position=latLng;

    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        LegalEntity selectedlocation = this.parent.fragment.landmarks.get(which);
        selectedlocation.setGpsLatitude("" + lat);
        selectedlocation.setGpsLongitude("" + lng);
        LatLng latlong = new LatLng(position.latitude, position.longitude);
        // If a position slot already exists for this index, it is replaced, including a null slot
        // left by a failed parse; otherwise the position is appended.
        if( this.parent.fragment.landmarkPositions!=null && this.parent.fragment.landmarkPositions.size()>which) {
            this.parent.fragment.landmarkPositions.set(which, latlong);
        }else{
            this.parent.fragment.landmarkPositions.add(latlong);

        }
        // Redraws so the landmark's marker moves; the change reaches storage only when the
        // fragment saves on pause.
        this.parent.fragment.drawMarkers();
    }
}
