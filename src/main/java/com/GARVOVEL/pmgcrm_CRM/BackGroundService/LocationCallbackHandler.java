package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.GARVOVEL.pmgcrm_CRM.dao.LocationLogStore;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.DeviceLog;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Fused-location callback that handles one fix per request: it logs analytics, builds a text
 * report, stores a DeviceLog and schedules the next alarm.
 */
class LocationCallbackHandler extends LocationCallback {

    final MyLocationIntentService service;

    LocationCallbackHandler(MyLocationIntentService service) {
        this.service = service;
    }

    //location received callback
    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);

        ActivityCode activityCode = null;
        // An empty or unreadable activity-code list is tolerated; activityCode stays null and the
        // analytics id gets no suffix.
        try {
            SettingsDao settingsDao = new SettingsDao(service.getApplicationContext());
            List<ActivityCode> activityCodes = settingsDao.getAll();
            activityCode = activityCodes.get(0);
        } catch (Exception se) {}

        String userSuffix = "";
        if (activityCode != null) {
            // The first code goes after "00"; for example user id 42 and code 7 give the analytics
            // user id "42007".
            userSuffix = "00" + activityCode.getCode();
        }

        Bundle bundle = new Bundle();
        bundle.putString("status", "intentservice location result obtained");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(service.getApplicationContext());

        mFirebaseAnalytics.setUserId(AppUtils.getLoginSession(service.getApplicationContext()).getId() + userSuffix);

        mFirebaseAnalytics.logEvent("location_log", bundle);

        Location location = locationResult.getLastLocation();
        Bundle extras = location.getExtras();
        String extra = "";
        if (extras != null) {

            // Extras are flattened as text, e.g. one key satellites with value 7 gives "Bundle{
            // satellites => 7; }Bundle".
            extra = "Bundle{";
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                extra += " " + key + " => " + value + ";";
            }

            extra += " }Bundle";
        }


        String locationLog = "" + extra;
        locationLog += "\n Accuracy: " + location.getAccuracy() + " , " + location.getProvider();

        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(service.getApplicationContext());
        // Null network info and a disconnected network are both reported as not connected; other
        // connected types add nothing.
        if (networkInfo == null) {
            locationLog += " , not connected to internet";
        } else if (!networkInfo.isConnected()) {
            locationLog += " , not connected to internet";
        } else {

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                locationLog += " , connected via wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                locationLog += " , connected via mobile";
            }
        }
        // Without fine location permission the method ends here: updates stay registered, nothing
        // is saved and no alarm is scheduled.
        if (ActivityCompat.checkSelfPermission(service.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        GpsStatus gpsStatus = service.locationManager.getGpsStatus(null);
        if (gpsStatus != null && gpsStatus.getSatellites() != null && gpsStatus.getSatellites().iterator() != null) {
            Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
            // An empty satellite list adds no satellite line. The first count is every satellite
            // in view, the second only those used in the fix.
            if (iterator != null && iterator.hasNext()) {
                int numSatellitesInView = 0;
                int numSatellitesUsedInFix = 0;
                for (GpsSatellite gpsSatellite : gpsStatus.getSatellites()) {
                    if (gpsSatellite.usedInFix()) {
                        numSatellitesUsedInFix++;
                    }
                    numSatellitesInView++;
                }
                locationLog += "\n No of Satellites in view: " + numSatellitesInView + " , No of Satellites used in fix: " + numSatellitesUsedInFix;
            }
        }

        Log.d(getClass().getName(), "location object is received, " + location.getProvider() + " " + location.getAccuracy() + "  " + location.getLatitude() + " " + location.getLongitude());

        // Updates are removed after the first result so each request yields one saved log.
        service.fusedClient.removeLocationUpdates(this);

        DeviceLog deviceLog = new DeviceLog();

        String deviceInfo = NetworkUtils.getDeviceId2(service.getApplicationContext()) + "," + NetworkUtils.getDeviceSerial(service.getApplicationContext());
        deviceLog.setDeviceSerial(deviceInfo);
        deviceLog.setGpsLatitude("" + location.getLatitude());
        deviceLog.setGpsLongitude("" + location.getLongitude());
        deviceLog.setAddress("");

        SimpleDateFormat formatter = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
        // The stamp uses the server time zone, not the device one, in day-month-year then 24-hour
        // time form.
        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getServerTimeZone(service.getApplicationContext())));
        String formattedDate = formatter.format(calendar.getTime());

        deviceLog.setLogDateTime(formattedDate);
        deviceLog.setSatelliteInfo(locationLog);
        deviceLog.setSource(1);
        deviceLog.setStatus(0);
        deviceLog.setPersonId(AppUtils.getLoginSession(service.getApplicationContext()).getId());
        deviceLog.setIsSubmitted(0);

        LocationLogStore locationLogStore = new LocationLogStore(service.getApplicationContext());
        locationLogStore.save(deviceLog);

        service.scheduleLocationAlarm();
    }

    //location callback
    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);

        ActivityCode activityCode = null;
        try {
            SettingsDao settingsDao = new SettingsDao(service.getApplicationContext());
            List<ActivityCode> activityCodes = settingsDao.getAll();
            activityCode = activityCodes.get(0);
        } catch (Exception se) {}

        String userSuffix = "";
        if (activityCode != null) {
            userSuffix = "00" + activityCode.getCode();
        }

        Bundle bundle = new Bundle();
        bundle.putString("status", "intentservice location availability obtained " + locationAvailability.isLocationAvailable());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(service.getApplicationContext());

        mFirebaseAnalytics.setUserId(AppUtils.getLoginSession(service.getApplicationContext()).getId() + userSuffix);

        mFirebaseAnalytics.logEvent("location_log", bundle);


        // While location stays available, updates continue and the next result finishes the cycle;
        // otherwise stop waiting and reschedule.
        if (!locationAvailability.isLocationAvailable()) {
            service.fusedClient.removeLocationUpdates(this);
            service.scheduleLocationAlarm();
        }
    }


}
