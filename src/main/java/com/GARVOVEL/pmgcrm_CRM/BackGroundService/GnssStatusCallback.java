package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.location.GnssStatus;

/**
 * GNSS status callback; started, stopped and first-fix events only defer to the superclass.
 */
class GnssStatusCallback extends GnssStatus.Callback {

    final MyLocationIntentService service;

    GnssStatusCallback(MyLocationIntentService service) {
        this.service = service;
    }

    @Override
    public void onStarted() {
        super.onStarted();
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

    @Override
    public void onFirstFix(int ttffMillis) {
        super.onFirstFix(ttffMillis);
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        super.onSatelliteStatusChanged(status);

        int inViewCount = status.getSatelliteCount();

        for (int index = 0; index < inViewCount; index++) {
            int svid = status.getSvid(index);
            int constellationType = status.getConstellationType(index);
            float cn0 = status.getCn0DbHz(index);
            boolean almanac = status.hasAlmanacData(index);
            boolean ephemeris = status.hasEphemerisData(index);
            boolean inFix = status.usedInFix(index);
            float elevation = status.getElevationDegrees(index);
            float azimuth = status.getAzimuthDegrees(index);
            boolean inUse = status.usedInFix(index);
        }

        // Unregisters after the first satellite status update, so each registration handles
        // exactly one report.
        service.locationManager.unregisterGnssStatusCallback(this);
    }
}
