/*
 * Click handler that computes the distance between the rep and the current customer and starts the
 * not-visited request flow. Activity type 0 uses the activity's live latitude, longitude and
 * accuracy; any other type uses the coordinates saved on the visit itself. The result is a
 * distance string and a min : max range, both in the same three-decimal English format. When a
 * distance exists and the visit date does not contain "1900", a dialog routes to
 * ReasonListListener, which carries the distance onward to SubmitRequestListener, or to
 * RecalculateListener. The static currentVisit and currentCustomer on MedRepActivity must already
 * be set.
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

class NotVisitedDistanceListener implements View.OnClickListener {
    final MedRepActivity activity;

    NotVisitedDistanceListener(MedRepActivity medrepactivity) {
        activity = medrepactivity;
    }

    public void onClick(View view) {
        // When neither location permission is granted the click is ignored without any message.
        // Holding either fine or coarse permission is enough to proceed.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        int type = MedRepActivity.currentVisit.getActType();
        String distanceText = "";
        String distanceRange = "";
        // For type 0 a null currentLatitude skips all calculation, leaving distanceText empty so
        // no dialog is built.
        if (type == 0) {
            // Distance between the current position and the customer's location
            if (activity.currentLatitude != null) {
                try {
                    // The pattern prints at most three decimals with no grouping separator, and
                    // the "en" symbols keep '.' as the decimal mark. For example, 57.0 prints as
                    // "57" and 57.12345 as "57.123".
                    DecimalFormat distanceFormat = new DecimalFormat("##.###", new DecimalFormatSymbols(
                            new Locale("en")));
                    double centerLat;
                    double centerLong;
                    // Initialised to 0 so that a missing or malformed customer accuracy does not
                    // stop the range calculation.
                    double customerAccuracy = 0;
                    try {
                        // An unparseable customer latitude or longitude is replaced by 0, so the
                        // distance is then measured to that coordinate rather than the click being
                        // abandoned.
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
                    // If the live coordinates fail to parse here, distanceText stays empty and no
                    // dialog is shown. If only the accuracy fails, distanceText is set but the
                    // range stays empty.
                    distanceText = distanceFormat.format(MedRepActivity.calculateDistance(Double.parseDouble(activity.currentLatitude),
                            Double.parseDouble(activity.currentLongitude), centerLat, centerLong)) + "";
                    // Both range ends reuse the live coordinates and live accuracy and are joined
                    // as "min : max", for example "4.5 : 20.125".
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
                // Every value below has its own fallback, so one bad field never discards the
                // others.
                DecimalFormat distanceFormat = new DecimalFormat("##.###", new DecimalFormatSymbols(
                        new Locale("en")));
                double centerLat;
                double centerLong;
                double customerAccuracy;
                double visitLat;
                double visitLong;
                double visitAccuracy = 0;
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
                    // Customer accuracy falls back to 0 here. The type 0 branch reaches the same 0
                    // through its initializer instead.
                    customerAccuracy = Double.parseDouble(MedRepActivity.currentCustomer.getGpsAccuracy());
                } catch (Exception e) {
                    customerAccuracy = 0;
                }
                try {
                    // Missing visit coordinates also fall back to 0, so in this branch only
                    // formatting can leave distanceText empty.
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
                    // A visit accuracy that cannot be parsed keeps the initial 0 and is passed to
                    // both range calculations.
                    visitAccuracy = Double.parseDouble(MedRepActivity.currentVisit.getGpsAccuracy());
                } catch (Exception ignored) {
                }

                // This branch reads only fields stored on the visit and customer, never the
                // activity's live position.
                distanceText = "" + distanceFormat.format(MedRepActivity.calculateDistance(visitLat, visitLong, centerLat, centerLong));
                distanceRange = distanceFormat.format(MedRepActivity.calculateMinDistance(visitLat, visitLong, centerLat, centerLong,
                        visitAccuracy, customerAccuracy)) + " : " + distanceFormat.format(MedRepActivity.calculateMaxDistance(visitLat,
                        visitLong, centerLat, centerLong, visitAccuracy, customerAccuracy));
            } catch (Exception ignored) {
            }
        }

        // A visit date containing "1900" suppresses the dialog even when a distance was computed.
        if (!distanceText.equals("") && !MedRepActivity.currentVisit.getDate().contains("1900")) {
            // The distance string given to ReasonListListener is the same text
            // SubmitRequestListener later stores on the visit. The negative button goes to
            // RecalculateListener.
            AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("Not Visited Request").setMessage(" Calculated Distance in meters: " + distanceText + " \n Distance range with accuracy factor: " + distanceRange + " \n you can proceed with choosing a reason for not visiting OR recalculate the distance").setPositiveButton("Choose a Reason", new ReasonListListener(this, distanceText)).setNegativeButton("Recalculate Distance", new RecalculateListener(this)).create();
            DialogUtils.showDialog(alertDialog, activity);
        }
    }
}
