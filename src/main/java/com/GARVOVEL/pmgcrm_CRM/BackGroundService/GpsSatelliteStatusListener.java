package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;

import androidx.core.app.ActivityCompat;

import java.util.Iterator;

class GpsSatelliteStatusListener implements GpsStatus.Listener {

    final MyLocationIntentService service;

    GpsSatelliteStatusListener(MyLocationIntentService service) {
        this.service = service;
    }


    @Override
    public void onGpsStatusChanged(int event) {
        // getGpsStatus needs fine location permission, so the check comes first; without it the
        // event is ignored.
        if (ActivityCompat.checkSelfPermission(service.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passing null makes the platform allocate a fresh GpsStatus on each event.
        GpsStatus gpsStatus = service.locationManager.getGpsStatus(null);
        switch (event) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                break;

            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                break;

            case GpsStatus.GPS_EVENT_STARTED:
                break;

            case GpsStatus.GPS_EVENT_STOPPED:
                break;
        }
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
            Iterator<GpsSatellite> satelliteIterator = satellites.iterator();
            while (satelliteIterator.hasNext()) {
                GpsSatellite satellite = satelliteIterator.next();
                satellite.usedInFix();
            }
        }
    }
}
