/*
 * Responds to the settings logout button by checking two conditions before asking for
 * confirmation. Logout is refused while any local record is still unsynced, or while the
 * background service reports a sync in progress. Otherwise a warning dialog is built whose Yes
 * button runs LogoutConfirmListener and whose No button runs LogoutCancelListener. Both get this
 * listener so they can reach the fragment and its activity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class LogoutClickListener implements View.OnClickListener {

    final SettingMasterFragment fragment;
    LogoutClickListener(SettingMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {


        // Any count above zero stops here with an error message, and no dialog is shown.
        Integer pendingRecords = new ActivityDatabase(fragment.getActivity()).countAllUnsyncedRecords();

        if(pendingRecords > 0 ){

            AppUtils.showMessage(fragment.getActivity(), "Please Sync. All your Data with the server first !","Error");

        }else{

            SharedPreferences sharedPref =  fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            String dataString = sharedPref.getString("list", null);

            Gson gson = new GsonBuilder().create();
            DataBundle data = null;
            try{
                // A parse failure is only reported to Crashlytics; data stays null and the flow
                // goes on.
                data = gson.fromJson(dataString, DataBundle.class);
            }catch(Exception e){
                Crashlytics.logException(e);
            }

            // A non-null syncStatus is taken as a sync still running, so the user is told to retry
            // instead of seeing the dialog.
            if(MyService.syncStatus != null ){

                AppUtils.showMessage(fragment.getActivity(), "Please Try again in a few seconds","Error");

            }else{
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity());
                alertDialog.setTitle("Warning");
                alertDialog.setMessage("The Application will now logout and you must login again to receive any new updates, are you sure you want to continue? ");

                alertDialog.setPositiveButton("Yes", new LogoutConfirmListener(this));
                alertDialog.setNegativeButton("No", new LogoutCancelListener(this));

                AlertDialog dialog = alertDialog.create();

                DialogUtils.showDialog(dialog, fragment.getActivity());
            }
        }
    }
}
