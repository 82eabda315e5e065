package com.GARVOVEL.pmgcrm_CRM.helpers.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings gate that the home screens and the visit screen pass before they work with the
 * location: an empty answer lets them go on, anything else lists what to change.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCheckerTest {
    Context ctx;
    LocationManager locationManager;
    CrmServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInRep.startServer();
        ctx = RuntimeEnvironment.getApplication();
        // the country's time zone (GMT+2), which the time zone line names, comes with the login
        LoggedInRep.logIn("rep2", "secret2");
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void passesWhenLocationIsOnAndTimeIsAutomatic() {
        assertEquals("", new LocationChecker(ctx).checkLocationSettings());
    }

    @Test
    public void listsEachSettingToChange() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        String message = new LocationChecker(ctx).checkLocationSettings();
        assertTrue(message, message.contains(" - GPS/Location is enabled"));
        assertTrue(message, message.contains(" - Airplane is not enabled"));
        assertTrue(message, message.contains(" - Auto set Time in Date/Time settings is enabled"));
        assertTrue(message, message.contains("a TimeZone city with GMT+2 Offset"));
        assertEquals(message, LocationChecker.message);
    }
}
