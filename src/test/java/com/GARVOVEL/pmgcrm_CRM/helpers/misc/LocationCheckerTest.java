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

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Country;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The settings gate that the home screens and the visit screen pass before they work with the
 * location: an empty answer lets them go on, anything else lists what to change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationCheckerTest {
    Context ctx;
    LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        Field instance = MedRepDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ctx = RuntimeEnvironment.getApplication();
        SBPApplicationClass.appContext = ctx;
        Country country = new Country();
        country.setId(1);
        // The time zone line names the first country's offset.
        new CountryDao(ctx).saveAll(Arrays.asList(country));
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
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
        assertEquals(message, LocationChecker.message);
    }
}
