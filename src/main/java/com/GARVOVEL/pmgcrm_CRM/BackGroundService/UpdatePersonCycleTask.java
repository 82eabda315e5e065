package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.os.AsyncTask;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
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

    protected String updatePersonCycle(Void... contextArr) {
        try {
            FirebasePerformance instance = FirebasePerformance.getInstance();
            String url = new SettingsDao(this.service.getApplicationContext()).getServerUrl(true) + "/Service/personcycleSvc.svc/WebEndPoint/UpdatePersonCycleNew";
            HttpMetric newHttpMetric = instance.newHttpMetric(url, "POST");
            newHttpMetric.start();
            new Gson();
            PersonCycle pendingUpdate = new PersonCycleDao(this.service.getApplicationContext()).getPendingUpdate();
            JSONObject jSONObject = new JSONObject();
            // An empty body is still posted when there is no pending cycle.
            if (pendingUpdate != null) {
                jSONObject.put("CycleID", pendingUpdate.getCycleId());
                jSONObject.put("PersonID", pendingUpdate.getPersonId());
                jSONObject.put("WorkingDay", pendingUpdate.getWorkingDay());
                jSONObject.put("TargetPoint", pendingUpdate.getTargetPoint());
                jSONObject.put("NumOfActivity", pendingUpdate.getNumOfActivity());
                jSONObject.put("ApprovedOutOfTerritoryVisits", pendingUpdate.getApprovedOutOfTerritoryVisits());
                jSONObject.put("FTFVisitsPerDay", pendingUpdate.getFtfVisitsPerDay());
                jSONObject.put("HospitalVisitsPerDay", pendingUpdate.getHospitalVisitsPerDay());
                jSONObject.put("PharmacyVisitsPerDay", pendingUpdate.getPharmacyVisitsPerDay());
                boolean isVoid = true;
                jSONObject.put("IsSubmitted", pendingUpdate.getIsSubmitted() == 1);
                jSONObject.put("IsUpdated", pendingUpdate.getIsUpdated() == 1);
                if (pendingUpdate.getIsVoid() != 1) {
                    isVoid = false;
                }
                jSONObject.put("Void", isVoid);
            }
            MediaType headsFromString = MediaType.parse("application/json; charset=utf-8");
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody create = RequestBody.create(headsFromString, jSONObject.toString());
            String string = okHttpClient.newCall(new Request.Builder().url(new SettingsDao(this.service.getApplicationContext()).getServerUrl(true) + "/Service/personcycleSvc.svc/WebEndPoint/UpdatePersonCycleNew").post(create).build()).execute().body().string();
            newHttpMetric.putAttribute("response", string);
            newHttpMetric.stop();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (ProtocolException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return "";
    }

    protected void onUpdateFinished(String str) {
        Log.v("debug", str);
        super.onPostExecute(str);
    }
}
