/*
 * Draws the map for a visit whose selected customer is not linked, once the GoogleMap has loaded.
 * The drawing matches ActivityMapReadyCallback except that the customer marker and circle come
 * from MedRepActivity.selectedCustomer. The activity point is taken from the activity's stored
 * coordinates in location mode 0 and from the current visit's GPS fields otherwise, with a camera
 * move to zoom 17, a marker and a radius circle. The customer's marker and circle follow, plus a
 * polyline to the activity marker when that marker was placed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

class FallbackMapReadyCallback implements OnMapReadyCallback {
    /**
     * The listener that registered this callback; only its activity is read.
     */
    final MapDialogClickListener outer;

    FallbackMapReadyCallback(MapDialogClickListener mapDialogClickListener) {
        this.outer = mapDialogClickListener;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The location layer needs location permission already granted, or the Maps library throws
        // a SecurityException.
        googleMap.setMyLocationEnabled(true);
        MarkerOptions customerMarker = null;
        MarkerOptions activityMarker = null;
        // Location mode 0 uses the coordinates stored on MedRepActivity for the activity point;
        // other modes use the visit's recorded position.
        if (MedRepActivity.currentVisit.getLocationMode() == 0) {
            // Only latitude is tested, so the stored longitude must be a valid number whenever
            // latitude is present.
            if (this.outer.activity.activityLatitude != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(this.outer.activity.activityLatitude), Double.parseDouble(this.outer.activity.activityLongitude)), 17.0f));
                activityMarker = new MarkerOptions().title("Activity Location").position(new LatLng(Double.parseDouble(this.outer.activity.activityLatitude), Double.parseDouble(this.outer.activity.activityLongitude)));
                try {
                    // The circle's radius is in metres and its fill is blue at alpha 40 of 255
                    // with no stroke. A radius that fails to parse skips the circle but keeps the
                    // marker.
                    googleMap.addCircle(new CircleOptions().center(activityMarker.getPosition()).radius(Double.parseDouble(this.outer.activity.activityRadius)).strokeWidth(0.0f).fillColor(Color.argb(40, 15, 111, 255)));
                } catch (Exception ignored) {
                }
                googleMap.addMarker(activityMarker);
            }
            // The selected customer's coordinates are parsed without a guard. The caller only
            // ruled out a latitude that is null, "null" or empty.
            customerMarker = new MarkerOptions().title(MedRepActivity.selectedCustomer.getName()).position(new LatLng(Double.parseDouble(MedRepActivity.selectedCustomer.getGpsLatitude()), Double.parseDouble(MedRepActivity.selectedCustomer.getGpsLongitude())));
            // Hue 30 (orange) for type 1 customers, hue 240 (blue) for the rest.
            if (MedRepActivity.selectedCustomer.getTypeId() == 1) {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(30.0f));
            } else {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
            }
            if (MedRepActivity.selectedCustomer.getTypeId() == 1) {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(30.0f));
            } else {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
            }
            try {
                // The customer's radius string gives the circle size in metres; if it is absent or
                // non-numeric, only the circle is skipped.
                googleMap.addCircle(new CircleOptions().center(customerMarker.getPosition()).radius(Double.parseDouble(MedRepActivity.selectedCustomer.getRadius())).strokeWidth(0.0f).fillColor(Color.argb(40, 15, 111, 255)));
            } catch (Exception ignored) {
            }
            googleMap.addMarker(customerMarker);
            // Draws the line only when the activity branch above created a marker.
            if (!(customerMarker == null || activityMarker == null)) {
                googleMap.addPolyline(new PolylineOptions().add(customerMarker.getPosition(), activityMarker.getPosition()));
            }
        } else {
            // Here the visit's longitude is the null check, and its latitude is assumed present
            // with it.
            if (MedRepActivity.currentVisit.getGpsLongitude() != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(MedRepActivity.currentVisit.getGpsLatitude()), Double.parseDouble(MedRepActivity.currentVisit.getGpsLongitude())), 17.0f));
                activityMarker = new MarkerOptions().title("Activity Location").position(new LatLng(Double.parseDouble(MedRepActivity.currentVisit.getGpsLatitude()), Double.parseDouble(MedRepActivity.currentVisit.getGpsLongitude())));
                // A visit with status 1 shows a hue 120 (green) pin; any other status shows hue 60
                // (yellow).
                if (MedRepActivity.currentVisit.getStatus() == 1) {
                    activityMarker.icon(BitmapDescriptorFactory.defaultMarker(120.0f));
                } else {
                    activityMarker.icon(BitmapDescriptorFactory.defaultMarker(60.0f));
                }
                try {
                    // The circle radius is taken from the visit's own radius value, in metres.
                    googleMap.addCircle(new CircleOptions().center(activityMarker.getPosition()).radius(Double.parseDouble(MedRepActivity.currentVisit.getRadius())).strokeWidth(0.0f).fillColor(Color.argb(40, 15, 111, 255)));
                } catch (Exception ignored) {
                }
                googleMap.addMarker(activityMarker);
            }
            // Same customer marker as in mode 0, built from selectedCustomer.
            customerMarker = new MarkerOptions().title(MedRepActivity.selectedCustomer.getName()).position(new LatLng(Double.parseDouble(MedRepActivity.selectedCustomer.getGpsLatitude()), Double.parseDouble(MedRepActivity.selectedCustomer.getGpsLongitude())));
            if (MedRepActivity.selectedCustomer.getTypeId() == 1) {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(30.0f));
            } else {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
            }
            try {
                googleMap.addCircle(new CircleOptions().center(customerMarker.getPosition()).radius(Double.parseDouble(MedRepActivity.selectedCustomer.getRadius())).strokeWidth(0.0f).fillColor(Color.argb(40, 15, 111, 255)));
            } catch (Exception ignored) {
            }
            googleMap.addMarker(customerMarker);
            if (!(customerMarker == null || activityMarker == null)) {
                googleMap.addPolyline(new PolylineOptions().add(customerMarker.getPosition(), activityMarker.getPosition()));
            }
        }
    }
}
