/*
 * Base screen for the app's activities. On create it forces the English locale, applies the theme,
 * builds a six-entry icon-only navigation drawer, warns when no stored cycle contains today's
 * date, builds a Google API client for location, starts a phone-state listener and schedules
 * broadcast alarms for the location and event receivers. onStart re-registers the connection
 * callbacks and phone listener that onStop removes, and onRestart, onPause and onResume reapply
 * the English locale. getSettingsWarning decides whether the cycle check runs at all. The signal
 * listener keeps the latest signal level in the "settings" shared preferences under
 * "signalstrength".
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyLocationIntentService;
import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.MyLocationReceiver;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.adapters.NavDrawerAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Country;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.DrawerItem;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.StorageReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The uncaughtException override has an empty body, so any throwable handed to this object is
 * dropped without logging.
 */
public class BaseActivity extends FragmentActivity implements Thread.UncaughtExceptionHandler {
    static StorageReference primaryStorage;
    static StorageReference backupStorage;
    static StorageReference archiveStorage;
    /**
     * Built in onCreate, connected again in onStart and disconnected in onStop; it stays null if
     * the builder throws, which is why onStart and onStop test for null.
     */
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    protected DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Passed to the builder in onCreate, registered again in onStart and unregistered in onStop,
     * so a stopped activity gets no connection events.
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new LocationConnectionCallbacks2(this);
    /**
     * Removed from fused location updates in onStop; an exception there, for example from a client
     * that is not connected, is swallowed.
     */
    LocationListener locationListener = new LocationAnalyticsListener(this);

    /**
     * Assigned in onCreate before the first listen call; onStart and onStop reuse it inside try
     * blocks.
     */
    TelephonyManager telephonyManager;
    /**
     * PhoneSignalListener is a non-static inner class, so it can call the enclosing activity's
     * getSharedPreferences.
     */
    PhoneSignalListener phoneListener = new PhoneSignalListener();
    /**
     * Static, so one value is shared by every instance and outlives any single activity.
     */
    public static Location lastLocation;


    /**
     * Most overrides only call super; the signal-strength and cell-location callbacks are the ones
     * that do work.
     */
    public class PhoneSignalListener extends PhoneStateListener {

        public static final String TAG = "PhoneCallback";

        public PhoneSignalListener() {
            super();
        }

        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfo) {
            super.onCellInfoChanged(cellInfo);
        }

