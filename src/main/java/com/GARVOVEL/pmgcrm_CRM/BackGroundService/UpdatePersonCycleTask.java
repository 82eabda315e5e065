/*
 * Posts the pending person cycle from PersonCycleDao as JSON to the UpdatePersonCycleNew endpoint
 * on a background thread, using OkHttp. The call is timed with a Firebase Performance HTTP metric,
 * which also stores the response text as an attribute. Each completed run returns an empty string,
 * and onUpdateFinished logs it.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.os.AsyncTask;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

class UpdatePersonCycleTask extends AsyncTask {
    final MyLoginService service;

    UpdatePersonCycleTask(MyLoginService myLoginService) {
        this.service = myLoginService;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return updatePersonCycle((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onUpdateFinished((String) result);
    }

    protected String updatePersonCycle(Void... params) {
        try {
            FirebasePerformance performance = FirebasePerformance.getInstance();
            // This URL names the metric, and the same URL is built again for the request, both
            // from getServerUrl(true).
            String url = new SettingsDao(this.service.getApplicationContext()).getServerUrl(true) + "/Service/personcycleSvc.svc/WebEndPoint/UpdatePersonCycleNew";
            HttpMetric metric = performance.newHttpMetric(url, "POST");
            metric.start();
            PersonCycle pendingUpdate = new PersonCycleDao(this.service.getApplicationContext()).getPendingUpdate();
            JSONObject body = new JSONObject();
            // An empty body is still posted when there is no pending cycle.
            if (pendingUpdate != null) {
                // Integer flags are sent as booleans by comparing them with 1.
                body.put("CycleID", pendingUpdate.getCycleId());
                body.put("PersonID", pendingUpdate.getPersonId());
                body.put("WorkingDay", pendingUpdate.getWorkingDay());
                body.put("TargetPoint", pendingUpdate.getTargetPoint());
                body.put("NumOfActivity", pendingUpdate.getActivityCount());
                body.put("ApprovedOutOfTerritoryVisits", pendingUpdate.getApprovedOutOfTerritoryVisits());
                body.put("FTFVisitsPerDay", pendingUpdate.getFtfVisitsPerDay());
                body.put("HospitalVisitsPerDay", pendingUpdate.getHospitalVisitsPerDay());
                body.put("PharmacyVisitsPerDay", pendingUpdate.getPharmacyVisitsPerDay());
                // Void is true only when getIsVoid() is 1; a value of 0 or 2, for example, gives
                // false.
                boolean isVoid = true;
                body.put("IsSubmitted", pendingUpdate.getIsSubmitted() == 1);
                body.put("IsUpdated", pendingUpdate.getIsUpdated() == 1);
                if (pendingUpdate.getIsVoid() != 1) {
                    isVoid = false;
                }
                body.put("Void", isVoid);
            }
            MediaType json = MediaType.parse("application/json; charset=utf-8");
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(json, body.toString());
            // execute() blocks, which is acceptable here only because this runs off the main
            // thread; body().string() reads the whole reply.
            String response = okHttpClient.newCall(new Request.Builder().url(new SettingsDao(this.service.getApplicationContext()).getServerUrl(true) + "/Service/personcycleSvc.svc/WebEndPoint/UpdatePersonCycleNew").post(requestBody).build()).execute().body().string();
            metric.putAttribute("response", response);
            // The metric is stopped only when the request and the read succeed.
            metric.stop();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    protected void onUpdateFinished(String result) {
        // The logged value is always the empty string returned above.
        Log.v("debug", result);
        super.onPostExecute(result);
    }
}
