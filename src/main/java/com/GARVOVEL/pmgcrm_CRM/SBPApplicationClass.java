/*
 * Sets up the process when the app starts: crash reporting, verbose logging, database and sync
 * managers, an English locale and an ANR watchdog. Any running MyService and its scheduled
 * "service" alarm are stopped. A BackgroundStarter is then run if a user is logged in, and
 * analytics ids are set from the login session. The static fields and getters expose the
 * application and its locale-adjusted context to code that has no context of its own. sendMail
 * sends error mails on a MailSendTask thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDex;

import io.fabric.sdk.android.Fabric;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ConnectionUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;
import com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager;
import com.GARVOVEL.pmgcrm_CRM.database.DatabaseManager;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.hypertrack.hyperlog.HyperLog;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.UUID;

public class SBPApplicationClass extends Application {
    static String mailUser = "crmsystem@company.example";
    static String mailPassword = "MAIL_PASSWORD_PLACEHOLDER";
    static String supportEmail = "crmsystem@company.example";
    public static SBPApplicationClass instance;
    /**
     * Set in onCreate and then replaced by the English configuration context on newer APIs; null
     * until onCreate runs.
     */
    public static Context appContext;
    // The same context as appContext, for the callers that name it so.
    public static Context context;
    // Sender address of the error mails.
    public static String applicationTag = mailUser;

    /**
     * Uses the activity manager from ServiceReceiver.context when that is set, otherwise this
     * application's. It matches running services by fully qualified class name.
     */
    boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager;
        if (ServiceReceiver.context == null) {
            manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        } else {
            manager = (ActivityManager) ServiceReceiver.context.getSystemService(Context.ACTIVITY_SERVICE);

        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static SBPApplicationClass getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * onCreate assigns context again, so a value set here before then is overwritten.
     */
    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        // Violations are only logged, never turned into crashes.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().permitAll().build());

        // Captured before Fabric is set up, so CrashHandlerWrapper receives the handler that was
        // in place before Crashlytics.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        final AppInitTask appInitTask = new AppInitTask(this);

        Fabric.with(new Fabric.Builder(this).kits(new io.fabric.sdk.android.Kit[]{new com.crashlytics.android.Crashlytics(), new com.crashlytics.android.ndk.CrashlyticsNdk()}).debuggable(true).initializationCallback(new CrashHandlerWrapper(this, appInitTask, defaultHandler)).build());
        HyperLog.initialize(this);
        HyperLog.setLogLevel(Log.VERBOSE);


        appContext = getApplicationContext();
        new DataSyncManager(appContext);
        new DatabaseManager(appContext);
        new com.GARVOVEL.pmgcrm_CRM.dao.ActivityLogDao(appContext);

        boolean ismetered = ConnectionUtils.isMeteredConnection(appContext);
        AppUtils.saveBandwidthStatus(appContext, ismetered, "Metered Connection");

        Locale locale = new Locale("en"); //put what ever languagecode you want here
        Locale.setDefault(locale);
        Configuration config = new Configuration();

        // From API 17 the locale goes into a new configuration context that replaces appContext.
        // Older versions only set the locale field, which is then pushed into the resources below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            config.setLocale(locale);
            appContext = appContext.createConfigurationContext(config);
        } else {

            config.locale = locale;

        }
        getAppContext().getResources().updateConfiguration(config, null);
        // From here on, context and appContext refer to the same locale-adjusted context.
        context = appContext;
        UUID mUID = UUID.randomUUID();
        long lsb = mUID.getLeastSignificantBits();
        long msb = mUID.getMostSignificantBits();

        Configuration sysconfig = getResources().getConfiguration();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityHeight = metrics.heightPixels;

        int densityWidth = metrics.widthPixels;


        // whether the service alarm is already scheduled
        boolean enabled = (PendingIntent.getBroadcast(getApplicationContext(), 0,
                new Intent(getApplicationContext(), ServiceReceiver.class)
                        .setAction("service"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
        //check current service running
        boolean isServiceRunning = isServiceRunning(MyService.class);
        // Stops the service and cancels the matching alarm if either is active.
        if (isServiceRunning || enabled) {
            stopService(new Intent(getApplicationContext(), MyService.class));
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(getApplicationContext(), ServiceReceiver.class);
            alarmIntent.setAction("service");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);
        }

        // Runs after the stop and cancel above, so BackgroundStarter starts from a state with no
        // service or alarm left over.
        if (AppUtils.isLoggedIn(getApplicationContext())) {

            new Thread(new BackgroundStarter(this)).run();
        }

        LocationManager lManager;
        // Declaring a Location Manager
        lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        initAnalytics(this);
        // Calling registerLifecycleCallbacks later adds a second DialogUtils instance on top of
        // this one.
        registerActivityLifecycleCallbacks(new DialogUtils("", this));

        try {

            // Applies English again to the application context's resources, this time with its
            // display metrics; any exception is ignored.
            Locale locale01 = new Locale("en"); //put what ever languagecode you want here
            Locale.setDefault(locale01);
            Configuration config01 = new Configuration();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config01.setLocale(locale01);
            } else {
                config01.locale = locale01;
            }

            getApplicationContext().getResources().updateConfiguration(config01, getApplicationContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }


        try {
            // Reports when the main thread is blocked for 5000 ms, even with a debugger attached,
            // and hands the report to AnrListener.
            new ANRWatchDog(5000)
                    .setIgnoreDebugger(false)
                    .setReportMainThreadOnly()
                    .setANRListener(new AnrListener(this))
                    .start();

        } catch (Exception e) {

        }
    }

    /**
     * Requires onCreate to have set appContext. The framework call wipes this app's data and stops
     * the app.
     */
    public static void clearAppUserData() {
        ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE))
                .clearApplicationUserData();
    }

    private boolean hasSmsPermission() {
        return checkCallingOrSelfPermission(android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Reapplies English after every configuration change, so a system locale change does not
     * switch the app's language.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {

            Locale locale = new Locale("en"); //put what ever languagecode you want here
            Locale.setDefault(locale);
            Configuration config = new Configuration();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }

            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }
    }


    /**
     * Builds a new sender for each call and sends on a separate MailSendTask thread. Only a
     * failure to start that thread is logged here.
     */
    public void sendMail(String subject, String message) {
        GmailSender m = new GmailSender(mailUser, mailPassword);

        try {
            new MailSendTask(this, m, message, subject).start();
        } catch (Exception e) {
            Log.e("SendMail", e.getMessage());
        }

    }

    public static void initAnalytics(final Context context) {


        // Does nothing without a login session. The user id is the session code plus "00" and the
        // first settings row's id when that row exists; for example, code "R12" with id 7 gives
        // "R12007".
        if (AppUtils.getLoginSession(context) != null) {


            ActivityCode activityCode = null;
            try {
                // activityCode stays null if the settings table is empty or the read fails, and
                // the properties below then use "not available".
                activityCode = new SettingsDao(context).getAll().get(0);
            } catch (Exception e) {

            }


            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);
            FirebaseAnalytics.getInstance(context).setUserId((AppUtils.getLoginSession(context).getCode() + (activityCode != null ? ("00" + activityCode.getId()) : "")));

            try {
                FirebaseAnalytics.getInstance(context).setUserProperty("IsDebug", ("no") + "  " + (AppUtils.getLoginSession(context).getCode() + (activityCode != null ? ("00" + activityCode.getId()) : "")));
                FirebaseAnalytics.getInstance(context).setUserProperty("Authentication", (activityCode == null ? "not available" : ("" + activityCode.getAuthentication())));
                FirebaseAnalytics.getInstance(context).setUserProperty("CorporateName", (activityCode != null ? (activityCode.getCorporateCode() + ":" + activityCode.getCorporateName()) : ("not available")));
            } catch (Exception ee) {

            }


            try {
                // Crashlytics gets the same identifier as the analytics user id.
                com.crashlytics.android.Crashlytics.setUserIdentifier(AppUtils.getLoginSession(context).getCode() + (activityCode != null ? ("00" + activityCode.getId()) : ""));
            } catch (Exception ex) {

            }

        }

    }

    /**
     * Each call registers another DialogUtils instance in addition to the one from onCreate.
     */
    public void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new DialogUtils("", this));
    }
}
