/*
 * Works out and shows the distance between the current visit's GPS fix and the customer's stored
 * coordinates. It logs what was shown and warns when the gap is large. It does anything only while
 * the activity's Google API client is connected. If the visit already has a saved fix, it parses
 * the stored strings and computes the distance directly. Otherwise it asks the fused location
 * provider for high-accuracy updates, which go to the activity's location listener.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

class LocationDistanceRunnable implements Runnable
{
  final MedRepActivity activity;
  
  LocationDistanceRunnable(MedRepActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    // While the client is disconnected the run is a no-op, and no distance text or log is written.
    if (this.activity.googleApiClient.isConnected())
    {
      // A new request is built on every run: 3 s interval, 2 s fastest interval, at most 1000
      // updates. It is used only by the branch with no saved fix.
      this.activity.locationRequest = new LocationRequest();
      this.activity.locationRequest.setInterval(3000L);
      this.activity.locationRequest.setFastestInterval(2000L);
      this.activity.locationRequest.setNumUpdates(1000);
      this.activity.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
      // A saved fix (1) means the stored visit coordinates are used instead of the device's live
      // location.
      if (MedRepActivity.currentVisit.getGpsSaved() == 1)
      {
        try
        {
          // Parsing also fills the activity's text copies, which the failure logs below read. Any
          // parse error, including a null string, jumps to the catch.
          this.activity.latitude = Double.parseDouble(MedRepActivity.currentVisit.getGpsLatitude());
          this.activity.longitude = Double.parseDouble(MedRepActivity.currentVisit.getGpsLongitude());
          this.activity.latitudeText = ("" + this.activity.latitude);
          this.activity.longitudeText = ("" + this.activity.longitude);
          this.activity.accuracyText = ("" + MedRepActivity.currentVisit.getGpsAccuracy());
        }
        catch (Exception e)
        {
          // the saved coordinates are unusable, report without further fallback
          this.activity.distanceText.setText("Can't calculate Distance bet. L.E and Act.");
          AppUtils.logSqlActivity(this.activity, "cant cal. , saved: " + MedRepActivity.currentVisit.getGpsSaved() + " , device gps : " + (this.activity.latitudeText == null ? "null " : this.activity.latitudeText) + " LE has gps? " + (MedRepActivity.customer.getGpsLatitude() == null ? "null " : new StringBuilder().append(MedRepActivity.customer.getGpsLatitude()).append(" ").toString()), MedRepActivity.currentVisit.getDate().toString(), "GPS Displayed Text: cant calculate distance");
          return;
        }
        // The accuracy defaults to 0.0 when the customer's value is missing or does not parse. For
        // customer type 9 it is read from the parent customer.
        double accuracy = 0.0D;
        try
        {
          accuracy = Double.parseDouble((MedRepActivity.customer.getTypeId() == 9 ? MedRepActivity.parentCustomer : MedRepActivity.customer).getGpsAccuracy());
        }
        catch (Exception e) {}
        try
        {
          // The customer's own coordinates are used even when the accuracy came from the parent.
          // Any unparseable value on either side makes this throw, and the catch then shows the
          // "can't calculate" text.
          double distance = MedRepActivity.calculateDistance(Double.parseDouble(MedRepActivity.currentVisit.getGpsLatitude()), Double.parseDouble(MedRepActivity.currentVisit.getGpsLongitude()), Double.parseDouble(MedRepActivity.customer.getGpsLatitude()), Double.parseDouble(MedRepActivity.customer.getGpsLongitude()), Double.parseDouble(MedRepActivity.currentVisit.getGpsAccuracy()), accuracy);
          // The format uses English symbols, so the separator is always a dot. For example,
          // 123.456 shows as "123.46".
          this.activity.distanceText.setText("Distance between L.E and Act. : " + new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en"))).format(distance) + " meters ");
          AppUtils.logSqlActivity(this.activity, "Data displayed: " + (MedRepActivity.currentVisit.getGpsSaved() == 0 ? "not saved " + this.activity.latitudeText + " , " + this.activity.longitudeText + " : " + this.activity.accuracyText : new StringBuilder().append("saved ").append(MedRepActivity.currentVisit.getGpsLatitude()).append(" , ").append(MedRepActivity.currentVisit.getGpsLongitude()).append(" : ").append(MedRepActivity.currentVisit.getGpsAccuracy()).toString()), MedRepActivity.currentVisit.getDate().toString(), "GPS Displayed Text: " + new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en"))).format(distance) + " meters " + MedRepActivity.currentVisit.getGpsInfo() + " : LE data: " + MedRepActivity.customer.getGpsLatitude() + " , " + MedRepActivity.customer.getGpsLongitude());
          // The warning needs both conditions. For example, 250.5 with warnOnDistance set shows
          // it, while exactly 200 does not.
          if ((distance > 200.0D) && (this.activity.warnOnDistance)) {
            AppUtils.showMessage(this.activity, "This may be considered a false visit, distance between L.E. and activity is " + new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en"))).format(distance) + " meters, recheck the L.E GPS coordinates on the map and GPS accuracy in your current area", "Warning");
          }
        }
        catch (Exception e)
        {
          try
          {
            // The failure text and log are tried once more in the nested catch. If that retry
            // throws too, the exception leaves run.
            this.activity.distanceText.setText("Can't calculate Distance bet. L.E and Act.");
            AppUtils.logSqlActivity(this.activity, "cant cal. , saved: " + MedRepActivity.currentVisit.getGpsSaved() + " , device gps : " + (this.activity.latitudeText == null ? "null " : this.activity.latitudeText) + " LE has gps? " + (MedRepActivity.customer.getGpsLatitude() == null ? "null " : new StringBuilder().append(MedRepActivity.customer.getGpsLatitude()).append(" ").toString()), MedRepActivity.currentVisit.getDate().toString(), "GPS Displayed Text: cant calculate distance");
          }
          catch (Exception ex)
          {
            this.activity.distanceText.setText("Can't calculate Distance bet. L.E and Act.");
            AppUtils.logSqlActivity(this.activity, "cant cal. , saved: " + MedRepActivity.currentVisit.getGpsSaved() + " , device gps : " + (this.activity.latitudeText == null ? "null " : this.activity.latitudeText) + " LE has gps? " + (MedRepActivity.customer.getGpsLatitude() == null ? "null " : new StringBuilder().append(MedRepActivity.customer.getGpsLatitude()).append(" ").toString()), MedRepActivity.currentVisit.getDate().toString(), "GPS Displayed Text: cant calculate distance");
          }
        }
      }
      else
      {
        // Without a saved fix, updates are requested with the request built above and delivered to
        // the activity's locationListener.
        LocationServices.FusedLocationApi.requestLocationUpdates(this.activity.googleApiClient, this.activity.locationRequest, this.activity.locationListener);
      }
    }
  }
}
