/*
 * Posts a JSON object of visit data to the server on a background thread, records the outcome, and
 * then pulls updated master data back into the local database. submitVisits first needs a stored
 * user id. It can stop early when offline, when the connection fails, or when the reply is null.
 * Otherwise it marks local records as submitted if the server accepts the data, and then fetches
 * updated data, remaps ids, checks accomplished counts and logs the user out when the server
 * reports a new cycle. Every return after the user-id check broadcasts SYNCFINISH, clears the
 * saved "list" setting and resets MyService.syncStatus, the shared snapshot the marking steps
 * read. logCrash is a separate static helper that stores a Throwable as an exception log row.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyLocationIntentService;
import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Login;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.MyLocationReceiver;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationProductPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentBestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ExceptionLogDao;
import com.GARVOVEL.pmgcrm_CRM.dao.JsonObjectDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LocationLogStore;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLogEntry;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentBestTimeToVisit;
import com.GARVOVEL.pmgcrm_CRM.model.ExceptionLog;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.News;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.GARVOVEL.pmgcrm_CRM.model.Team;
import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;
import com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * AsyncTask whose argument array is read as JSONObject[] and of which only params[0] is used: it
 * is sent as the request body and, with its myJSONData key removed, saved in the activity log.
 */
public class SyncTask extends AsyncTask {

    /**
     * Static copy of the latest constructor's context, shared by all instances; each new SyncTask
     * overwrites it, and the broadcasts and most DAOs below use it.
     */
    private static Context appContext;
    /**
     * Per-instance context used for preferences, the network check, stopping services and starting
     * Login.
     */
    Context context;
    /**
     * Caller's buffer whose text is handed to markActivitiesSubmitted once the server accepts the
     * submission; this class only reads it.
     */
    private StringBuilder log;

    /**
     * Runs on the worker thread; the cast needs the argument array itself to be a JSONObject[].
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return submitVisits((JSONObject[]) params);
    }

    /**
     * Runs on the UI thread with the status string from submitVisits, one of "1", "100" or "101".
     */
    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    public SyncTask(Context ctx, StringBuilder log) {
        context = ctx;
        appContext = ctx;
        this.log = log;
    }

