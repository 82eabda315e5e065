/*
 * Checks whether device settings allow a usable location reading and, when they do not, builds the
 * warning text and the dialog shown to the user. getLocation registers this object as a
 * LocationListener and caches the newest fix in lastLocation, which onLocationChanged later
 * overwrites. checkLocationSettings reads airplane mode, auto time, time zone and mock-location
 * state, then stores its result in the static message field and returns it. buildSettingsDialog
 * shows that static message, so the check must run first. Static helpers scan installed and
 * running packages for ones requesting the mock-location permission and keep their names in two
 * static strings.
 */
package com.GARVOVEL.pmgcrm_CRM.helpers.misc;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.model.Country;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LocationChecker implements LocationListener {

    private static final long  shortIntervalMs = 10;

    /**
     * define location update interval (in milliseconds)
     */
    private static final long updateIntervalMs = 1000 * 10L;


    String provider = LocationManager.GPS_PROVIDER;

    /**
     * Held weakly so this checker does not keep its screen alive. Every use calls get(), which
     * returns null once the context is collected, so the caller must keep the context alive while
     * using this object.
     */
    private WeakReference<Context> contextRef;

    public LocationManager locationManager;


    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag for location availability
    boolean locationEnabled = false;

    // flag for airplane status
    boolean airplaneModeOn = false;

    // settings warning shown to the user
    public static String message;


    /**
     * Cached fix. Once it is set, getLocation returns it at once without touching the providers,
     * and onLocationChanged replaces it with each update.
     */
    Location lastLocation;

    // Latitude
    double latitude; // latitude

    // Longitude
    double longitude; // longitude

    /**
     * The context is read right after wrapping it, while the reference is surely still live, to
     * fetch the system LocationManager.
     */
    public LocationChecker(Context context) {
        contextRef = new WeakReference<>(context);
        locationManager = (LocationManager) contextRef.get().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * removeUpdates with this listener unregisters it from whichever provider getLocation
     * registered.
     */
    public void stopUpdates() {
        locationManager.removeUpdates(this);
    }


    /**
     * Returns the cached fix if there is one. Otherwise it registers for updates from the network
     * provider when that is on, or else from GPS, and seeds lastLocation from that provider's last
     * known location. The result is null when both providers are off or no fix is known yet. An
     * exception is printed and the current lastLocation is returned.
     */
    public Location getLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        try {
            locationManager.getProviders(true);

            // getting GPS status
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, nothing is registered, locationEnabled keeps its old value
            // and the method returns null.
            if (!gpsEnabled && !networkEnabled) {
                // no network provider is enabled
            } else {
                this.locationEnabled = true;
                // First get location from Network Provider
                if (networkEnabled) {
                    // Updates arrive at most every 10 seconds (updateIntervalMs) and only after a
                    // move of 10 meters. The network branch comes first, so GPS is never
                    // registered when both providers are on.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            updateIntervalMs,
                            (float) 10,
                            this);

                    Log.d("Network", "Network gps");
                    if (locationManager != null) {
                        // The last known location may be old, or null until a first update
                        // arrives. In the null case latitude and longitude keep their previous
                        // values.
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    }
                    if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                else if (gpsEnabled) {
                    if (lastLocation == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                updateIntervalMs,
                                (float) 10,
                                this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lastLocation;
    }

    public void onLocationUpdated() {
    }



    /**
     * Returns the builder without showing it. setCancelable(false) means the back key cannot close
     * the dialog, so the user has to pick Settings or Cancel.
     */
    public AlertDialog.Builder buildSettingsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Check your settings");
        builder.setMessage(message);
        builder.setNeutralButton("Settings", new DateSettingsClickListener(this, context));
        builder.setNegativeButton("Cancel", new CancelSettingsClickListener(this, context));
        builder.setCancelable(false);

        return builder;
    }

    /**
     * Reads the device flags, then returns an empty string when every check passes, or otherwise a
     * multi-line list of what to change. For example, on Android 6.0+ with a device id reported,
     * airplane mode on and auto time off, the text holds the header, the airplane line, the auto
     * time line, the time zone line (time zone mirrors auto time there) and the closing question.
     */
    public String checkLocationSettings() {
        boolean autoTime = false, timeZone = false;

        // Airplane mode lives in Settings.System before Android 4.2 and in Settings.Global from
        // then on. A missing value defaults to 0, which counts as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.airplaneModeOn = Settings.System.getInt(contextRef.get().getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        } else {
            this.airplaneModeOn = Settings.Global.getInt(contextRef.get().getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //MOBILE_DATA
            boolean mobileDataEnabled = false; // Assume disabled

            int mobileDataOn = Settings.Global.getInt(contextRef.get().getContentResolver(),
                    "mobile_data", 0);
            mobileDataEnabled = mobileDataOn == 1;

            //AUTO_TIME
            int autotimeOn = Settings.Global.getInt(contextRef.get().getContentResolver(),
                    Settings.Global.AUTO_TIME, 0);
            // A missing AUTO_TIME value defaults to 0, so the auto time check fails.
            autoTime = autotimeOn == 1;

            //DATA ROAMING
            boolean isRoaming;
            TelephonyManager telephonyManager = (TelephonyManager) contextRef.get().getSystemService(
                    Context.TELEPHONY_SERVICE);

            boolean isRoamingEnabled = false; // Assume disabled
            isRoaming = telephonyManager.getNetworkOperator() != null && telephonyManager.getNetworkOperator()
                    .equals("");
            isRoamingEnabled = !isRoaming;
            // When the telephony service reports no device id, auto time is treated as on whatever
            // the setting says. On Android 6.0+ this also makes the time zone check pass.
            if (((TelephonyManager) contextRef.get().getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId() == null) {
                autoTime = true;
            }
        } else {
            //MOBILE_DATA
            boolean mobileDataEnabled = false; // Assume disabled

            // Below Android 5.0 the same values are read from Settings.System instead of
            // Settings.Global.
            int mobileDataOn = Settings.System.getInt(contextRef.get().getContentResolver(),
                    "mobile_data", 0);
            mobileDataEnabled = mobileDataOn == 1;

            //AUTO_TIME
            int autotimeOn = Settings.System.getInt(contextRef.get().getContentResolver(),
                    Settings.System.AUTO_TIME, 0);
            autoTime = autotimeOn == 1;

            //DATA ROAMING
            boolean isRoaming;
            TelephonyManager telephonyManager = (TelephonyManager) contextRef.get().getSystemService(
                    Context.TELEPHONY_SERVICE);

            boolean isRoamingEnabled = false; // Assume disabled
            String networkOperator = telephonyManager.getNetworkOperator();
            isRoaming = telephonyManager.getNetworkOperator() != null && telephonyManager.getNetworkOperator()
                    .equals("");
            isRoamingEnabled = !isRoaming;
            if (((TelephonyManager) contextRef.get().getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId() == null) {
                autoTime = true;
            }
        }

        // On Android 6.0+ the time zone check follows the auto time setting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timeZone = autoTime;
        } else {
            // Below Android 6.0 the time zone check passes when the first stored country's time
            // zone text, upper-cased, equals the current GMT offset string from AppUtils.
            // Otherwise the system auto time zone setting decides. The country list must hold at
            // least one entry.
            List<Country> countries = new CountryDao(SBPApplicationClass.getAppContext()).getAll();
            String countryTimeZone = countries.get(0).getTimeZone();
            String offset = AppUtils.currentGmtOffset();
            if (countryTimeZone.toUpperCase().equals(offset)) {
                timeZone = true;
            } else {
                // As with airplane mode, the auto time zone setting moves from Settings.System to
                // Settings.Global at Android 4.2.
                int autoTimeZoneOn = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                        ? Settings.System.getInt(contextRef.get().getContentResolver(),
                        Settings.System.AUTO_TIME_ZONE, 0)
                        : Settings.Global.getInt(contextRef.get().getContentResolver(),
                        Settings.Global.AUTO_TIME_ZONE, 0);
                timeZone = autoTimeZoneOn == 1;
            }
        }

        //MOCK LOCATION
        boolean isMock = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0 mock locations are a single developer setting, and only the value
            // "1" marks it as on.
            isMock = Settings.Secure.getString(contextRef.get().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("1");
        } else {
            // On Android 6.0+ mock location apps are only reported, not treated as mock
            Log.v("gpsmock", "" + scanMockApps(contextRef.get()));
            // scanMockApps has just refilled the static mockAppPackages, which is written into the
            // logged-in person's roster. Any failure, such as having no session or no roster, is
            // silently skipped.
            Roster roster = null;
            try {
                roster = new RosterDao(contextRef.get()).getByPersonId(AppUtils.getLoginSession(contextRef.get()).getId());
                roster.setAppsPermitFakeGps(mockAppPackages);
                new RosterDao(contextRef.get()).updateFakeGpsPermit(roster);
            } catch (Exception ignored) {
            }
        }

        // Reset before the checks so a warning from an earlier call never reaches the dialog.
        message = "";

        // Providers are queried again here rather than reading gpsEnabled and networkEnabled,
        // which only getLocation sets.
        if (!((!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) || airplaneModeOn
                || isMock || !autoTime
                || !timeZone)) {
            message = "";
            // The notice about other listed apps is shown only when every settings check passes.
            warnAboutOtherApps();
            return message;
        }

        // From here each failed check appends its own line to the header, in a fixed order.
        message = message + "Kindly please Check the Following: \n";

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            message = message + " - GPS/Location is enabled \n";
        }

        if (isMock) {
            // mockAppNames is static, so it holds whatever the most recent scanMockApps call in
            // the process stored.
            message = message + "  - Uninstall the following apps: " + mockAppNames;
            message = message + " - Kindly check if any GPS spoofing apps is installed, uninstall any if present, \n 1. open device settings \n 2. open developer settings \n 3. for Lollipop devices or lower uncheck allow mock locations, for devices higher than Lollipop select mock location app to none \n";
        }

        if (airplaneModeOn) {
            message = message + " - Airplane is not enabled " + "\n";
        }
        if (!autoTime) {
            message = message + " - Auto set Time in Date/Time settings is enabled " + "\n";
        }
        if (!timeZone) {
            // The list is loaded again to show the expected offset, and only its first entry is
            // read.
            List<Country> countries = new CountryDao(SBPApplicationClass.getAppContext()).getAll();
            message = message + " - Enable Auto Time Zone if available or set Time Zone to \n   a TimeZone city with " + countries.get(0).getTimeZone() + " Offset ";
        }
        // The closing question matches the dialog's Settings and Cancel buttons.
        message = message + "\n Do you want to go to settings menu? ";

        return message;
    }

    /**
     * Queries all launcher activities. For each one whose package is in appsArray, it appends the
     * app label to a text list. If any matched, it shows an alert whose wording depends on the
     * remote config boolean oneapp_migration.
     */
    public void warnAboutOtherApps() {
        final Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> launchables = this.contextRef.get().getPackageManager().queryIntentActivities(main,
                PackageManager.GET_META_DATA);
        String apps = "";
        boolean showMessage = false;

        String[] appsArray = {
                "com.GARVOVEL.sbpcrm_phoenix", "com.GARVOVEL.sbpcrm_demo", "com.GARVOVEL.sbpcrm_demo_leb",
                "com.GARVOVEL.sbpcrm_drogphenicia", "com.GARVOVEL.sbpcrm_demo_kwt", "com.GARVOVEL.sbpcrm_demo_tn"
        };
        // Look for other installed apps from the list
        for (ResolveInfo info : launchables) {
            for (String anAppsArray : appsArray) {
                if (info.activityInfo.applicationInfo.packageName.equals(anAppsArray)) {
                    try {
                        // If the label lookup fails, only the name is skipped; showMessage is
                        // still set, so the alert can list fewer names than matched.
                        apps = apps + " " + this.contextRef.get().getPackageManager()
                                .getApplicationLabel(this.contextRef.get().getPackageManager()
                                        .getApplicationInfo(info.activityInfo.applicationInfo.packageName,
                                                PackageManager.GET_META_DATA))
                                + " \n ";
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    showMessage = true;
                }
            }
        }
        if (showMessage) {
            // getBoolean gives false when the key has no fetched or default value, and false
            // selects the first wording.
            if(!FirebaseRemoteConfig.getInstance().getBoolean("oneapp_migration")){
                AppUtils.showMessage(this.contextRef.get(), "Dear User \n We are currently " +
                        "launching a new " +
                        "app called Nexa which has a lot of new features and aims to " +
                        "replace any other Nexa apps \n In order to use this app, you need to " +
                        "uninstall those app/apps : " + apps + " \n you can only have one Nexa app installed, we " +
                        "recommend using this app ( Nexa ) because any other app will not be " +
                        "supported or available in the future, please sync. any Data Before " +
                        "uninstalling any Nexa app", "Important !!!");
            } else {
                AppUtils.showMessage(this.contextRef.get(), "Dear User \n We are currently " +
                        "launching a new " +
                        "app called Nexa which has a lot of new features and aims to " +
                        "replace any other Nexa apps \n In order to use this app, you need to " +
                        "uninstall those app/apps : " + apps + " \n you can only have one Nexa app installed, we " +
                        "are sorry to inform you that the above mentioned apps are now not supported and should be uninstalled, please open the above mentioned apps and sync. any Data Before " +
                        "uninstalling any Nexa app ", "Important !!!");
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces the fix that getLocation returns.
        this.lastLocation = location;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Keeps only the non-system running packages whose manifest requests the mock-location
     * permission. The list is walked from the end so that removing by index never skips an entry.
     */
    public static List<String> getMockLocationApps(Context context) {
        List<String> mockLocationApps = getRunningPackages(context, false);
        for (int i = mockLocationApps.size() - 1; i >= 0; i--) {
            if (!hasPermission(context, mockLocationApps.get(i), "android.permission.ACCESS_MOCK_LOCATION")) {
                mockLocationApps.remove(i);
            }
        }
        return mockLocationApps;
    }

    /**
     * Merges package names from running processes, running tasks and running services. A HashSet
     * then removes duplicates, which also drops their order, and system apps are removed unless
     * includeSystemApps is true.
     */
    public static List<String> getRunningPackages(Context context, boolean includeSystemApps) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> packages = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            for (String pkg : appProcess.pkgList) {
                packages.add(pkg);
            }
        }

        // Failures while reading tasks are printed, and the packages gathered so far are kept. At
        // most 1000 tasks and 1000 services are read.
        try {
            for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(1000)) {
                packages.add(taskInfo.topActivity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager.getRunningServices(1000);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfoList) {
            packages.add(serviceInfo.service.getPackageName());
        }

        List<String> uniquePackages = new ArrayList<>(new HashSet<>(packages));

        if (!includeSystemApps) {
            // Walked backwards for the same reason as in getMockLocationApps, so removals do not
            // shift unvisited entries.
            for (int i = uniquePackages.size() - 1; i >= 0; i--) {
                if (isSystemApp(context, uniquePackages.get(i))) {
                    uniquePackages.remove(i);
                }
            }
        }

        return uniquePackages;
    }

    /**
     * A package that cannot be found returns false, so it is treated as a non-system app and kept
     * by the callers' filters.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getPackageInfo(packageName, 0).applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Tests the FLAG_SYSTEM bit of the application flags.
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Checks the permissions the manifest requests, not whether they were granted. A missing
     * package, or one requesting nothing, yields false because the list stays empty.
     */
    public static boolean hasPermission(Context context, String packageName, String permission) {
        String[] permissions = new String[0];
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                permissions = packageInfo.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (String perm : permissions) {
            if (perm.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * From Android 6.0 it asks AppOpsManager whether the mock-location op is allowed for this
     * process uid under the fixed package name. Earlier versions treat any setting value other
     * than "0" as on. An exception returns false, since the assignment is the last step.
     */
    public boolean isMockLocationEnabled() {
        boolean isMockLocation = false;

        try {
            //if marshmallow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppOpsManager opsManager = (AppOpsManager) this.contextRef.get().getSystemService(Context.APP_OPS_SERVICE);
                isMockLocation = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION,
                        android.os.Process.myUid(), "com.GARVOVEL.pmgcrm_CRM") == AppOpsManager.MODE_ALLOWED);
            } else {
                isMockLocation = !android.provider.Settings.Secure.getString(
                        this.contextRef.get().getContentResolver(),
                        android.provider.Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
            }
        } catch (Exception e) {
            return isMockLocation;
        }
        return isMockLocation;
    }

    /**
     * Returns the application label of a package.
     *
     * @param context     context
     * @param packageName application package
     * @return application label or null
     */
    public static String getAppLabel(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
            e.printStackTrace();
        }
        final String applicationName = ai != null ? String.valueOf(pm.getApplicationLabel(ai)) : null;
        return applicationName;
    }

    /**
     * Filled by scanMockApps with one label per matching app, each followed by a newline, for use
     * in the warning text.
     */
    public static String mockAppNames = "";
    /**
     * Filled by scanMockApps as "package : label , " entries, which checkLocationSettings stores
     * in the roster.
     */
    public static String mockAppPackages = "";

    /**
     * Clears both static strings, then checks every installed app's requested permissions. An app
     * counts when it requests ACCESS_MOCK_LOCATION and is not this app, not a package containing
     * "crmedu", not the listed sibling package, and not a system app. Returns true when at least
     * one app matched; for example, two such apps give a count of 2 and two entries in each
     * string.
     */
    public static boolean scanMockApps(Context context) {
        mockAppNames = "";
        mockAppPackages = "";
        int count = 0;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        for (ApplicationInfo packageInfo : packages) {
            try {
                PackageInfo info = pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_PERMISSIONS);
                String[] requestedPermissions = info.requestedPermissions;
                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {

                        if (requestedPermissions[i]
                                .equals("android.permission.ACCESS_MOCK_LOCATION") &&
                                !packageInfo.packageName.equals(context.getPackageName())
                                && !packageInfo.packageName.contains("crmedu")
                                && !packageInfo.packageName.equals("com.GARVOVEL.sbpcrm_CRM") && !isSystemApp(context, packageInfo.packageName)) {
                            mockAppNames = mockAppNames + pm.getApplicationLabel(packageInfo) + " \n ";
                            mockAppPackages = mockAppPackages + packageInfo.packageName + " : " + pm.getApplicationLabel(packageInfo) + " , ";
                            count++;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that disappears during the scan is logged and skipped, and the scan
                // goes on with the rest.
                Log.e("Got exception ", e.getMessage());
            }
        }
        return count > 0;
    }
}
