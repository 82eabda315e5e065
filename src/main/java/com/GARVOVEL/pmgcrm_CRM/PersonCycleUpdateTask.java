/*
 * Background task that posts the pending person-cycle record as JSON to the server's
 * UpdatePersonCycleNew endpoint, timing the call with a Firebase HTTP metric. The current user's
 * login and the environment type travel as query parameters. If the DAO has no pending record, an
 * empty JSON object is still posted. Errors are printed and swallowed, and the result handed to
 * onPostExecute is always an empty string, which is then logged.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
class PersonCycleUpdateTask extends AsyncTask {
    final Login login;

    PersonCycleUpdateTask(Login login) {
        this.login = login;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.updatePersonCycle();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.logResult((String) result);
    }

    protected String updatePersonCycle(Void... params) {
        try {
            // This URL only labels the performance metric. The request below builds its own URL
            // with query parameters.
            String requestUrl = new SettingsDao(login.getApplicationContext()).getServerUrl(true) + "/Service/personcycleSvc.svc/WebEndPoint/UpdatePersonCycleNew";
            HttpMetric trace = FirebasePerformance.getInstance().newHttpMetric(requestUrl, "POST");
            trace.start();
            Gson gson = new Gson();
            // A null result means there is no pending update, and requestJson is then sent as
            // "{}".
            PersonCycle personCycle = new PersonCycleDao(login).getPendingUpdate();
            JSONObject requestJson = new JSONObject();
            if (personCycle != null) {
                requestJson.put("CycleID", personCycle.getCycleId());
                requestJson.put("PersonID", personCycle.getPersonId());
                requestJson.put("WorkingDay", personCycle.getWorkingDay());
                requestJson.put("TargetPoint", personCycle.getTargetPoint());
                requestJson.put("NumOfActivity", personCycle.getActivityCount());
                requestJson.put("ApprovedOutOfTerritoryVisits", personCycle.getApprovedOutOfTerritoryVisits());
                requestJson.put("FTFVisitsPerDay", personCycle.getFtfVisitsPerDay());
                requestJson.put("HospitalVisitsPerDay", personCycle.getHospitalVisitsPerDay());
                requestJson.put("PharmacyVisitsPerDay", personCycle.getPharmacyVisitsPerDay());
                // The stored flags are integers, and only 1 maps to true; 0, 2 or any other value
                // is sent as false.
                requestJson.put("IsSubmitted", personCycle.getIsSubmitted() == 1);
                requestJson.put("IsUpdated", personCycle.getIsUpdated() == 1);
                requestJson.put("Void", personCycle.getIsVoid() == 1);
            }
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            final OkHttpClient httpClient = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, requestJson.toString());
            // This needs a first current-user row and a first settings row; an empty table throws
            // and skips the call through the catch below. Uri.encode escapes the login for use in
            // the query string.
            Response response = httpClient.newCall(new Request.Builder().url(new SettingsDao(login.getApplicationContext()).getServerUrl(true) + "/Service/personcycleSvc.svc/WebEndPoint/UpdatePersonCycleNew?login=" + Uri.encode((new PersonDao(SBPApplicationClass.getAppContext()).getCurrentUser().get(0)).getLogin()) + "&EnvironmentType=" + new SettingsDao(SBPApplicationClass.getAppContext()).getAll().get(0).getEnvironmentType()).post(body).build()).execute();
            try {
                // This logs the status code together with the body object itself. The payload text
                // is read only once, in the next statement, because an OkHttp response body can be
                // consumed only once.
                AppUtils.logAppEvent(login.getApplicationContext(), "update personcycle method response " + response.code() + " " + response.body());
            } catch (Exception e) {
            }
            trace.putAttribute("response", response.body().string());
            trace.stop();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (ProtocolException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Always returns "", whether the post succeeded or failed.
        return "";
    }

    protected void logResult(String result) {
        // Logs under the tag "debug". With the always-empty result, the logged message is blank.
        Log.v("debug", result);
        super.onPostExecute(result);
    }
}
