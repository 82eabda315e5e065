/*
 * When the dialog is confirmed, an AsyncTask logs the latest location fix to analytics and
 * reverse-geocodes the activity's coordinate text. It writes street, district, city, fourth line
 * and country onto the captured entity, together with coordinates and accuracy, and saves it
 * through the activity's DAO. It then copies the coordinates to the matching entry of the
 * activity's in-memory list and posts AddressUiUpdater to refresh the on-screen text. All location
 * inputs are fields of LegalEntityActivity that are filled elsewhere: lastLocation2, latitudeText,
 * longitudeText and accuracyValue.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Locale;

class GpsAddressClickListener implements DialogInterface.OnClickListener {
    /**
     * The screen whose location fields, entity DAO and entity list this handler reads and updates.
     */
    final LegalEntityActivity activity;

    GpsAddressClickListener(LegalEntityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final LegalEntity entity = activity.currentEntity;
        // the lookup and the save run off the UI thread, on the entity the dialog was confirmed for
        new AsyncTask<Void, Void, Void>() {

            protected Void doInBackground(Void... params) {
                try {
                    // The whole analytics block sits inside a catch-all. A missing fix in
                    // lastLocation2, or a missing session, skips the event but not the geocoding
                    // below.
                    Bundle bundle = new Bundle();
                    bundle.putString("accuracy", activity.lastLocation2.getAccuracy() + "");
                    bundle.putString("provider", activity.lastLocation2.getProvider());
                    bundle.putString("latitude", activity.lastLocation2.getLatitude() + "");
                    bundle.putString("longitude", activity.lastLocation2.getLongitude() + "");
                    ActivityCode mEnv = null;
                    try {
                        SettingsDao settingsDao = new SettingsDao(activity.getApplicationContext());
                        // The first settings row supplies the environment id. An empty table or
                        // any error leaves mEnv null and the suffix empty.
                        mEnv = settingsDao.getAll().get(0);
                    } catch (Exception e) {
                    }
                    String postFix = "";
                    if (mEnv != null) {
                        // Example: session id 42 with environment id 3 gives the analytics user id
                        // "42003". With no settings row it stays "42".
                        postFix = "00" + mEnv.getId();
                    }
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                    String userId = "" + AppUtils.getLoginSession(activity.getApplicationContext()).getId();
                    firebaseAnalytics.setUserId(userId + postFix);
                    firebaseAnalytics.logEvent("location_data_LEgps", bundle);
                } catch (Exception e) {

                }
                Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                String address1 = "", address2 = "", address3 = "", address4 = "", address5 = "";
                try {
                    // Non-numeric coordinate text makes parseDouble throw. That falls to the outer
                    // catch, which stores coordinates without address parts.
                    List<Address> addresses = geocoder.getFromLocation(
                            Double.parseDouble(activity.latitudeText),
                            Double.parseDouble(activity.longitudeText), 1);
                    StringBuilder strReturnedAddress;
                    if (addresses != null) {
                        // Only the first result is read, and an empty list throws here and takes
                        // the coordinates-only path. Address lines beyond the ones the result
                        // holds come back as null.
                        Address returnedAddress = addresses.get(0);
                        strReturnedAddress = new StringBuilder("");
                        address1 = returnedAddress.getAddressLine(0);
                        address2 = returnedAddress.getAddressLine(1);
                        address3 = returnedAddress.getAddressLine(2);
                        address4 = returnedAddress.getAddressLine(3);
                        address5 = returnedAddress.getAddressLine(4);
                        Log.w("My Current loction address",
                                "" + strReturnedAddress.toString());
                    } else {
                        Log.w("My Current loction address", "No Address returned!");
                    }
                    if (!activity.latitudeText.equals(null) || !activity.longitudeText.equals("null")) {
                        // The five address parts are written first, then the coordinates and
                        // accuracy, and updateLocation persists all of them in one call.
                        entity.setStreet(address1);
                        entity.setDistrict(address2);
                        entity.setCity(address3);
                        entity.setAddressLine4(address4);
                        entity.setCountry(address5);
                        entity.setGpsLatitude("" + activity.latitudeText);
                        entity.setGpsLongitude("" + activity.longitudeText);
                        entity.setGpsAccuracy("" + activity.accuracyValue);
                        activity.entityDao.updateLocation(entity);
                    }
                } catch (Exception e) {
                    // Without an address the coordinates are still stored
                    entity.setGpsLatitude("" + activity.latitudeText);
                    entity.setGpsLongitude("" + activity.longitudeText);
                    entity.setGpsAccuracy("" + activity.accuracyValue);
                    activity.entityDao.updateLocation(entity);
                }

                // Copies the saved GPS fields to the first list entry with the same id. This keeps
                // the activity's in-memory list in step with the stored entity; the loop stops at
                // that match.
                for (LegalEntity le : activity.legalEntities) {
                    if (le.getId() == entity.getId()) {
                        le.setGpsLatitude(entity.getGpsLatitude());
                        le.setGpsLongitude(entity.getGpsLongitude());
                        le.setGpsAccuracy(entity.getGpsAccuracy());
                        break;
                    }
                }
                // The activity log entry is written only when an accuracy string is present.
                if (activity.accuracyValue != null) {
                    AppUtils.logActivity(activity, "", "",
                            "get gps for legalentity " + entity.getId() + "  " + entity.getName() + "   with accuracy " + activity.accuracyValue);
                }
                // Views may only be changed on the main thread, so the text refresh is posted
                // there rather than done on this background thread.
                activity.runOnUiThread(new AddressUiUpdater(GpsAddressClickListener.this));
                return null;
            }}.execute();
    }
}
