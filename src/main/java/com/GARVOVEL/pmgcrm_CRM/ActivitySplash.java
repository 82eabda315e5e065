/*
 * Runs at launch: it forces an English locale, shows the splash layout and starts a Firebase
 * Remote Config fetch. It then requires a fixed set of permissions before checking for other
 * listed apps. Granting, either at once or through onRequestPermissionsResult, leads to
 * checkOtherAppsAndProceed, which either shows a migration warning or starts syncThread.
 * scheduleSync is a separate entry point that sets an alarm to broadcast to ServiceReceiver about
 * five seconds later, unless a MyService JSON task is already running.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager;
import com.GARVOVEL.pmgcrm_CRM.database.DatabaseManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ActivitySplash extends Activity {
    /**
     * These initializers run at construction, before onCreate, so both managers get the activity
     * instance as their Context at that point.
     */
    Context context = this;
    DataSyncManager session = new DataSyncManager(context);
    DatabaseManager dataHelper = new DatabaseManager(context);
    /**
     * Created in onCreate but started only from checkOtherAppsAndProceed; a Thread can be started
     * once, so a second start would throw IllegalThreadStateException.
     */
    Thread syncThread;
    Intent launchIntent = null;


    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        // Code 1 is the request code passed to requestPermissions in onCreate. A cancelled request
        // delivers empty arrays, which leaves allowed true, so the flow proceeds. A single denied
        // entry finishes the activity.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                boolean allowed = true;
                for(int res : grantResults){
                    if(res == PackageManager.PERMISSION_DENIED){
                        allowed = false;
                    }
                }
                if (allowed) {
                    // permission was granted
                    checkOtherAppsAndProceed();
                } else {
                    // permission denied, close the splash
                    finish();

                }
                return;
            }
        }
    }
    /**
     * Returns true without checking below API 23, or when context or permissions is null, since
     * runtime grants start at Marshmallow. Otherwise it returns false at the first ungranted
     * permission, so an empty array yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window and to the
        // layout inflated afterwards.
        setTheme(R.style.AppBaseTheme_phoenix);
        super.onCreate(savedInstanceState);
        // Change Language of the App to English
        try {
            // Sets the process default locale and this activity's resources to English whatever
            // the device language; from API 17 setLocale replaces the public locale field. A
            // failure is only printed.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }

            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.activity_splash);
        // hasPermissions passes only if all eleven are granted; normal permissions such as
        // INTERNET are granted at install, so only the dangerous ones can prompt the user.
        String[] permissions ={
                Manifest.permission.WAKE_LOCK,//	Allows an application to keep the processor from sleeping or the screen from dimming.
                Manifest.permission.ACCESS_FINE_LOCATION,// access to the device current geographical location.
                Manifest.permission.ACCESS_COARSE_LOCATION,//	Access to the network-derived based location.
                Manifest.permission.ACCESS_NETWORK_STATE,//	Allows an application to view the state of all networks.
                Manifest.permission.READ_PHONE_STATE,//	Allows the app read only access to phone state.
                Manifest.permission.ACCESS_WIFI_STATE,//	Allows an application to view the information about the Wi-Fi networking configuration
                Manifest.permission.INTERNET,//	Allows an application to open network sockets.
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//	Allows an application to write to external storage.
                Manifest.permission.READ_EXTERNAL_STORAGE,//	Allows an application to read from external storage.
                Manifest.permission.READ_CALENDAR,//Allows an application to read the user's calendar data.
                Manifest.permission.WRITE_CALENDAR,//	Allows an application to write the user's calendar data.
        };
        syncThread = new SplashThread(this);

        try {
            // Exceptions from app setup and the fetch are discarded, so a failure here never stops
            // the permission check. The fetch uses a 60-second cache expiration, and its listener
            // is bound to this activity.
            SBPApplicationClass.initialize(getApplicationContext());
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            long cacheExpiration = 60; // in seconds
            mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new RemoteConfigFetchListener(this,mFirebaseRemoteConfig));
        }catch (Exception e){

        }
        if(hasPermissions(ActivitySplash.this,permissions))
        {
            checkOtherAppsAndProceed();
        } else{
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

    }
    /**
     * Lists launcher activities and matches each package against appsArr. Every match appends the
     * app label, so a package with several launcher activities is listed more than once. Any match
     * shows a dialog instead of starting syncThread.
     */
    public void checkOtherAppsAndProceed(){

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
        String apps = "";
        boolean appExists = false;
        String appsArr[] = new String[]{"com.GARVOVEL.sbpcrm_phoenix","com.GARVOVEL.sbpcrm_demo","com.GARVOVEL.sbpcrm_demo_leb","com.GARVOVEL.sbpcrm_drogphenicia","com.GARVOVEL.sbpcrm_demo_kwt","com.GARVOVEL.sbpcrm_demo_tn"};
        for(ResolveInfo r : pkgAppsList){
            for(String s : appsArr){
                if(r.activityInfo.applicationInfo.packageName.equals(s) ){
                    try {
                        // If the lookup fails, only the stack trace is printed; appExists is still
                        // set, so the dialog shows without that label.
                        ApplicationInfo ai = getPackageManager().getApplicationInfo(r.activityInfo.applicationInfo.packageName, PackageManager.GET_META_DATA);
                        apps += " "+ getPackageManager().getApplicationLabel(ai)+ " \n ";
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    appExists =  true;
                }
            }
        }
        if(appExists){
            // The remote flag only changes the wording: false warns that the other apps will lose
            // support, true says they are already unsupported. Neither branch starts syncThread.
            boolean oneApp = FirebaseRemoteConfig.getInstance().getBoolean("oneapp_migration");
            if(!oneApp) {
                AppUtils.showMessage(this, "Dear User \n We are currently launching a new app called AcmeApp which has a lot of new features and aims to replace any other AcmeApp apps \n In order to use this app, you need to uninstall those app/apps : " + apps + " \n you can only have one AcmeApp app installed, we recommend using this app ( AcmeApp ) because any other app will not be supported or available in the future, please sync. any Data Before uninstalling any AcmeApp app", "Important !!!");
            } else {
                AppUtils.showMessage(this, "Dear User \n We are currently launching a new app called AcmeApp which has a lot of new features and aims to replace any other AcmeApp apps \n In order to use this app, you need to uninstall those app/apps : " + apps + " \n you can only have one AcmeApp app installed, we are sorry to inform you that the above mentioned apps are now not supported and should be uninstalled, please open the above mentioned apps and sync. any Data Before uninstalling any AcmeApp app ", "Important !!!");
            }
        } else {
            syncThread.start();
        }
    }
    protected void onDestroy() {
        super.onDestroy();
    }

    public void scheduleSync(){
        PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), ServiceReceiver.class).setAction("service"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        isServiceRunning(MyService.class);
            // Returns early if any non-null task reports RUNNING, compared through its lowercased
            // status name, so no new alarm is set while a sync is running.
            for (AsyncTask<JSONObject, Void, String> task : MyService.jsonTasks) {
                if (task == null) {
                    continue;
                }
                if (task.getStatus().toString().toLowerCase().equals("running")) {
                    Toast.makeText(this, "Sync. is already in progress", Toast.LENGTH_SHORT).show();
                    AppUtils.logActivity(this, "", "", "press manual sync. , sync is allready in progress");
                    return;
                }
            }
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(getApplicationContext(), ServiceReceiver.class);
        i.setAction("service");
        // Matches the earlier intent by action and component, so FLAG_CANCEL_CURRENT drops any
        // existing pending broadcast, and cancel clears an alarm that uses it. This keeps at most
        // one sync alarm set.
        PendingIntent p = PendingIntent.getBroadcast(getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(p);
        // From API 23 the exact, idle-allowed alarm fires 5000 ms after now, even in Doze; older
        // versions use set, which from API 19 may fire later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, p);
        }else {
              alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, p);
        }
        AppUtils.logActivity(this,"","", "press manual sync. , the app will try to sync in few seconds");
        Toast.makeText(this, "The app will try to sync in a few seconds", Toast.LENGTH_SHORT).show();
        return;
    }
    /**
     * Compares fully qualified class names; Integer.MAX_VALUE removes the result-size limit. From
     * API 26 only the caller's own services are reported.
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

}
