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
    LandmarkSelectListener(LandmarkLongClickListener landmarkLongClickListener,String newCenterLatString, String newCenterLngString, LatLng paramLatLng)
    {
        this.parent=landmarkLongClickListener;
        this.lat=newCenterLatString;
        this.lng=newCenterLngString;
        this.position=paramLatLng;

    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        LegalEntity selectedlocation = this.parent.fragment.landmarks.get(paramInt);
        selectedlocation.setLatitude("" + lat);
        selectedlocation.setLongitude("" + lng);
        LatLng latlong = new LatLng(position.latitude, position.longitude);
        if( this.parent.fragment.landmarkPositions!=null && this.parent.fragment.landmarkPositions.size()>paramInt) {
            this.parent.fragment.landmarkPositions.set(paramInt, latlong);
        }else{
            this.parent.fragment.landmarkPositions.add(latlong);

        }
        this.parent.fragment.drawMarkers();
    }
}
