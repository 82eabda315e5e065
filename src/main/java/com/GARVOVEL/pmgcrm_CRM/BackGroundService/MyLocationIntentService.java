package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.Manifest;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.GARVOVEL.pmgcrm_CRM.Utils.MyLocationReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Started by MyLocationReceiver's alarm: asks for one location fix, which LocationCallbackHandler
 * stores in LocationLog, then sets the next alarm. The GPS and network listeners and the satellite
 * callbacks add what the platform reports to the log.
 */
public class MyLocationIntentService extends IntentService {
    LocationManager locationManager;
    FusedLocationProviderClient fusedClient;
    GpsLocationListener gpsListener;
    NetworkLocationListener networkListener;

    public MyLocationIntentService() {
        super("MyLocationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            scheduleLocationAlarm();
            return;
        }

        String userSuffix = "";
        try {
            ActivityCode activityCode = new SettingsDao(getApplicationContext()).getAll().get(0);
            userSuffix = "00" + activityCode.getCode();
        } catch (Exception e) {
        }

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        fusedClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        fusedClient.getLocationAvailability()
                .addOnSuccessListener(new LocationAvailabilitySuccessListener(this, userSuffix))
                .addOnFailureListener(new LocationAvailabilityFailureListener(this));

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(7000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedClient.requestLocationUpdates(locationRequest, new LocationCallbackHandler(this), Looper.getMainLooper())
                .addOnSuccessListener(new LocationRequestSuccessListener(this))
                .addOnFailureListener(new LocationRequestFailureListener(this, userSuffix));

        gpsListener = new GpsLocationListener(this);
        networkListener = new NetworkLocationListener(this);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, gpsListener, Looper.getMainLooper());
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, networkListener, Looper.getMainLooper());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.registerGnssStatusCallback(new GnssStatusCallback(this), new Handler(Looper.getMainLooper()));
        } else {
            locationManager.addGpsStatusListener(new GpsSatelliteStatusListener(this));
        }
    }

    /**
     * Sets the location alarm five minutes from now, replacing a pending one.
     */
    void scheduleLocationAlarm() {
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), MyLocationReceiver.class);
        intent.setAction("service");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 60 * 1000, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 60 * 1000, pendingIntent);
        }
    }
}