        @Override
        public void onDataActivity(int direction) {
            super.onDataActivity(direction);
        }

        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
        }

        /**
         * Stores the level from SignalStrength.getLevel, which ranges 0 to 4. apply writes
         * asynchronously, and any exception is swallowed so a failed write cannot break the
         * telephony callback.
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            try {
                SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
                Log.d("phonelistener", "signal strength: " + signalStrength.getLevel());
                editor.putInt("signalstrength", signalStrength.getLevel());
                editor.apply();
            } catch (Exception e) {
            }
        }

        @Override
        public void onDataConnectionStateChanged(int state) {
            super.onDataConnectionStateChanged(state);
        }

        @Override
        public void onDataConnectionStateChanged(int state, int networkType) {
            super.onDataConnectionStateChanged(state, networkType);
        }

        /**
         * Builds one log entry from the fields of the GSM or CDMA subtype; any other or null
         * location is logged through its string form.
         */
        @Override
        public void onCellLocationChanged(CellLocation location) {
            super.onCellLocationChanged(location);
            if (location instanceof GsmCellLocation) {
                final String log = "onCellLocationChanged: GsmCellLocation " + location + "\n"
                        + "onCellLocationChanged: GsmCellLocation getCid " + ((GsmCellLocation) location).getCid() + "\n"
                        + "onCellLocationChanged: GsmCellLocation getLac " + ((GsmCellLocation) location).getLac() + "\n"
                        + "onCellLocationChanged: GsmCellLocation getPsc" + ((GsmCellLocation) location).getPsc();
                Log.i(TAG, log);
            } else if (location instanceof CdmaCellLocation) {
                final String log = "onCellLocationChanged: CdmaCellLocation " + location + "\n"
                        + "onCellLocationChanged: CdmaCellLocation getBaseStationId " + ((CdmaCellLocation) location).getBaseStationId() + "\n"
                        + "onCellLocationChanged: CdmaCellLocation getBaseStationLatitude " + ((CdmaCellLocation) location).getBaseStationLatitude() + "\n"
                        + "onCellLocationChanged: CdmaCellLocation getBaseStationLongitude" + ((CdmaCellLocation) location).getBaseStationLongitude() + "\n"
                        + "onCellLocationChanged: CdmaCellLocation getNetworkId " + ((CdmaCellLocation) location).getNetworkId() + "\n"
                        + "onCellLocationChanged: CdmaCellLocation getSystemId " + ((CdmaCellLocation) location).getSystemId();
                Log.i(TAG, log);
            } else {
                Log.i(TAG, "onCellLocationChanged: " + location);
            }
        }
    }


    /**
     * Handles only request code 1, the code onWindowFocusChanged uses. A single denied entry
     * finishes the activity. An empty grantResults array, as on a cancelled request, leaves
     * granted true, so the activity stays open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        switch (requestCode) {

            case 1:
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        granted = false;
                        break;
                    }
                }

                if (!granted) {
                    finish();
                }
                break;
        }
    }

    /**
     * Returns true without checking anything below API 23, where runtime permissions do not exist,
     * or when context or permissions is null. Otherwise it returns false at the first permission
     * that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {

                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of focus, so while any listed permission is missing the request is
        // repeated each time the window regains focus; a denial then finishes the activity through
        // onRequestPermissionsResult.
        if (hasFocus) {
            String[] permissions = new String[]{
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR

            };
            if (!hasPermissions(BaseActivity.this, permissions)) {
                ActivityCompat.requestPermissions(BaseActivity.this, permissions, 1);
            }
        }
    }

    /**
     * The same English-locale block runs in onCreate, onRestart, onPause and onResume, so
     * resources resolve in English again even if the system locale changed while the activity was
     * in the background.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            Locale locale;
            locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the English default locale and resource configuration while the activity is
     * leaving the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            Locale locale;
            locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reapplies the English locale each time the activity returns to the foreground, before the
     * user sees it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Locale locale;
            locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: the locale and theme are set before super.onCreate and setContentView,
     * so the layout inflates with both already in effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        try {
            Locale locale;
            locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new CorporateDao(getApplicationContext()).getAll();

        // setTheme has to run before super.onCreate to affect this activity's views; a failure is
        // reported to Crashlytics.
        try {
            super.setTheme(R.style.AppBaseTheme_phoenix);


        } catch (Exception ex) {
            Crashlytics.logException(ex);
            super.setTheme(R.style.AppBaseTheme_phoenix);
        }

        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView; called afterwards, Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coordinator_base);
        mDrawerLayout =
                (DrawerLayout) findViewById(R.id.drawer_layout);
        FrameLayout mContentFrame =
                (FrameLayout) findViewById(R.id.content_frame);

        (findViewById(R.id.drawer_layout)).setOnTouchListener(new BaseTouchListener(this));


        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // Create a new list of NavItems
        ArrayList<DrawerItem> drawerItem = new ArrayList<DrawerItem>();
        // Titles are empty, so the drawer shows only icons; the order of these six adds is the
        // position DrawerItemClickListener receives.
        drawerItem.add(new DrawerItem(R.drawable.home_page_home_button, ""));        //Home
        drawerItem.add(new DrawerItem(R.drawable.home_page_contacts_button2, ""));        //Contacts
        drawerItem.add(new DrawerItem(R.drawable.home_page_calendar_button2, "")); //Calendar
        drawerItem.add(new DrawerItem(R.drawable.home_page_planning_button2, "")); //Planning
        drawerItem.add(new DrawerItem(R.drawable.home_page_reports_button2, "")); //Reports
        drawerItem.add(new DrawerItem(R.drawable.home_page_settings_button2, ""));    //Settings


        NavDrawerAdapter adapter = new NavDrawerAdapter(this, drawerItem);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        //instantiate an object of drawertoggle that supports drawer items'
        //clicking feature and transitions with the main content
        mDrawerToggle = new DrawerToggle(this, this,
                mDrawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);


        try {
            // The cycle check runs only when getSettingsWarning returns the empty string. Any
            // failed settings check skips it, and an exception from getSettingsWarning goes to the
            // outer catch.
            if (getSettingsWarning().equals("")) {

                //look up the cycle that contains today's date
                SimpleDateFormat df = DateFormatFactory.createDateFormat("dd-MM-yyyy");
                // The calendar uses the country's time zone, and the dd-MM-yyyy text of today
                // (two-digit day, two-digit month, four-digit year) is the key passed to
                // getCycleByDate.
                Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)),new Locale("en"));
                String formattedDate = df.format(cal.getTime());

                CycleDao cd = new CycleDao(BaseActivity.this);
                Cycle todayCycle = cd.getCycleByDate(df.format(cal.getTime()));

                // When no cycle matches, a toast appears and the first cycle from getAll is
                // checked. Because parse yields midnight of its end date, any moment on the end
                // day itself already counts as after. An empty list makes get(0) throw, and the
                // inner catch swallows it, so no alert is shown.
                if (todayCycle == null) {

                    Toast.makeText(BaseActivity.this, "Cycle may have ended", Toast.LENGTH_SHORT).show();
                    try {
                        List<Cycle> cycles = new CycleDao(BaseActivity.this).getAll();
                        Cycle firstCycle = cycles.get(0);
                        if (firstCycle != null) {
                            Calendar hcal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(BaseActivity.this)),new Locale("en"));
                            hcal.setTime(df.parse(firstCycle.getEndDate()));
                            if (cal.after(hcal) == true) {
                                // setCancelable(false) leaves the OK button as the only way to
                                // close the alert.
                                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this).setTitle("Cycle has ended").setMessage("Please note that the cycle has ended, please use the manual sync. function to receive the new Cycle as soon as it's available").setCancelable(false)
                                        .setPositiveButton("OK", new DismissDialogListener3(BaseActivity.this));
                                AlertDialog alert = builder.create();
                                DialogUtils.showDialog(alert, BaseActivity.this);
                            }
                        }

                    } catch (Exception ex) {

                    }
                }
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }


        try {
            // Built with the application context and the location API; if building or connecting
            // throws, the exception is swallowed and onStart attempts connect again when the
            // client exists.
            mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addConnectionCallbacks(connectionCallbacks)
                    .addApi(LocationServices.API).build();
            if (!mGoogleApiClient.isConnected() || !mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } catch (Exception ex) {

        }

        telephonyManager = getTelephonyManager(this);
        // Listens for signal strengths, data activity, data connection state and service state;
        // unlike the same call in onStart, this one is outside a try block. onStop switches to
        // LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_ACTIVITY | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE);

        try {

            //Location alarm////////////////////////
            Intent locationIntent = new Intent(getApplicationContext(),
                    MyLocationReceiver.class);
            locationIntent.setAction("service");
            // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent
            // exists, so locationAlarm is true only if a broadcast to MyLocationReceiver with
            // action "service" and request code 0 is already pending.
            boolean locationAlarm = (PendingIntent.getBroadcast(getApplicationContext(), 0,
                    locationIntent,

                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
            // If the location service runs or its alarm is pending, both are stopped, so each
            // onCreate tears down the location chain before the block below may schedule it again.
            if (isServiceRunning(MyLocationIntentService.class) || locationAlarm == true) {

                stopService(new Intent(getApplicationContext(), MyLocationIntentService.class));
                Intent reintent = new Intent(getApplicationContext(), MyLocationReceiver.class);
                AlarmManager relarm = (AlarmManager) getApplicationContext()
                        .getSystemService(Context.ALARM_SERVICE);
                reintent.setAction("service");
                PendingIntent repi = PendingIntent.getBroadcast(getApplicationContext(), 0, reintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                relarm.cancel(repi);
            }
            // Rescheduled only when the remote-config flag "start_location_receiver" is true and
            // the user is logged in; otherwise the location chain stays stopped after the block
            // above.
            if (FirebaseRemoteConfig.getInstance().getBoolean("start_location_receiver") && AppUtils.isLoggedIn(getApplicationContext())) {
                AlarmManager lalarm = (AlarmManager) getApplicationContext()
                        .getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(getApplicationContext(), MyLocationReceiver.class);
                intent.setAction("service");
                PendingIntent pintent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // cancel before set drops any earlier alarm with the same PendingIntent, so only
                // one is pending. The alarm fires once, 4000 ms (4 s) later;
                // setExactAndAllowWhileIdle is used from API 23 so it also fires in Doze.
                lalarm.cancel(pintent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    lalarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 4000L, pintent);
                } else {
                    lalarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 4000L, pintent);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //Event alarm////////////////////////
        Intent alarmIntent = new Intent(getApplicationContext(),
                ServiceReceiver.class);
        alarmIntent.setAction("service");
        // Unlike the location alarm, the event alarm is left untouched when it is pending or
        // MyService is running, so repeated onCreate calls do not push it back.
        boolean alarmRunning = (PendingIntent.getBroadcast(getApplicationContext(), 0,
                alarmIntent,

                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
        if (!isServiceRunning(MyService.class) && alarmRunning == false) {

            AlarmManager alarm = (AlarmManager) getApplicationContext()
                    .getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(getApplicationContext(), ServiceReceiver.class);
            intent.setAction("service");
            PendingIntent pintent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // After clearing any matching alarm, this schedules a single broadcast 300000 ms (5
            // minutes) ahead, exact and allowed while idle from API 23.
            alarm.cancel(pintent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000, pintent);
            } else {
                alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000, pintent);
            }

        }


    }

    /**
     * Casts the TELEPHONY_SERVICE system service for the given context.
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * GoogleApiClient.connect does nothing when the client is already connected or connecting, so
     * calling it after onCreate's connect is harmless. Each step has its own try block, so a
     * failure in one does not skip the next.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.registerConnectionCallbacks(connectionCallbacks);
                mGoogleApiClient.connect();
            }
        } catch (Exception ex) {

        }
        try {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_ACTIVITY | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE);
        } catch (Exception ex) {

        }

    }

    /**
     * Location updates are removed before disconnect, because the removal needs a connected
     * client. Each step has its own try block, so one failure does not skip the others.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, locationListener);
        } catch (Exception ex) {

        }
        try {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.unregisterConnectionCallbacks(connectionCallbacks);
                mGoogleApiClient.disconnect();
            }
        } catch (Exception ex) {

        }
        try {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns "" when airplane mode is off and both dateOk and tzOk are true; otherwise it returns
     * a multi-line prompt. dateOk starts true and takes the auto-time setting only when
     * getDeviceId is non-null. Example on API 23+: with a device id and auto time off, dateOk is
     * false, so tzOk is false too, and the prompt gets both the date line and the time-zone line.
     */
    public String getSettingsWarning() {
        boolean airplaneOK = false;
        boolean dateOk = true;
        boolean tzOk = false;
        boolean simOk = false;
        // The airplane-mode key is read from Settings.System before API 17 and from
        // Settings.Global from API 17 on.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            airplaneOK = Settings.System.getInt(getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        } else {
            airplaneOK = Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            int mobileDataEnabled = Settings.Global.getInt(getContentResolver(), "mobile_data", 0);
            boolean autoTime = Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME, 0) == 1;
            TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            if (tel.getNetworkOperator() != null)
                simOk = tel.getNetworkOperator().equals("");
            // the auto time setting only counts when a device id is available
            if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() != null) {
                dateOk = autoTime;
            }

        } else {
            int mobileDataEnabled = Settings.System.getInt(getContentResolver(), "mobile_data", 0);
            // Settings.Global.AUTO_TIME and Settings.System.AUTO_TIME are both the key
            // "auto_time", so this System lookup reads the same setting.
            boolean autoTime = Settings.System.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME, 0) == 1;
            TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            String networkOperator = tel.getNetworkOperator();
            if (tel.getNetworkOperator() != null)
                simOk = tel.getNetworkOperator().equals("");
            // the auto time setting only counts when a device id is available
            if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() != null) {
                dateOk = autoTime;
            }

        }

        // From API 23, tzOk only mirrors dateOk. Below that, the first Country row's time zone,
        // uppercased, must equal the currentGmtOffset text exactly. An empty country table makes
        // get(0) throw to the caller, which onCreate's outer catch handles by skipping the cycle
        // check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            tzOk = dateOk;

        } else {
            CountryDao countryDao = new CountryDao(SBPApplicationClass.getAppContext());
            Country country = countryDao.getAll().get(0);
            String localz = country.getTimeZone();

            String systemz = AppUtils.currentGmtOffset();

            tzOk = localz.toUpperCase().equals(systemz);
        }
        // Each failed check adds one line to the prompt, and the closing question is appended to
        // every non-empty result.
        if (airplaneOK == true || dateOk == false || tzOk == false) {

            String tzWarning = "";

            tzWarning = tzWarning + "Kindly please Check the Following: \n";

            if (airplaneOK == true) tzWarning = tzWarning + " - Airplane is not enabled \n";

            if (dateOk == false)
                tzWarning = tzWarning + " - Auto set Time in Date/Time settings is enabled \n";

            // Reads the first country again to put its time-zone offset into the message.
            if (tzOk == false) {
                CountryDao countryDao = new CountryDao(SBPApplicationClass.getAppContext());
                Country country = countryDao.getAll().get(0);
                tzWarning = tzWarning + " - Enable Auto Time Zone if available or set Time Zone to \n" +
                        "   a TimeZone city with " + country.getTimeZone() + " Offset ";


            }
            tzWarning = tzWarning + "\n Do you want to go to settings menu? ";


            return tzWarning;
        } else {
            return "";
        }
    }


    /**
     * Compares the class name with the name of every running service. From API 26
     * getRunningServices lists only the caller's own services, which is enough here because both
     * services belong to this app.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty body: a throwable passed here is neither logged nor rethrown.
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {
    }


}
