package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.compat.Compatibility;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.MyLocationReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.LocationLogStore;
import com.GARVOVEL.pmgcrm_CRM.model.DeviceLog;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyLocationIntentServiceTest {

    // The app reads GpsStatus, which Android blocks only for apps that target S or later; Robolectric
    // blocks it whatever the target, so the test lets it through as the platform does for this app.
    @Before
    public void allowGpsStatus() {
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.<Long>emptySet(),
                Collections.singleton(LocationManager.BLOCK_GPS_STATUS_USAGE)));
    }

    @After
    public void clearOverrides() {
        Compatibility.clearOverrides();
    }

    @Test
    public void platformLocationLandsInLocationLog() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginResult rep = new LoginResult();
        rep.setId(7);
        rep.setLogin("rep1");
        AppUtils.saveLoginSession(app, rep);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        new MyLocationReceiver().onReceive(app, new Intent("service"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyLocationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyLocationIntentService.class, started).create().get().onHandleIntent(started);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(33.8938);
        fix.setLongitude(35.5018);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        List<DeviceLog> logs = new LocationLogStore(app).getAll();
        assertEquals(1, logs.size());
        assertEquals("33.8938", logs.get(0).getGpsLatitude());
        assertEquals("35.5018", logs.get(0).getGpsLongitude());
        // the next fix is asked for by the next alarm
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
