/*
 * On click, opens a map dialog for the visit's customer. For a selected customer of type 9 it maps
 * the linked customer and draws through ActivityMapReadyCallback; for any other type it maps the
 * selected customer through FallbackMapReadyCallback. In both cases the dialog is 60% of the
 * screen in each dimension. The MapView is stored on MedRepActivity and driven by hand through
 * onCreate and onResume, and the activity's dismiss, cancel and cancel-button listeners are
 * attached. Nothing opens when no customer is selected or the relevant latitude is missing.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;

class MapDialogClickListener implements View.OnClickListener {
    final MedRepActivity activity;

    MapDialogClickListener(MedRepActivity medRepActivity) {
        this.activity = medRepActivity;
    }

    @Override
    public void onClick(View view) {
        if (MedRepActivity.selectedCustomer != null) {
            if (MedRepActivity.selectedCustomer.getTypeId() == 9) {
                // A linked customer with id 0 counts as absent, as does a latitude that is null or
                // the literal text "null".
                if (!(MedRepActivity.linkedCustomer == null || MedRepActivity.linkedCustomer.getId() == 0 || MedRepActivity.linkedCustomer.getGpsLatitude() == null || MedRepActivity.linkedCustomer.getGpsLatitude().equals("null"))) {
                    if (!MedRepActivity.linkedCustomer.getGpsLatitude().equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setTitle("Map View for: " + MedRepActivity.linkedCustomer.getName());
                        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
                        // For example, a 1080 × 1920 pixel screen gives a 648 × 1152 dialog
                        // window.
                        double width = (double) displayMetrics.widthPixels;
                        Double.isNaN(width);
                        double height = (double) displayMetrics.heightPixels;
                        Double.isNaN(height);
                        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.fragment_map_le_getgps, null);
                        builder.setNegativeButton("Cancel", this.activity.mapCancelClickListener);
                        builder.setView(dialogView);
                        AlertDialog dialog = builder.create();
                        dialog.getWindow().setLayout((int) (width * 0.6d), (int) (height * 0.6d));
                        this.activity.mapView = (MapView) dialogView.findViewById(R.id.map);
                        // Initialises the Maps SDK before the view creates its map.
                        MapsInitializer.initialize(this.activity);
                        // A MapView inside a dialog gets no lifecycle calls from the activity, so
                        // onCreate and onResume are forwarded here. The dialog's saved state
                        // serves as the bundle.
                        this.activity.mapView.onCreate(dialog.onSaveInstanceState());
                        this.activity.mapView.onResume();
                        dialog.setOnDismissListener(this.activity.mapDismissListener);
                        dialog.setOnCancelListener(this.activity.mapCancelListener);
                        // Markers are drawn later in the callback, once the map has loaded, from
                        // the linked customer's data.
                        this.activity.mapView.getMapAsync(new ActivityMapReadyCallback(this));
                        DialogUtils.show(dialog, this.activity);
                    }
                }
            } else if (MedRepActivity.selectedCustomer.getGpsLatitude() != null && !MedRepActivity.selectedCustomer.getGpsLatitude().equals("null") && !MedRepActivity.selectedCustomer.getGpsLatitude().equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("Map View for: " + MedRepActivity.selectedCustomer.getName());
                DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
                double width = (double) displayMetrics.widthPixels;
                Double.isNaN(width);
                double height = (double) displayMetrics.heightPixels;
                Double.isNaN(height);
                View dialogView = this.activity.getLayoutInflater().inflate(R.layout.fragment_map_le_getgps, null);
                builder.setNegativeButton("Cancel", this.activity.mapCancelClickListener);
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setLayout((int) (width * 0.6d), (int) (height * 0.6d));
                this.activity.mapView = (MapView) dialogView.findViewById(R.id.map);
                MapsInitializer.initialize(this.activity);
                this.activity.mapView.onCreate(dialog.onSaveInstanceState());
                this.activity.mapView.onResume();
                dialog.setOnDismissListener(this.activity.mapDismissListener);
                dialog.setOnCancelListener(this.activity.mapCancelListener);
                // This path draws from selectedCustomer instead of linkedCustomer.
                this.activity.mapView.getMapAsync(new FallbackMapReadyCallback(this));
                DialogUtils.show(dialog, this.activity);
            }
        }
    }
}
