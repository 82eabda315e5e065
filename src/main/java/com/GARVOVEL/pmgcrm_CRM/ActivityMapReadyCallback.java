/*
 * Draws the map for a visit whose selected customer is linked to another customer, once the
 * asynchronously loaded GoogleMap is ready. The activity point comes from coordinates stored on
 * MedRepActivity when the current visit's location mode is 0, and from the visit's own GPS fields
 * otherwise. The camera is centred on that point at zoom 17, and a marker and a translucent radius
 * circle are added there. The linked customer's marker and circle follow. A polyline joins the two
 * markers when both were placed. All data is read from MedRepActivity fields at the moment the map
 * becomes ready.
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

class ActivityMapReadyCallback implements OnMapReadyCallback {
    /**
     * The click listener that created this callback, kept only to reach its MedRepActivity and the
     * activity coordinates stored there.
     */
    final MapDialogClickListener outer;

    ActivityMapReadyCallback(MapDialogClickListener mapDialogClickListener) {
        this.outer = mapDialogClickListener;
    }

    @Override
    public void onMapReady(GoogleMap map) {

        GoogleMap googleMap = map;

        // Turns on the device's own position layer; the Maps library throws a SecurityException if
        // location permission has not been granted.
        googleMap.setMyLocationEnabled(true);
        // Both markers start null, so the closing polyline is drawn only when an activity point
        // was actually placed.
        MarkerOptions customerMarker = null;
        MarkerOptions activityMarker = null;
        // Mode 0 reads the activity point from fields on MedRepActivity; any other mode reads it
        // from the current visit's GPS values.
        if (MedRepActivity.currentVisit.getLocationMode() == 0) {
            // Only latitude is checked, so longitude must also hold a parsable number whenever
            // latitude is set, or parseDouble throws.
            if (this.outer.activity.activityLatitude != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(this.outer.activity.activityLatitude), Double.parseDouble(this.outer.activity.activityLongitude)), 17.0f));
                activityMarker = new MarkerOptions().title("Activity Location").position(new LatLng(Double.parseDouble(this.outer.activity.activityLatitude), Double.parseDouble(this.outer.activity.activityLongitude)));
                // The radius is in metres. A missing or bad activityRadius only drops this circle.
                try {
                    googleMap.addCircle(new CircleOptions().center(activityMarker.getPosition()).radius(Double.parseDouble(this.outer.activity.activityRadius)).strokeWidth(0.0f).fillColor(Color.argb(40, 15, 111, 255)));
                } catch (Exception ex) {
                }
                googleMap.addMarker(activityMarker);
            }
            // The customer marker is built unconditionally here, so the linked customer's
            // coordinates must parse. The caller only rejected a latitude that is null, the text
            // "null" or empty.
            customerMarker = new MarkerOptions().title(MedRepActivity.linkedCustomer.getName()).position(new LatLng(Double.parseDouble(MedRepActivity.linkedCustomer.getGpsLatitude()), Double.parseDouble(MedRepActivity.linkedCustomer.getGpsLongitude())));
            // Type 1 customers get a hue 30 (orange) pin, every other type gets hue 240 (blue).
            if (MedRepActivity.linkedCustomer.getTypeId() == 1) {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(30.0f));
            } else {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
            }
            if (MedRepActivity.linkedCustomer.getTypeId() == 1) {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(30.0f));
            } else {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
            }

            // The customer circle is styled like the activity circle: radius in metres from the
            // customer's radius string, no outline, fill alpha 40 of 255. A radius that does not
            // parse skips only the circle.
            try {
                googleMap.addCircle(new CircleOptions().center(customerMarker.getPosition()).radius(Double.parseDouble(MedRepActivity.linkedCustomer.getRadius())).strokeWidth(0.0f).fillColor(Color.argb(40, 15, 111, 255)));
            } catch (Exception ex) {
            }

            googleMap.addMarker(customerMarker);
            // Connects customer and activity so the gap between them is visible. activityMarker is
            // still null here when the activity had no stored latitude.
            if (!(customerMarker == null || activityMarker == null)) {
                googleMap.addPolyline(new PolylineOptions().add(customerMarker.getPosition(), activityMarker.getPosition()));
            }
        } else {
            // In this mode longitude is the field checked, and latitude is parsed alongside it.
            if (MedRepActivity.currentVisit.getGpsLongitude() != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(MedRepActivity.currentVisit.getGpsLatitude()), Double.parseDouble(MedRepActivity.currentVisit.getGpsLongitude())), 17.0f));
                activityMarker = new MarkerOptions().title("Activity Location").position(new LatLng(Double.parseDouble(MedRepActivity.currentVisit.getGpsLatitude()), Double.parseDouble(MedRepActivity.currentVisit.getGpsLongitude())));
                // Status 1 visits get a hue 120 (green) pin, other statuses hue 60 (yellow). The
                // mode 0 activity marker keeps the default pin.
                if (MedRepActivity.currentVisit.getStatus() == 1) {
                    activityMarker.icon(BitmapDescriptorFactory.defaultMarker(120.0f));
                } else {
                    activityMarker.icon(BitmapDescriptorFactory.defaultMarker(60.0f));
                }

                try {
                    // The radius comes from the visit rather than the activity; a missing or
                    // non-numeric value drops only this circle.
                    googleMap.addCircle(new CircleOptions().center(activityMarker.getPosition()).radius(Double.parseDouble(MedRepActivity.currentVisit.getRadius())).strokeWidth(0.0f).fillColor(Color.argb(40, 15, 111, 255)));
                } catch (Exception ex) {
                }

                googleMap.addMarker(activityMarker);
            }
            // Same linked-customer marker as in mode 0, so its coordinates must parse here too.
            customerMarker = new MarkerOptions().title(MedRepActivity.linkedCustomer.getName()).position(new LatLng(Double.parseDouble(MedRepActivity.linkedCustomer.getGpsLatitude()), Double.parseDouble(MedRepActivity.linkedCustomer.getGpsLongitude())));
            if (MedRepActivity.linkedCustomer.getTypeId() == 1) {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(30.0f));
            } else {
                customerMarker.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
            }

            try {
                googleMap.addCircle(new CircleOptions().center(customerMarker.getPosition()).radius(Double.parseDouble(MedRepActivity.linkedCustomer.getRadius())).strokeWidth(0.0f).fillColor(Color.argb(40, 15, 111, 255)));
            } catch (Exception ex) {
            }

            googleMap.addMarker(customerMarker);
            if (!(customerMarker == null || activityMarker == null)) {
                googleMap.addPolyline(new PolylineOptions().add(customerMarker.getPosition(), activityMarker.getPosition()));
            }
        }
    }
}
