/*
 * Handles the positive button of the password dialog. A non-blank entry equal to the logged-in
 * user's password accomplishes the visit, writes it to ActivityDatabase and refreshes the home
 * screen named by hostName. A wrong password only shows a toast. Every input (dialog, field, user,
 * visit, times, items, owner) is read from the PasswordDialogShowListener2 that installed this
 * handler.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Home2;
import com.GARVOVEL.pmgcrm_CRM.Home3;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.ArrayList;

class PasswordConfirmListener2 implements View.OnClickListener{

    final PasswordDialogShowListener2 showListener;

    PasswordConfirmListener2(final PasswordDialogShowListener2 showListener) {
        this.showListener = showListener;
    }


    @Override
    public void onClick(View v) {

        // Entries that are null or made only of spaces are ignored without any message; other
        // whitespace such as tabs is not stripped by this check.
        if(!(showListener.passwordField.getText() == null ||
                showListener.passwordField.getText().toString() == null ||
                showListener.passwordField.getText().toString().replaceAll(" ", "").equals(""))) {
            // The comparison is exact and case-sensitive on the untrimmed text, so " abc" does not
            // match "abc".
            if(showListener.user.getPassword().equals(showListener.passwordField.getText().toString())) {

                showListener.visit.setStatusCode(2);

                showListener.visit.setSaved(true);

                // When getSaved() is 0, the start and end times and owner.c's GPS strings are
                // copied as well. The other branch sets only the accomplished, planned and
                // submitted flags.
                if (showListener.visit.getSaved() == 0) {

                    showListener.visit.setAccomplished(1);
                    showListener.visit.setIsSubmitted(1);
                    showListener.visit.setPlannedFlag(0);
                    showListener.visit.setTimeFrom(showListener.startTime);
                    showListener.visit.setTimeTo(showListener.endTime);
                    showListener.visit.setGpsLatitude(showListener.owner.c.latitudeText);
                    showListener.visit.setGpsLongitude(showListener.owner.c.longitudeText);
                    showListener.visit.setGpsAccuracy(showListener.owner.c.locationText);


                } else {
                    showListener.visit.setAccomplished(1);
                    showListener.visit.setPlannedFlag(0);
                    showListener.visit.setIsSubmitted(1);
                }


                // The dialog closes before the write, so a failed update shows only as the log
                // line and the missing toast.
                showListener.dialog.dismiss();

                ActivityDatabase dao = new ActivityDatabase(showListener.owner.c.getContext());


                boolean result = dao.updateActivity(showListener.visit);
                Log.v("MedRepAct-SaveAct","UpdateActivity res = "+result);
                // Only a successful write marks the list item at owner.position as saved and sets
                // its start time; the host refresh below runs either way.
                if (result) {
                    Toast.makeText(showListener.owner.c.getContext(), "Done",Toast.LENGTH_LONG).show();
                    ((VisitItem) showListener.items.get(showListener.owner.position)).setSaved(1);
                    ((VisitItem) showListener.items.get(showListener.owner.position)).setTimeFrom(showListener.startTime);
                }

                // At most one host block matches hostName. Each one swaps the host's list for
                // items, reattaches a list adapter and broadcasts UPDATEALERTS locally. For any
                // other name, no refresh happens.
                if (showListener.owner.c.hostName.equals("Home")) {
                    ((Home) showListener.owner.c.context).todayFtfItems = (ArrayList) showListener.items;
                    ((Home) showListener.owner.c.context).todayListView.setAdapter(((Home) showListener.owner.c.context).todayAdapter);
                    ((Home) showListener.owner.c.context).todayAdapter.notifyDataSetChanged();
                    // A failure while broadcasting is swallowed, so it cannot interrupt the save
                    // already written.
                    try {
                        LocalBroadcastManager.getInstance(showListener.owner.c.getContext())
                                .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                    } catch (Exception x) {

                    }
                }
                if (showListener.owner.c.hostName.equals("Home2")) {

                    Home2.todayVisitList.setAdapter(new TodayVisitAdapter(showListener.owner.c.context, (ArrayList<VisitItem> ) showListener.items));

                    Home2.todayVisits = (ArrayList<VisitItem>) showListener.items;

                    Home2.todayVisitList.setAdapter(Home2.todayVisitAdapter);

                    try {
                        LocalBroadcastManager.getInstance(showListener.owner.c.getContext())
                                .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                    } catch (Exception x) {

                    }
                }

                if (showListener.owner.c.hostName.equals("Home3")) {
                    Home3.visitItems = (ArrayList<VisitItem>) showListener.items;
                    Home3.todayVisitList.setAdapter(Home3.activityAdapter);
                    try {
                        LocalBroadcastManager.getInstance(showListener.owner.c.getContext())
                                .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                    } catch (Exception x) {

                    }
                }


            } else {
                // The dialog stays open on a wrong password, because this handler replaced the
                // button's default dismiss.
                Toast.makeText(showListener.owner.c.context, "Password is not correct",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
