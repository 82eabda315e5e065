/*
 * Handles the "Supervisor Didn't show up" button of the coaching-visit dialog. It sets visit
 * status 3, saves the activity with the start and end times and the GPS text held by the adapter,
 * then writes the item list back to the host screen and broadcasts an alerts update. Position,
 * adapter and location values are read through the ActivityItemClickListener that built it, so
 * they reflect that object's state when the button is pressed.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Home2;
import com.GARVOVEL.pmgcrm_CRM.Home3;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.ArrayList;
import java.util.List;

class NoShowClickListener implements DialogInterface.OnClickListener {

    ActivityItemClickListener b;
    Activity2 finalActivity;
    String finalTimeText;
    String finalEndTimeText;
    /**
     * The list copied by ActivityItemClickListener; b.position indexes it.
     */
    List finalItems;

    NoShowClickListener(ActivityItemClickListener b, Activity2 finalActivity, String finalTimeText, String finalEndTimeText, List finalItems){
        this.b = b;
        this.finalActivity = finalActivity;
        this.finalTimeText = finalTimeText;
        this.finalEndTimeText = finalEndTimeText;
        this.finalItems = finalItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The status is set before the saved check, so both branches persist it.
        finalActivity.setVisitStatus(3);

        // An unsaved activity gets the full time window and GPS text. An already saved one only
        // has its update, saved and accomplished flags reset.
        if (finalActivity.getSaved() == 0) {
            finalActivity.setIsUpdated(1);
            finalActivity.setSaved(1);
            finalActivity.setAccomplished(0);
            finalActivity.setTimeFrom(finalTimeText);
            finalActivity.setTimeTo(finalEndTimeText);
            finalActivity.setGpsLatitude(b.c.latitudeText);
            finalActivity.setGpsLongitude(b.c.longitudeText);
            finalActivity.setGpsAccuracy(b.c.locationText);

        } else {
            finalActivity.setIsUpdated(1);
            finalActivity.setAccomplished(0);
            finalActivity.setSaved(1);

        }

        // The dialog closes before the database write, so it is gone even if the update fails.
        dialog.dismiss();

        boolean res = new ActivityDatabase(b.c.getContext()).updateActivity(finalActivity);
        Log.v("MedRepAct-SaveAct", "UpdateActivity res = " + res);
        // On success the row item is marked accomplished and its date replaced by the start time
        // text, for example "09:00:00".
        if (res) {
            Toast toast = Toast.makeText(b.c.getContext(), "Done", Toast.LENGTH_LONG);
            toast.show();
            ((VisitItem) (finalItems.get(b.position))).setAccomplished(1);
            ((VisitItem) (finalItems.get(b.position))).setDate(finalTimeText);
        }

        // The write-back matches the one in ActivityItemClickListener: Home uses instance fields,
        // while Home2 and Home3 use static fields. Broadcast failures are ignored.
        if (b.c.hostName.equals("Home")) {
            ((Home) b.c.context).todayFtfItems = (ArrayList) finalItems;
            ((Home) b.c.context).todayListView.setAdapter(((Home) b.c.context).todayAdapter);
            ((Home) b.c.context).todayAdapter.notifyDataSetChanged();

            try {

                LocalBroadcastManager.getInstance(b.c.getContext()).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
            } catch (Exception e) {

            }
        }

        if (b.c.hostName.equals("Home2")) {
            Home2.todayVisits = (ArrayList) finalItems;
            Home2.todayVisitList.setAdapter(Home2.todayVisitAdapter);

            try {

                LocalBroadcastManager.getInstance(b.c.getContext()).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
            } catch (Exception e) {

            }
        }

        if (b.c.hostName.equals("Home3")) {
            Home3.visitItems = (ArrayList) finalItems;
            Home3.todayVisitList.setAdapter(Home3.activityAdapter);

            try {

                LocalBroadcastManager.getInstance(b.c.getContext()).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
            } catch (Exception e) {

            }
        }
    }
}
