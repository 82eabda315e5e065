/*
 * Click handler that measures how far the rep is from the current customer and offers a
 * not-visited request. For activity type 0 it measures from the activity's live position fields;
 * for any other type it measures from the position stored on the visit. It formats a distance,
 * plus a min : max range that factors in both accuracies. If a distance was produced and the visit
 * date lacks "1900", a dialog offers ReasonListAltListener (carrying the distance text) or
 * RecalculateAltListener. It reads the static currentVisit and currentCustomer on MedRepActivity,
 * so both must be set before a click.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class NotVisitedDistanceAltListener implements View.OnClickListener {
    final MedRepActivity activity;

    NotVisitedDistanceAltListener(MedRepActivity medrepactivity) {
        activity = medrepactivity;
    }

    public void onClick(View view) {
        // The handler returns silently when neither fine nor coarse location permission is
        // granted. Either one alone is enough to continue, and no permission request is made here.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        int type = MedRepActivity.currentVisit.getActType();
        String distanceText = "";
        String distanceRange = "";
        // Type 0 needs a live fix. When currentLatitude is null this branch does nothing,
        // distanceText stays empty and no dialog appears.
        if (type == 0) {
            // Distance between the current position and the customer's location
            if (activity.currentLatitude != null) {
                try {
                    // The "##.###" pattern keeps up to three fraction digits and drops trailing
                    // zeros, and the English symbols force a '.' separator on any device locale.
                    // For example, 1234.56789 becomes "1234.568" and 12.5 becomes "12.5".
                    DecimalFormat distanceFormat = new DecimalFormat("##.###", new DecimalFormatSymbols(
                            new Locale("en")));
                    double centerLat;
                    double centerLong;
                    // Starts at 0, so an unparseable customer accuracy still lets the range be
                    // computed.
                    double customerAccuracy = 0;
                    try {
                        // A customer latitude that cannot be parsed becomes 0 instead of aborting,
                        // so the distance is measured to a point on latitude 0.
                        centerLat = Double.parseDouble(MedRepActivity.currentCustomer.getGpsLatitude());
                    } catch (Exception e) {
                        centerLat = 0;
                    }
                    try {
                        centerLong = Double.parseDouble(MedRepActivity.currentCustomer.getGpsLongitude());
                    } catch (Exception e) {
                        centerLong = 0;
                    }
                    try {
                        customerAccuracy = Double.parseDouble(MedRepActivity.currentCustomer.getGpsAccuracy());
                    } catch (Exception ignored) {
                    }
                    // A parse failure on the live coordinates leaves distanceText empty and
                    // suppresses the dialog. A failure on accuracy alone leaves only the range
                    // empty.
                    distanceText = distanceFormat.format(MedRepActivity.calculateDistance(Double.parseDouble(activity.currentLatitude),
                            Double.parseDouble(activity.currentLongitude), centerLat, centerLong)) + "";
                    // The minimum and maximum are each formatted with the same pattern and joined
                    // by " : ", for example "8.2 : 31.75".
                    distanceRange = distanceFormat.format(MedRepActivity.calculateMinDistance(Double.parseDouble(activity.currentLatitude),
                            Double.parseDouble(activity.currentLongitude), centerLat, centerLong,
                            Double.parseDouble(activity.currentAccuracy), customerAccuracy)) + " : " + distanceFormat.format(MedRepActivity
                            .calculateMaxDistance(Double.parseDouble(activity.currentLatitude),
                                    Double.parseDouble(activity.currentLongitude), centerLat, centerLong,
                                    Double.parseDouble(activity.currentAccuracy), customerAccuracy));
                } catch (Exception ignored) {
                }
            }
        } else {
            // Distance between the position stored on the visit and the customer's location
            try {
                DecimalFormat distanceFormat = new DecimalFormat("##.###", new DecimalFormatSymbols(
                        new Locale("en")));
                double centerLat;
                double centerLong;
                double customerAccuracy;
                double visitLat;
                double visitLong;
                double visitAccuracy = 0;
                // In this branch every coordinate and accuracy parse falls back to 0. A visit or
                // customer without a stored fix is therefore measured as if it sat at latitude 0,
                // longitude 0.
                try {
                    centerLat = Double.parseDouble(MedRepActivity.currentCustomer.getGpsLatitude());
                } catch (Exception e) {
                    centerLat = 0;
                }
                try {
                    centerLong = Double.parseDouble(MedRepActivity.currentCustomer.getGpsLongitude());
                } catch (Exception e) {
                    centerLong = 0;
                }
                try {
                    customerAccuracy = Double.parseDouble(MedRepActivity.currentCustomer.getGpsAccuracy());
                } catch (Exception e) {
                    customerAccuracy = 0;
                }
                try {
                    visitLat = Double.parseDouble(MedRepActivity.currentVisit.getGpsLatitude());
                } catch (Exception e) {
                    visitLat = 0;
                }
                try {
                    visitLong = Double.parseDouble(MedRepActivity.currentVisit.getGpsLongitude());
                } catch (Exception e) {
                    visitLong = 0;
                }
                try {
                    // Visit accuracy keeps its initial 0 when it cannot be parsed. This matches
                    // the customer accuracy, which is set to 0 explicitly in its catch.
                    visitAccuracy = Double.parseDouble(MedRepActivity.currentVisit.getGpsAccuracy());
                } catch (Exception ignored) {
                }

                // Only stored visit and customer fields are used here, never the activity's live
                // position, so no currentLatitude null check is needed.
                distanceText = "" + distanceFormat.format(MedRepActivity.calculateDistance(visitLat, visitLong, centerLat, centerLong));
                distanceRange = distanceFormat.format(MedRepActivity.calculateMinDistance(visitLat, visitLong, centerLat, centerLong,
                        visitAccuracy, customerAccuracy)) + " : " + distanceFormat.format(MedRepActivity.calculateMaxDistance(visitLat,
                        visitLong, centerLat, centerLong, visitAccuracy, customerAccuracy));
            } catch (Exception ignored) {
            }
        }
        // The dialog needs both a non-empty distance and a visit date that does not contain
        // "1900"; otherwise the click has no visible effect.
        if (!distanceText.equals("") && !MedRepActivity.currentVisit.getDate().contains("1900")) {
            // The positive button hands the formatted distance string to ReasonListAltListener so
            // later dialogs can show it. The negative button delegates to RecalculateAltListener.
            AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("Not Visited Request").setMessage(" Calculated Distance in meters: " + distanceText + " \n Distance range with accuracy factor: " + distanceRange + " \n you can proceed with choosing a reason for not visiting OR recalculate the distance").setPositiveButton("Choose a Reason", new ReasonListAltListener(this, distanceText)).setNegativeButton("Recalculate Distance", new RecalculateAltListener(this)).create();
            DialogUtils.showDialog(alertDialog, activity);

        }

    }
}