    /**
     * Returns "1" when no user is stored or the full sync ran, "101" when offline or when the
     * submit reply is null, and "100" when the submit connection fails. synchronized locks only
     * this instance, so two separate SyncTask objects can still run it at once.
     */
    protected synchronized String submitVisits(JSONObject... params) {

        // A positive value lowers the calling worker thread's priority; 9 sits just above
        // THREAD_PRIORITY_BACKGROUND (10).
        android.os.Process.setThreadPriority(9);

        try {
            AppUtils.logAppEvent(this.context.getApplicationContext(), "Login AsyncTask doinbackground");
        } catch (Exception e) {
        }

        int userId = 0;

        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        // userId stays 0 when no userName is stored; if userName exists but userId does not,
        // getInt yields -1, which is not 0 and so passes the check below.
        if (preferences.contains("userName")) {
            userId = preferences.getInt("userId", -1);
        }

        // No logged-in user: returns without any request and without sending SYNCFINISH.
        if (userId == 0) {
            return "1";
        }

        DataSyncManager dataSyncManager = new DataSyncManager(context);
        ActivityDatabase db = new ActivityDatabase(context);
        TeamDao teamDao = new TeamDao(context);

        String webServicePath = "/Service/MobileSvc.svc/WebEndPoint/SubmitVisitOnServer";
        SettingsDao settingsDao = new SettingsDao(SBPApplicationClass.getContext());
        // The metric name repeats the same lookup, getServerUrl(true) plus the submit path.
        String url = settingsDao.getServerUrl(true) + webServicePath;
        HttpMetric metric = FirebasePerformance.getInstance().newHttpMetric(settingsDao.getServerUrl(true) + webServicePath, "POST");
        metric.start();
        // The connection object is opened before the connectivity check, so the offline branch
        // returns without ever connecting it.
        HttpURLConnection conn = NetworkUtils.openPostConnection(url);

        // Offline branch: records the attempt locally and ends the sync without a request.
        if (!NetworkUtils.isNetworkConnected(context)) {

            // Timestamps use the country time zone from AppUtils; hh in the pattern is the 12-hour
            // hour, so 14:05 is stored as 02:05.
            Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone((SBPApplicationClass.context))));
            Date date = new Date(c.getTimeInMillis());
            SharedPreferences settings = context.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("SyncTime", DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(date));
            // A null Syncresponse records that no server reply came with this SyncTime.
            editor.putString("Syncresponse", null);
            editor.commit();
            JsonObjectDao logDao = new JsonObjectDao(context);
            ActivityLogEntry logEntry = new ActivityLogEntry();
            logEntry.setResponse("Not connected to any internet");
            logEntry.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(date));
            // Removes myJSONData from the caller's object itself, so the stored log row leaves it
            // out.
            params[0].remove("myJSONData");
            logEntry.setData(params[0].toString());
            logEntry.setId(logDao.nextId());
            logEntry.setUserId(userId);
            logDao.save(logEntry);

            // Posts a UI task only when a Home activity exists. On API 17+ the test is
            // isFinishing() || !isDestroyed(): a live activity passes through !isDestroyed(), and
            // one that is destroyed but not finishing is skipped. Older APIs lack isDestroyed, so
            // there only a finishing activity gets the task.
            if (Home.instance != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if ((Home.instance.isFinishing()) || (!Home.instance.isDestroyed())) {
                        Home.instance.runOnUiThread(new HomeSyncTask(this));
                    }
                } else if (Home.instance.isFinishing()) {
                    Home.instance.runOnUiThread(new HomeReloadTask(this));
                }
            }
            // Tells local listeners the sync is over and clears the "list" string in the settings
            // preferences; a failure here is reported and still reaches the return.
            try {
                Intent finish = new Intent("com.GARVOVEL.pmgcrm_CRM.SYNCFINISH");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(finish);
                SharedPreferences listSettings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor listEditor = listSettings.edit();
                listEditor.putString("list", null);
                listEditor.apply();
            } catch (Exception e) {
                Crashlytics.logException(e);
                FirebaseCrash.log("catched submit exception, localbroadcast send syncfinish");
            }
            // Drops the shared sync snapshot so the next run does not see this run's lists.
            MyService.syncStatus = null;
            return "101";
        }

        try {
            // Only the connect step is guarded; any IOException ends the sync with "100".
            conn.connect();
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            FirebaseCrash.log("catched submit exception, httpconnect when chkinternet");
            // Compares exact classes, so only a plain SocketTimeoutException writes the Timeout
            // log row and the UI refresh; a subclass or any other IOException goes straight to the
            // finish steps.
            if (e.getClass() == SocketTimeoutException.class) {
                Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone((SBPApplicationClass.context))));
                Date date = new Date(c.getTimeInMillis());
                SharedPreferences settings = context.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("SyncTime", DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(date));
                editor.putString("Syncresponse", null);
                editor.commit();
                JsonObjectDao logDao = new JsonObjectDao(context);
                ActivityLogEntry logEntry = new ActivityLogEntry();
                logEntry.setResponse("Timeout");
                logEntry.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(date));
                params[0].remove("myJSONData");
                logEntry.setData(params[0].toString());
                logEntry.setId(logDao.nextId());
                logEntry.setUserId(userId);
                logDao.save(logEntry);

                if (Home.instance != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if ((Home.instance.isFinishing()) || (!Home.instance.isDestroyed())) {
                            Home.instance.runOnUiThread(new HomeRefreshTask(this));
                        }
                    } else if (Home.instance.isFinishing()) {
                        Home.instance.runOnUiThread(new HomeRefreshRetryTask(this));
                    }
                }
            }
            // Runs for every connect failure, timeout or not.
            try {
                Intent finish = new Intent("com.GARVOVEL.pmgcrm_CRM.SYNCFINISH");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(finish);
                SharedPreferences listSettings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor listEditor = listSettings.edit();
                listEditor.putString("list", null);
                listEditor.apply();
            } catch (Exception broadcastError) {
                Crashlytics.logException(broadcastError);
                FirebaseCrash.log("catched submit exception, localbroadcast send syncfinish");
            }
            MyService.syncStatus = null;

            return "100";
        }

        // The body is written before myJSONData is removed further down, so the server receives
        // the full object while the log row does not.
        NetworkUtils.writeBody(conn, params[0].toString());
        String response = NetworkUtils.readResponse(conn);
        try {
            metric.setHttpResponseCode(conn.getResponseCode());
        } catch (Exception e) {

        }
        // Payload size is the string's char count, not its encoded byte count; the two differ for
        // non-ASCII text.
        metric.setRequestPayloadSize(params[0].toString().length());
        try {
            conn.disconnect();
        } catch (Exception ex) {

        }
        // Timing covers the connect, write and read of the submit request.
        metric.stop();
        Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone((SBPApplicationClass.context))));
        Date date = new Date(c.getTimeInMillis());
        SharedPreferences settings = context.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Unlike the failure branches, the raw reply text is kept as Syncresponse.
        editor.putString("SyncTime", DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(date));
        editor.putString("Syncresponse", response);
        editor.commit();
        JsonObjectDao logDao = new JsonObjectDao(context);
        ActivityLogEntry logEntry = new ActivityLogEntry();
        logEntry.setResponse(response);
        logEntry.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(date));
        params[0].remove("myJSONData");
        logEntry.setData(params[0].toString());
        logEntry.setId(logDao.nextId());
        logEntry.setUserId(userId);
        logDao.save(logEntry);
        if (Home.instance != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if ((Home.instance.isFinishing()) || (!Home.instance.isDestroyed())) {
                    Home.instance.runOnUiThread(new SubmitResponseLogTask(this, response));
                }
            } else if (Home.instance.isFinishing()) {
                Home.instance.runOnUiThread(new SubmitResponseLogRetryTask(this, response));
            }
        }

        try {
            AppUtils.logAppEvent(this.context.getApplicationContext(), "Login AsyncTask doinbackground" + ",  response is "
                    + response);
        } catch (Exception e) {
        }

        // A null reply ends the sync with "101", before any marking or update fetch.
        if (response == null) {
            try {
                Intent finish = new Intent("com.GARVOVEL.pmgcrm_CRM.SYNCFINISH");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(finish);
                SharedPreferences listSettings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor listEditor = listSettings.edit();
                listEditor.putString("list", null);
                listEditor.apply();
            } catch (Exception e) {
                Crashlytics.logException(e);
                FirebaseCrash.log("catched submit exception, localbroadcast sync finish");
            }
            MyService.syncStatus = null;
            return "101";
        }
        // The second test already covers the first, so this branch runs for every reply except
        // "false", and the inner test also excludes "". For example "true" or "OK" enter, while
        // "false" and "" skip the marking; the update fetch below runs for all three.
        if (response.equals("true")
                || !response.equals("false")) {
            if (!response.equals("")) {

                ActivityDatabase activityDb = new ActivityDatabase(context);
                // Marks local activities as submitted, using the text the caller gathered in log.
                activityDb.markActivitiesSubmitted(log.toString());


                List<Activity2> activities = activityDb.getActivitiesByIdsForUser(DataSyncManager.accountIds);
                String activityNames = "";

                for (int j = 0; j < activities.size(); j++) {
                    if (j == 0) {
                        activityNames += activities.get(j).getName() + " ";
                    } else {
                        activityNames += ", " + (activities.get(j).getName());
                    }
                }

                Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone((SBPApplicationClass.context))));
                Date updateDate = new Date(calendar.getTimeInMillis());
                RosterDao rosterDao = new RosterDao(context);
                // The roster row is found by the stored userId, defaulting to 0; a
                // NameNotFoundException leaves the version unchanged, but lastSync is still set
                // and saved.
                Roster roster = rosterDao.getByPersonId(context.getSharedPreferences("sp_medicalrep_data",
                        Context.MODE_PRIVATE).getInt("userId", 0));
                String versionName = "";
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
                    versionName = packageInfo.versionName;
                    roster.setVersion(versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Uses HH, the 24-hour hour, unlike the hh used for SyncTime and the log rows.
                roster.setLastSync(DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss").format(updateDate));
                rosterDao.updateRoster(roster);

                // Marks the log rows tagged with DataSyncManager.lastSyncTag as submitted.
                logDao.markSubmitted(DataSyncManager.lastSyncTag);
                // Each marking step has its own try, so a failure, including syncStatus being null,
                // is logged and skips only that step; UPDATEALERTS is always sent. The in-memory
                // flags are set before the DAO writes so the saved rows carry submitted 1 and
                // modified 0.
                try {

                    for (VacationRequest u : MyService.syncStatus.personVacations) {

                        u.setIsSubmitted(1);
                        u.setIsUpdated(0);
                    }

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    for (Shipment u : MyService.syncStatus.affiliations) {

                        u.setSubmitted(1);
                        u.setModified(0);
                    }

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    for (Schedule u : MyService.syncStatus.bestTimesToVisit) {
                        u.setIsUpdated(0);
                        u.setIsSubmitted(1);
                    }

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    for (DepartmentBestTimeToVisit u : MyService.syncStatus.departmentBestTimesToVisit) {
                        u.setIsUpdated(0);
                        u.setIsSubmitted(1);
                    }


                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    PersonVacationDao personVacationDao = new PersonVacationDao(appContext);


                    personVacationDao.updateAll(MyService.syncStatus.personVacations);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    AffiliationDao affiliationDao = new AffiliationDao(appContext);
                    affiliationDao.replaceSubmittedAffiliations(MyService.syncStatus.affiliations);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    DepartmentDao departmentDao = new DepartmentDao(appContext);

                    departmentDao.saveSubmittedDepartments(MyService.syncStatus.departments);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    LegalEntityDao legalEntityDao = new LegalEntityDao(appContext);
                    // Legal entities are marked by the ids in DataSyncManager.countryIds, not from
                    // syncStatus.
                    legalEntityDao.markSubmittedByIds(DataSyncManager.countryIds);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    BestTimeToVisitDao bestTimeToVisitDao = new BestTimeToVisitDao(appContext);
                    bestTimeToVisitDao.replaceAll(MyService.syncStatus.bestTimesToVisit);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    DepartmentBestTimeToVisitDao departmentBestTimeToVisitDao = new DepartmentBestTimeToVisitDao(appContext);
                    // Deletes first, then inserts the snapshot list whose flags were set above;
                    // the insert runs only if the delete did not throw.
                    departmentBestTimeToVisitDao.deleteUnsubmitted();
                    departmentBestTimeToVisitDao.insertAll(MyService.syncStatus.departmentBestTimesToVisit);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    AffiliationProductPackDao affiliationProductPackDao = new AffiliationProductPackDao(appContext);

                    // These two pack DAOs take no list and mark their rows without reading
                    // syncStatus.
                    affiliationProductPackDao.markSubmitted();


                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    AffiliationPackDao affiliationPackDao = new AffiliationPackDao(appContext);

                    affiliationPackDao.markAllSubmitted();

                    
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    PhysicianRepository physicianRepository = new PhysicianRepository(appContext);
                    physicianRepository.markPhysiciansSubmitted(MyService.syncStatus.physicians);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                // Sent once all the marking steps are done, outside any try.
                Intent finish = new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(finish);

                // Kept in its own try, like each marking step above.
                try {
                    LocationLogStore locationLogStore = new LocationLogStore(appContext);
                    locationLogStore.markSubmitted(MyService.syncStatus.locationLogs);
                } catch (Exception e) {
                }
            }

        }


        // Asks Home to reload after the submit, whatever the reply was.
        if (Home.instance != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if ((Home.instance.isFinishing()) || (!Home.instance.isDestroyed())) {
                    Home.instance.runOnUiThread(new HomeReloadAndRefreshTask(this));
                }
            } else if (Home.instance.isFinishing()) {
                Home.instance.runOnUiThread(new HomeRefreshAndReloadTask(this));
            }
        }

        // Uses the first settings row; an empty table makes get(0) throw, as does an empty
        // current-user list below.
        ActivityCode environmentType = new SettingsDao(SBPApplicationClass.getContext()).getAll().get(0);
        PersonDao personDao = new PersonDao(SBPApplicationClass.getContext());
        List<LoginResult> currentUsers = personDao.getCurrentUser();
        // personID is the userId read at the start, and the login is URL-encoded with Uri.encode.
        String updatePath = "/Service/MobileSvc.svc/webEndpoint/DeleverUpdatedVisitToServerNew?personID=" + userId + "&login=" + Uri.encode(currentUsers.get(0).getLogin()) + "&EnvironmentType=" + environmentType.getEnvironmentType();
        SettingsDao updateSettingsDao = new SettingsDao(SBPApplicationClass.getContext());
        String updateUrl = updateSettingsDao.getServerUrl(true) + updatePath;

        try {
            // The submit connection was already disconnected after its read; failures of this
            // second call are only reported.
            conn.disconnect();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            FirebaseCrash.log("catched submit exception, before get updated httpdisconnect");
        }

        String updateMetricPath = "/Service/MobileSvc.svc/webEndpoint/DeleverUpdatedVisitToServerNew";
        SettingsDao metricSettingsDao = new SettingsDao(SBPApplicationClass.getContext());
        HttpMetric updateMetric = FirebasePerformance.getInstance().newHttpMetric(metricSettingsDao.getServerUrl(true) + updateMetricPath, "POST");
        // A new connection for the update fetch; no body is written to it.
        HttpURLConnection updateConnection = NetworkUtils.openPostConnection(updateUrl);


        updateMetric.start();

        // Both timeouts are 180000 ms, three minutes, and are set before connect, which
        // HttpURLConnection needs for them to apply.
        updateConnection.setConnectTimeout(180000);
		updateConnection.setReadTimeout(180000);
        try {
            // A connect failure is only logged; the read below still runs on the same connection.
            updateConnection.connect();
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            FirebaseCrash.log("catched submit exception, get updated http connect");
        }


        String updatedResponse = NetworkUtils.readResponse(updateConnection);

        updateMetric.stop();

        DataBundle updatedData = new DataBundle();
        // Snapshot of the stored cycles, taken before the fetched data is parsed and remapped; the
        // new-cycle check later compares against this list.
        List<Cycle> currentCycles = new CycleDao(appContext).getAll();
        ActivityLogEntry updateLogEntry = new ActivityLogEntry();
        updateLogEntry.setResponse("getupdated");
        // Reuses calendar c from after the submit, so this row carries the submit time, not the
        // fetch time.
        Date updateLogDate = new Date(c.getTimeInMillis());
        updateLogEntry.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(updateLogDate));
        params[0].remove("myJSONData");
        // Stores the raw fetch reply, possibly null, as the row's data.
        updateLogEntry.setData(updatedResponse);
        updateLogEntry.setId(logDao.nextId());
        updateLogEntry.setUserId(userId);
        logDao.save(updateLogEntry);

        // When the fetch yields nothing, updatedData stays an empty DataBundle and no ids are remapped.
        if (updatedResponse != null) {
            // parseMasterData turns the reply into a DataBundle that remapIds applies locally;
            // UPDATEALERTS then lets listeners refresh.
            updatedData = ResponseParser.parseMasterData(updatedResponse);

            try {
                updateMetric.setHttpResponseCode(updateConnection.getResponseCode());
            } catch (Exception e) {

            }
            updateMetric.setResponsePayloadSize(updatedResponse.length());

            dataSyncManager.remapIds(updatedData);
            try {
                Intent updateAlerts = new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(updateAlerts);
            } catch (Exception e) {
                Crashlytics.logException(e);
                FirebaseCrash.log("catched submit exception, localbroadcast send updatealerts");
            }

        }
        //////// CHECK ACCOMPLISHED COUNTS
        Team team = teamDao.getByPersonId(userId);

        if (team != null) {
            db.expireOverdueActivities(team);
        }

        try {

            // Compares the local accomplished count for the fetched cycle with the server's and
            // only logs the gap. Device 12 against server 10 logs the first message, 10 against 12
            // the second, and equal counts log nothing. Any exception, such as from a bundle with
            // no currentCycle, is swallowed and the check skipped.
            if (db.countAccomplishedActivities(updatedData.currentCycle.getId()) > updatedData.accomplishedCount) {
                AppUtils.logActivity(appContext, "", "", " device accomplished bigger than server accomplished ");
            } else if (db.countAccomplishedActivities(updatedData.currentCycle.getId()) < updatedData.accomplishedCount) {
                AppUtils.logSqlActivity(appContext, "", "", " Server accomplished bigger than device accomplished");
            }

        } catch (Exception e) {
        }

        // Final SYNCFINISH and list reset, sent before the null check so they also run when the
        // fetch returned nothing.
        Intent syncFinish = new Intent("com.GARVOVEL.pmgcrm_CRM.SYNCFINISH");
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(syncFinish);
        SharedPreferences listSettings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor listEditor = listSettings.edit();
        listEditor.putString("list", null);
        listEditor.apply();

        MyService.syncStatus = null;

        // Returns before the news and cycle handling when the fetch gave null or the text "null".
        if (updatedResponse == null || updatedResponse.equals(null) || updatedResponse.equals("null")) {
            return "1";
        }

        // Each news item in the fetched bundle runs its own process step.
        if (updatedData.newsList != null) {
            for (News thanks : updatedData.newsList) {
                thanks.process();
            }
        }
        if (updatedData.currentCycle != null) {
            for (Cycle cycle : currentCycles) {
                // A stored cycle counts as replaced only when its id differs, the server id is not
                // 0, and both its start and end dates differ. For example, stored id 7 (1–31 Jan)
                // against server id 8 (1–28 Feb) triggers, but server id 8 with the same start
                // date does not. The body runs once for each matching stored cycle.
                if (cycle.getId() != updatedData.currentCycle.getId() && updatedData.currentCycle.getId() != 0 && !updatedData.currentCycle.getStartDate().equals(cycle.getStartDate()) && !updatedData.currentCycle.getEndDate().equals(cycle.getEndDate())) {
                    // Repeats the submit-reply test from above, so a rejected or empty submission
                    // never leads to the logout.
                    if (response.equals("true")
                            || !response.equals("false")) {
                        if (!response.equals("")) {
                            Crashlytics.log("Sync detected a new cycle");
                            try {
                                AppUtils.logAppEvent(this.context.getApplicationContext(), "Sync detected a new cycle");
                            } catch (Exception e) {
                            }
                            // Notifies, clears the logged-in flag and session, deletes all stored
                            // cycles, stops both services and cancels their alarms, then opens
                            // Login in a fresh task.
                            showNewCycleNotification();
                            Crashlytics.log("setlogout result " + AppUtils.clearLoggedIn(context));
                            Crashlytics.log("removeUserData result " + AppUtils.clearLoginSession(context));
                            CycleDao clearCycles = new CycleDao(appContext);
                            clearCycles.deleteAll();
                            Intent serviceIntent = new Intent(context.getApplicationContext(), MyService.class);
                            context.stopService(serviceIntent);

                            AlarmManager manager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                            Intent receiverIntent = new Intent(context.getApplicationContext(), ServiceReceiver.class);
                            receiverIntent.setAction("service");
                            // Cancelling matches the scheduled PendingIntent by component, action
                            // "service" and request code 0, so these must match how the alarm was
                            // set.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, receiverIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                            manager.cancel(pendingIntent);

                            Intent itLocation = new Intent(context.getApplicationContext(), MyLocationIntentService.class);
                            context.stopService(itLocation);

                            AlarmManager managerLocation = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                            Intent inLocation = new Intent(context.getApplicationContext(), MyLocationReceiver.class);
                            inLocation.setAction("service");
                            PendingIntent piLocation = PendingIntent.getBroadcast(context.getApplicationContext(), 0, inLocation, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                            managerLocation.cancel(piLocation);

                            // NEW_TASK is needed because context need not be an Activity;
                            // CLEAR_TASK removes the existing back stack.
                            Intent intent = new Intent(context.getApplicationContext(), Login.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            context.startActivity(intent);
                        }
                    }
                }
            }
        } else if (updatedData != null && updatedData.currentCycle == null) {

            // force an update
            String fullDataUrl = (new SettingsDao(
                    SBPApplicationClass.getContext()).getServerUrl(true)) + "/Service/MobileSvc.svc/webEndpoint/DeleverVisitToServerNew?personID=" + userId
                    + "&login=" + Uri.encode(currentUsers.get(0).getLogin()) + "&EnvironmentType=" + environmentType.getEnvironmentType() + "";

            // Reached when the fetched data carries no current cycle. A second request goes to a
            // different endpoint with a 10-second connect timeout, and its reply replaces both
            // response and updatedData.
            HttpURLConnection cycleConnection = NetworkUtils.openPostConnection(fullDataUrl);
            // Only the connect timeout is set, 10000 ms; a connect failure is printed and the read
            // still runs.
            cycleConnection.setConnectTimeout(10000);
            try {
                cycleConnection.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Replaces the submit reply with the full-data reply.
            response = NetworkUtils.readResponse(cycleConnection);

            updatedData = ResponseParser.parseMasterData(response);


        }
        return "1";
    }


    /**
     * With no Home activity, posts a system notification whose tap opens Login in a cleared task;
     * with Home present, a UI-thread task shows the message instead. The notification id is fixed
     * at 5555, so a repeat replaces the earlier one.
     */
    public void showNewCycleNotification() {

        if (Home.instance == null) {
            String channelId = "new_cycle";
            // Channels exist only from API 26; registering the same id again does not add a second
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) SBPApplicationClass.context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(channelId, "New Cycle", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(SBPApplicationClass.context, channelId)
                            .setSmallIcon(R.drawable.logo)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentTitle("Important - New Cycle")
                            .setContentText("A new Cycle has been received, please relogin for the changes to take effect");

            Intent intent = new Intent(SBPApplicationClass.context, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // FLAG_IMMUTABLE exists only from API 23, so older versions add no flag;
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(SBPApplicationClass.context, 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            builder.setContentIntent(pendingIntent);

            // Gets an instance of the NotificationManager service
            NotificationManager notificationManager =
                    (NotificationManager) SBPApplicationClass.context.getSystemService(Context.NOTIFICATION_SERVICE);
// Builds the notification and issues it.
            notificationManager.notify(5555, builder.build());
        } else {
            Home.instance.runOnUiThread(new NewCycleNotificationTask(this));
        }
    }


    /**
     * Relies on Home.instance being non-null and does not check it.
     */
    private void showUiMessage() {
        Home.instance.runOnUiThread(new NewsNotificationTask(this));
    }

    /**
     * OK is handled by ExitAppDialogClickListener, and any dismissal by LogoutOnDismissListener
     * with the given context; builder.show() builds and shows its own dialog.
     */
    public void showAlert(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", new ExitAppDialogClickListener(this));
        builder.setOnDismissListener(new LogoutOnDismissListener(this, context));
        AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            builder.show();
        }
    }


    /**
     * Single-button dialog whose OK goes to DismissDialogClickListener.
     */
    public void showDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", new DismissDialogClickListener(this));

        builder.show();
    }


    /**
     * Runs on the UI thread after the sync whatever the result, clears syncStatus again, then runs
     * the restart task.
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        MyService.syncStatus = null;

        // run() executes the task directly on the calling thread, so no new thread is started.
        Thread restartThread = new Thread(new ServiceRestartAlarmTask(this));
        restartThread.run();
        // Called after the work is done, when the task has already finished.
        this.cancel(true);

    }

    ;

    @Override

    protected void onPreExecute() {
        super.onPreExecute();
    }

    ;

    /**
     * Stores a Throwable as an ExceptionLog row with its cause message, top stack frame, time and
     * user; returns without saving when ex is null, though nextId has already been requested by
     * then.
     */
    public static void logCrash(Thread thread, Throwable ex) {
        ExceptionLogDao exceptionLogDao = new ExceptionLogDao(SBPApplicationClass.context);
        ExceptionLog exceptionLog = new ExceptionLog();
        exceptionLog.setId(exceptionLogDao.nextId());
        if (ex == null) {
            return;
        }
        if (ex.getCause() != null) {
            // Uses the cause's message, or, when that is null, the cause's own cause. A cause of
            // IOException("x") gives "x"; a cause with no message wrapping
            // IllegalStateException("y") gives "y". With no cause, the message stays unset.
            Throwable cause = ex.getCause().getMessage() == null ? ex.getCause().getCause()
                    : ex.getCause();
            if (cause != null) {
                exceptionLog.setMessage(cause.getMessage());
            }
        }

        // Only the top frame is recorded, the method and class where the Throwable was created.
        String method = ex.getStackTrace()[0].getMethodName() + "";
        String className = ex.getStackTrace()[0].getClassName();
        exceptionLog.setMethodName(method);
        exceptionLog.setClassName(className);
        exceptionLog.setDevicePlatform("Android");

        // Formatted in the country time zone with the 12-hour hh pattern.
        exceptionLog.setExceptionDateTime(DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils
                .getCountryTimeZone((SBPApplicationClass.context)))).getTime()));
        exceptionLog.setInnerException("");

        SharedPreferences preferences = SBPApplicationClass.context.getSharedPreferences(
                "sp_medicalrep_data", Context.MODE_PRIVATE);
        int userId = 0;
        // Same user rule as submitVisits: 0 without userName, -1 when userName exists but userId
        // does not.
        if (preferences.contains("userName")) {
            userId = preferences.getInt("userId", -1);
        }
        exceptionLog.setPersonId(userId);
        // For a real id the person is looked up; if none is found, the user name is left unset.
        if (userId == -1 || userId == 0) {
            exceptionLog.setUserName("");
        } else if (new PersonDao(SBPApplicationClass.context).getPersonById(userId) != null) {
            exceptionLog.setUserName(new PersonDao(SBPApplicationClass.context).getPersonById(userId).getName());
        }

        exceptionLogDao.save(exceptionLog);

    }
}
