/*
 * Handles each location update for MedRepActivity. It records the fix on the activity and, while
 * the visit is unsaved, on the current visit, then computes and shows the distance between the
 * activity position and a list entry's stored coordinates. The entry compared is fallbackListEntry
 * when listEntry has type 9, otherwise listEntry. The position compared is the live fix until the
 * activity record's GPS is saved, then the record's saved coordinates and accuracy. Updates are
 * unregistered once the record's GPS is saved, the live accuracy is under 400 meters, or the
 * distance can't be computed, and each outcome is logged through AppUtils.logSqlActivity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.location.Location;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Listener class for location change, auto called when location changes
 */
class LocationChangeListener implements LocationListener {
    /**
     * Screen whose position fields, distance label, warning flag and Google API client this
     * listener reads and writes.
     */
    final MedRepActivity activity;

    LocationChangeListener(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is the screen's current position and, until the visit is saved, the visit's
        // position, which the not-visited request measures from (as Recalculate Distance sets them).
        if (location != null) {
            // Coordinates are kept as text by string concatenation, e.g. latitude 12.5 becomes
            // "12.5".
            activity.currentLatitude = location.getLatitude() + "";
            activity.currentLongitude = location.getLongitude() + "";
            activity.currentAccuracy = location.getAccuracy() + "";
            if (MedRepActivity.currentVisit.getSaved() == 0) {
                MedRepActivity.currentVisit.setGpsLatitude(activity.currentLatitude);
                MedRepActivity.currentVisit.setGpsLongitude(activity.currentLongitude);
                MedRepActivity.currentVisit.setGpsAccuracy(activity.currentAccuracy);
            }
        }

        // Type 9 entries are measured against fallbackListEntry instead of listEntry.
        if (MedRepActivity.listEntry.getTypeId() == 9) {
            // type 9 takes its coordinates from the fallback list entry
            if (location != null && MedRepActivity.fallbackListEntry != null) {
                // The fallback is used only when it has a nonzero id and is not itself of type 9;
                // otherwise this fix changes nothing more.
                if (MedRepActivity.fallbackListEntry.getId() != 0 && MedRepActivity.fallbackListEntry.getTypeId() != 9) {
                    activity.currentLocation = location;
                    activity.latitude = activity.currentLocation.getLatitude();
                    // The live fix is kept on the activity as doubles and, below, as text used for
                    // parsing and logging.
                    activity.longitude = activity.currentLocation.getLongitude();

                    activity.latitudeText = activity.latitude + "";        /// change lat and lng according to Gps
                    activity.longitudeText = activity.longitude + "";
                    activity.accuracyText = activity.currentLocation.getAccuracy() + "";

                    // Tolerance stays 0.0 when the entry's value is null or not a number.
                    double distance_tolerance = 0.0;
                    try {
                        distance_tolerance = Double.parseDouble(MedRepActivity.fallbackListEntry.getDistanceTolerance());
                    } catch (Exception e) {
                    }

                    try {
                        double distance;
                        String lat_gps, lng_gps;
                        // Until the activity record's GPS is saved, the live fix and its accuracy
                        // are compared; afterwards the saved coordinates and accuracy are parsed
                        // and used. Null or unparsable coordinates on either side throw and land
                        // in the catch below.
                        if (MedRepActivity.activityRecord.getGpsSaved() == 0) {
                            lat_gps = activity.latitudeText;
                            lng_gps = activity.longitudeText;
                            // Accuracy and tolerance are passed to
                            // MedRepActivity.calculateDistance, which decides how they affect the
                            // result.
                            distance = MedRepActivity.calculateDistance(Double.parseDouble(lat_gps), Double.parseDouble(lng_gps), Double.parseDouble(MedRepActivity.fallbackListEntry.getGpsLatitude()), Double.parseDouble(MedRepActivity.fallbackListEntry.getGpsLongitude()), activity.currentLocation.getAccuracy(), distance_tolerance);
                        } else {
                            lat_gps = MedRepActivity.activityRecord.getGpsLatitude();
                            lng_gps = MedRepActivity.activityRecord.getGpsLongitude();
                            distance = MedRepActivity.calculateDistance(Double.parseDouble(lat_gps), Double.parseDouble(lng_gps), Double.parseDouble(MedRepActivity.fallbackListEntry.getGpsLatitude()), Double.parseDouble(MedRepActivity.fallbackListEntry.getGpsLongitude()), Double.parseDouble(MedRepActivity.activityRecord.getGpsAccuracy()), distance_tolerance);
                        }

                        // The "##.##" pattern rounds to at most two decimals, e.g. 153.456 shows
                        // as 153.46; this branch uses the device locale's decimal separator.
                        activity.distanceTextView.setText("Distance between L.E and Act. : " + new DecimalFormat("##.##").format(distance) + " meters ");

                        // Logs which position was compared, saved or live, with the distance and
                        // both coordinate pairs, under the activity record's id.
                        AppUtils.logSqlActivity(activity, "Data displayed: " + ((MedRepActivity.activityRecord.getGpsSaved() == 0) ? ("not saved " + activity.latitudeText + " , " + activity.longitudeText + " : " + activity.accuracyText) : ("saved " + MedRepActivity.activityRecord.getGpsLatitude() + " , " + MedRepActivity.activityRecord.getGpsLongitude() + " : " + MedRepActivity.activityRecord.getGpsAccuracy())), String.valueOf(MedRepActivity.activityRecord.getId()), "GPS Displayed Text: " + new DecimalFormat("##.##").format(distance) + " meters " + MedRepActivity.activityRecord.getGpsInfo() + " : LE data: " + MedRepActivity.fallbackListEntry.getGpsLatitude() + " , " + MedRepActivity.fallbackListEntry.getGpsLongitude());

                        // The warning needs both a distance over 200 and warnOnFarDistance set,
                        // and it can appear again on later fixes until updates stop.
                        if (distance > 200 && activity.warnOnFarDistance) {
                            AppUtils.showMessage(activity, "This may be considered a false visit, distance between L.E. and activity is " + new DecimalFormat("##.##").format(distance) + " meters, recheck the L.E GPS coordinates on the map and GPS accuracy in your current area", "Warning");
                        }

                    } catch (Exception e) {
                        activity.distanceTextView.setText("Can't calculate Distance bet. L.E and Act.");
                        AppUtils.logSqlActivity(activity, "cant cal. , saved: " + MedRepActivity.activityRecord.getGpsSaved() + " , device gps : " + (activity.latitudeText == null ? "null " : activity.latitudeText) + " LE has gps? " + (MedRepActivity.fallbackListEntry.getGpsLatitude() != null ? MedRepActivity.fallbackListEntry.getGpsLatitude() + " " : "null "), String.valueOf(MedRepActivity.activityRecord.getId()), "GPS Displayed Text: cant calculate distance");
                        // After a failed calculation updates are stopped so the same failure is
                        // not repeated on every fix.
                        try {
                            LocationServices.FusedLocationApi.removeLocationUpdates(activity.googleApiClient, this);
                        } catch (Exception e2) {
                        }
                    }


                    try {
                        // Once GPS is saved, new fixes no longer change the compared position, so
                        // updates stop; an unsaved record stops only when accuracy is under 400
                        // meters, e.g. 35.0 stops while 650.0 keeps listening.
                        if (MedRepActivity.activityRecord.getGpsSaved() == 1) {

                            LocationServices.FusedLocationApi.removeLocationUpdates(activity.googleApiClient, this);
                        } else if (Double.parseDouble(activity.accuracyText) < 400) {

                            LocationServices.FusedLocationApi.removeLocationUpdates(activity.googleApiClient, this);
                        }
                    } catch (Exception e) {
                    }
                }
            }

        } else {

            // Non-type-9 entries are measured against listEntry itself, with the same steps as the
            // fallback branch.
            if (location != null) {
                activity.currentLocation = location;
                activity.latitude = activity.currentLocation.getLatitude();
                activity.longitude = activity.currentLocation.getLongitude();

                activity.latitudeText = activity.latitude + "";        /// change lat and lng according to Gps
                activity.longitudeText = activity.longitude + "";
                activity.accuracyText = activity.currentLocation.getAccuracy() + "";

                double distance_tolerance = 0.0;
                try {
                    // Tolerance stays 0.0 if missing or unparsable.
                    distance_tolerance = Double.parseDouble(MedRepActivity.listEntry.getDistanceTolerance());
                } catch (Exception e) {
                }

                try {
                    double distance;
                    String lat_gps, lng_gps;
                    // Same choice as above: the live fix until the record's GPS is saved, then the
                    // saved values.
                    if (MedRepActivity.activityRecord.getGpsSaved() == 0) {
                        lat_gps = activity.latitudeText;
                        lng_gps = activity.longitudeText;
                        distance = MedRepActivity.calculateDistance(Double.parseDouble(lat_gps), Double.parseDouble(lng_gps), Double.parseDouble(MedRepActivity.listEntry.getGpsLatitude()), Double.parseDouble(MedRepActivity.listEntry.getGpsLongitude()), activity.currentLocation.getAccuracy(), distance_tolerance);
                    } else {
                        lat_gps = MedRepActivity.activityRecord.getGpsLatitude();
                        lng_gps = MedRepActivity.activityRecord.getGpsLongitude();
                        distance = MedRepActivity.calculateDistance(Double.parseDouble(lat_gps), Double.parseDouble(lng_gps), Double.parseDouble(MedRepActivity.listEntry.getGpsLatitude()), Double.parseDouble(MedRepActivity.listEntry.getGpsLongitude()), Double.parseDouble(MedRepActivity.activityRecord.getGpsAccuracy()), distance_tolerance);
                    }

                    // The English locale pins the decimal separator to a dot, so 153.456 always
                    // shows as 153.46.
                    activity.distanceTextView.setText("Distance between L.E and Act. : " + new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en"))).format(distance) + " meters ");

                    AppUtils.logSqlActivity(activity, "Data displayed: " + ((MedRepActivity.activityRecord.getGpsSaved() == 0) ? ("not saved " + activity.latitudeText + " , " + activity.longitudeText + " : " + activity.accuracyText) : ("saved " + MedRepActivity.activityRecord.getGpsLatitude() + " , " + MedRepActivity.activityRecord.getGpsLongitude() + " : " + MedRepActivity.activityRecord.getGpsAccuracy())), String.valueOf(MedRepActivity.activityRecord.getId()), "GPS Displayed Text: " + new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en"))).format(distance) + " meters " + MedRepActivity.activityRecord.getGpsInfo() + " : LE data: " + MedRepActivity.listEntry.getGpsLatitude() + " , " + MedRepActivity.listEntry.getGpsLongitude());

                    // Warns above 200 only when warnOnFarDistance is on; it may repeat per fix
                    // while updates continue.
                    if (distance > 200 && activity.warnOnFarDistance) {
                        AppUtils.showMessage(activity, "This may be considered a false visit, distance between L.E. and activity is " + new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en"))).format(distance) + " meters, recheck the L.E GPS coordinates on the map and GPS accuracy in your current area", "Warning");
                    }

                } catch (Exception e) {
                    activity.distanceTextView.setText("Can't calculate Distance bet. L.E and Act.");
                    AppUtils.logSqlActivity(activity, "cant cal. , saved: " + MedRepActivity.activityRecord.getGpsSaved() + " , device gps : " + (activity.latitudeText == null ? "null " : activity.latitudeText) + " LE has gps? " + (MedRepActivity.listEntry.getGpsLatitude() != null ? MedRepActivity.listEntry.getGpsLatitude() + " " : "null "), String.valueOf(MedRepActivity.activityRecord.getId()), "GPS Displayed Text: cant calculate distance");
                    // Updates stop after a failed calculation.
                    try {
                        LocationServices.FusedLocationApi.removeLocationUpdates(activity.googleApiClient, this);
                    } catch (Exception e2) {
                    }
                }


                try {
                    // Stops updates once GPS is saved or the live accuracy is under 400 meters;
                    // otherwise keeps waiting for a better fix.
                    if (MedRepActivity.activityRecord.getGpsSaved() == 1) {

                        LocationServices.FusedLocationApi.removeLocationUpdates(activity.googleApiClient, this);
                    } else if (Double.parseDouble(activity.accuracyText) < 400) {

                        LocationServices.FusedLocationApi.removeLocationUpdates(activity.googleApiClient, this);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
