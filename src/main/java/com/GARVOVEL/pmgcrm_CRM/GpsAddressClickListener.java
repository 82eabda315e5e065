package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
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
    final LegalEntityActivity activity;

    GpsAddressClickListener(LegalEntityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("accuracy", activity.lastLocation2.getAccuracy() + "");
            bundle.putString("provider", activity.lastLocation2.getProvider());
            bundle.putString("latitude", activity.lastLocation2.getLatitude() + "");
            bundle.putString("longitude", activity.lastLocation2.getLongitude() + "");
            ActivityCode mEnv = null;
            try {
                SettingsDao settingsDao = new SettingsDao(activity.getApplicationContext());
                mEnv = settingsDao.getAll().get(0);
            } catch (Exception e) {
            }
            String postFix = "";
            if (mEnv != null) {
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
            List<Address> addresses = geocoder.getFromLocation(
                    Double.parseDouble(activity.latitudeText),
                    Double.parseDouble(activity.longitudeText), 1);
            StringBuilder strReturnedAddress;
            if (addresses != null) {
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
                activity.currentEntity.setStreet(address1);
                activity.currentEntity.setDistrict(address2);
                activity.currentEntity.setCity(address3);
                activity.currentEntity.setAddressLine4(address4);
                activity.currentEntity.setCountry(address5);
                activity.currentEntity.setGpsLatitude("" + activity.latitudeText);
                activity.currentEntity.setGpsLongitude("" + activity.longitudeText);
                activity.currentEntity.setGpsAccuracy("" + activity.accuracyValue);
                activity.entityDao.updateLocation(activity.currentEntity);
            }
        } catch (Exception e) {
            // Without an address the coordinates are still stored
            activity.currentEntity.setGpsLatitude("" + activity.latitudeText);
            activity.currentEntity.setGpsLongitude("" + activity.longitudeText);
            activity.currentEntity.setGpsAccuracy("" + activity.accuracyValue);
            activity.entityDao.updateLocation(activity.currentEntity);
        }

        for (LegalEntity le : activity.legalEntities) {
            if (le.getId() == activity.currentEntity.getId()) {
                le.setGpsLatitude(activity.currentEntity.getGpsLatitude());
                le.setGpsLongitude(activity.currentEntity.getGpsLongitude());
                le.setGpsAccuracy(activity.currentEntity.getGpsAccuracy());
                break;
            }
        }
        if (activity.accuracyValue != null) {
            AppUtils.logActivity(activity, "", "",
                    "get gps for legalentity " + activity.currentEntity.getId() + "  " + activity.currentEntity.getName() + "   with accuracy " + activity.accuracyValue);
        }
        activity.runOnUiThread(new AddressUiUpdater(this));
    }
}
