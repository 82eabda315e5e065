/*
 * On dialog cancel, ends the map view's lifecycle with onDestroy; any exception from that call is
 * dropped, so the cancel still completes.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.google.android.gms.maps.MapView;

class MapCancelListener implements DialogInterface.OnCancelListener{
    final LegalEntityActivity activity;
    final MapView mapView;
    MapCancelListener(LegalEntityActivity activity, MapView mapView){
        this.activity = activity;
        this.mapView = mapView;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        try
        {
            mapView.onDestroy();
        }
        catch (Exception ignored){}
    }
}
