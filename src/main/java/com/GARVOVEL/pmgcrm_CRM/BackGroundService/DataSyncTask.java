/*
 * Runs the second stage of the background sync, started by CustomerSyncTask once the customer sync
 * ends. It posts the user id, login and environment type to the server, parses the master data in
 * the reply and passes it to DataSyncManager.syncSettings, then stamps the user's roster with the
 * app version and the sync time. It reloads all data into the static MyService.syncStatus, saves
 * it as JSON under "list" in the "settings" preferences, resets ActivityID, and starts a
 * ReportThread with the quoted account ids and the legal-entities JSON. Finally it completes the
 * wakeful intent and clears MyService.sessionState.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser;
import com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

class DataSyncTask extends AsyncTask {
    final CustomerSyncTask customerSyncTask;

    DataSyncTask(CustomerSyncTask customerSyncTask) {
        this.customerSyncTask = customerSyncTask;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncData((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSyncFinished((Void) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void syncData(Void... params) {
        int personId;
        SharedPreferences sharedPreferences = this.customerSyncTask.service.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        // userId is read only when a userName is stored; otherwise personId stays 0 and the
        // master-data request is skipped.
        if (sharedPreferences.contains("userName")) {
            personId = sharedPreferences.getInt("userId", 0);
        } else {
            personId = 0;
        }
        if (personId != 0) {
            // The login is URI-encoded because it goes into a query string; the current user and
            // the environment type come from the first rows their DAOs return.
            HttpURLConnection connection = NetworkUtils.openPostConnection(new SettingsDao(this.customerSyncTask.service).getServerUrl(true) + "/Service/MobileSvc.svc/webEndpoint/DeleverUpdatedCorporateAndCountryFromServerNew?personID=" + personId + "&login=" + Uri.encode(new PersonDao(this.customerSyncTask.service).getCurrentUser().get(0).getLogin()) + "&EnvironmentType=" + new SettingsDao(this.customerSyncTask.service).getAll().get(0).getEnvironmentType());
            // Connect and read each time out after 180000 ms, which is three minutes.
            connection.setConnectTimeout(180000);
            connection.setReadTimeout(180000);
            try {
                // A failed connect is logged to Crashlytics, and the code still goes on to read
                // the response.
                connection.connect();
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            String response = NetworkUtils.readResponse(connection);
            try {
                // Reading the response code for the event log can throw, so it has its own catch,
                // which does nothing.
                AppUtils.logAppEvent(this.customerSyncTask.service.getApplicationContext(), "http connection getupdatedcorporateandcountryfromserver " + connection.getResponseCode());
            } catch (Exception e) {
            }
            connection.disconnect();
            DataBundle dataBundle = new DataBundle();
            // With a null response, syncSettings is not called.
            if (response != null) {
                dataBundle = ResponseParser.parseMasterData(response);
                new DataSyncManager(this.customerSyncTask.service).syncSettings(dataBundle);
            }
        }
        try {
            // The sync time is taken in the country's time zone, not the device's.
            Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            Date date = new Date(calendar.getTimeInMillis());
            Roster roster = new RosterDao(this.customerSyncTask.service).getByPersonId(AppUtils.getLoginSession(this.customerSyncTask.service).getId());
            roster.setVersion(this.customerSyncTask.service.getPackageManager().getPackageInfo(this.customerSyncTask.service.getApplicationContext().getPackageName(), 0).versionName);
            // The stamp is written as day-month-year followed by 24-hour time with seconds.
            roster.setLastSync(DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss").format(date));
            // Any failure in the roster steps, such as no roster for the user or a failed package
            // lookup, is caught, and the rest of the sync goes on.
            new RosterDao(this.customerSyncTask.service).updateVersionAndSync(roster);
        } catch (Exception e) {
        }
        // The loaded data is shared through the static MyService.syncStatus and also saved as Gson
        // JSON.
        MyService.syncStatus = new DataSyncManager(this.customerSyncTask.service).loadAllData();
        String syncStatusJson = new Gson().toJson(MyService.syncStatus);
        SharedPreferences.Editor editor = this.customerSyncTask.service.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString("list", syncStatusJson);
        editor.apply();
        Log.v("myservice", "NOWWWWWWWWWWW");
        JSONObject legalEntities = ResponseParser.legalEntitiesToJson(MyService.syncStatus);
        sharedPreferences = this.customerSyncTask.service.getApplicationContext().getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        // ActivityID is reset to 0 only if the key already exists; commit writes synchronously,
        // unlike the apply above.
        if (sharedPreferences.contains("ActivityID")) {
            SharedPreferences.Editor activityEditor = sharedPreferences.edit();
            activityEditor.putInt("ActivityID", 0);
            activityEditor.commit();
        }
        // Copies the static DataSyncManager.quotedAccountIds as they are at this moment.
        StringBuilder quotedAccountIds = new StringBuilder().append(DataSyncManager.quotedAccountIds);
        // The report work runs on its own thread, which is kept in MyService.workerThread.
        MyService.workerThread = new ReportThread(this, quotedAccountIds, legalEntities);
        MyService.workerThread.start();
        // The intent is null when the service was started without one, and then there is nothing
        // to complete.
        if (this.customerSyncTask.intent != null) {
            ServiceReceiver.completeWakefulIntent(this.customerSyncTask.intent);
        }
        MyService.sessionState = null;
        return null;
    }

    protected void onSyncFinished(Void result) {
        super.onPostExecute(result);
    }
}
