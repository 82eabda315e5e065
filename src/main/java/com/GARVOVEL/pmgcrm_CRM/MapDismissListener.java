/*
 * On dialog dismiss, ends the map view's lifecycle by calling onDestroy; any exception that call
 * throws is dropped, so the dismiss still completes.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.google.android.gms.maps.MapView;

 class MapDismissListener implements DialogInterface.OnDismissListener{
     final LegalEntityActivity activity;
     final MapView mapView;
     MapDismissListener(LegalEntityActivity activity, MapView mapView){
         this.activity = activity;
         this.mapView = mapView;
     }
     @Override
     public void onDismiss(DialogInterface dialog) {
         try
         {
             mapView.onDestroy();
         }
         catch (Exception ignored){}

     }
}
