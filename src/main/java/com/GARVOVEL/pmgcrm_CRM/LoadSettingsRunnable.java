/*
 * Runnable that reads the JSON stored under key "list" in the private "settings" preferences and
 * tries to build a DataBundle from it with Gson. Its one visible effect is dismissing the
 * activity's loading dialog when no bundle results. Parse failures go to Crashlytics, and all
 * other exceptions are swallowed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;

class LoadSettingsRunnable implements Runnable {

    final MedRepActivity activity;

    LoadSettingsRunnable(MedRepActivity medrepactivity) {
        activity = medrepactivity;
    }

    public void run() {
        try {
            DataBundle dataBundle = null;
            SharedPreferences sharedPrefs = activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
            String s = sharedPrefs.getString("list", null);
            Gson gson = new GsonBuilder().create();
            try {
                dataBundle = gson.fromJson(s, DataBundle.class);
            } catch (Exception exception) {
                Crashlytics.logException(exception);
            }
            // A missing key gives a null string, and Gson returns null for null input. So an
            // absent entry and a failed parse both dismiss the loading dialog, while a parsed
            // bundle leaves it open.
            if (activity.loadingDialog != null && dataBundle == null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }
}
