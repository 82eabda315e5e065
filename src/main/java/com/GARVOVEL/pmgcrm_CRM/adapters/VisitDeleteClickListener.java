/*
 * Handles confirmation of the delete action for a visit row. A visit whose status is 5 is deleted
 * from ActivityDatabase and its row removed from the host list. Any other visit is only unsaved by
 * GUID, and its row is reset to unsaved with 00:00:00 times. Both paths then hand the list back to
 * the host screen named by hostName, reattach its adapter and broadcast UPDATEALERTS through
 * LocalBroadcastManager.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Home2;
import com.GARVOVEL.pmgcrm_CRM.Home3;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.ArrayList;
import java.util.List;

class VisitDeleteClickListener implements DialogInterface.OnClickListener {

    final ActivityItemClickListener owner;
    final Activity2 visit;

    VisitDeleteClickListener(final ActivityItemClickListener owner, final Activity2 visit) {
        this.owner = owner;
        this.visit = visit;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The host list is chosen by hostName: for Home it is the activity's field, and for Home2
        // and Home3 static fields. The empty placeholder remains only for any other name.
        List<VisitItem> items = new ArrayList<VisitItem>();
        if (owner.c.hostName.equals("Home"))
            items = ((Home) owner.c.context).todayFtfItems;
        if (owner.c.hostName.equals("Home2"))
            items = Home2.todayVisits;
        if (owner.c.hostName.equals("Home3"))
            items = Home3.visitItems;

        if (visit.getStatus() == 5) {
            // status 5: the activity is deleted and removed from the list

            ActivityDatabase db = new ActivityDatabase(owner.c.getContext());

            // The database delete runs first, and the list removal below then mirrors a row that
            // is already gone.
            db.deleteUnprogrammedActivity(visit);
            // This is remove(int), so the item at that index goes and every later item moves up by
            // one. With items A, B, C and position 1, B is removed and C takes index 1.
            items.remove(owner.position);

            // For Home the adapter is reattached and also notified; Home2 and Home3 only get
            // setAdapter.
            if (owner.c.hostName.equals("Home")) {
                ((Home) owner.c.context).todayFtfItems = (ArrayList) items;
                ((Home) owner.c.context).todayListView.setAdapter(((Home) owner.c.context).todayAdapter);
                ((Home) owner.c.context).todayAdapter.notifyDataSetChanged();
                // Broadcast errors are swallowed; the database and list changes above stand
                // regardless.
                try {
                    LocalBroadcastManager.getInstance(owner.c.getContext())
                            .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                } catch (Exception x) {

                }
            }
            if (owner.c.hostName.equals("Home2")) {
                Home2.todayVisits = (ArrayList<VisitItem>) items;
                Home2.todayVisitList.setAdapter(Home2.todayVisitAdapter);
                try {
                    LocalBroadcastManager.getInstance(owner.c.getContext())
                            .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                } catch (Exception x) {

                }
            }
            if (owner.c.hostName.equals("Home3")) {
                Home3.visitItems = (ArrayList<VisitItem>) items;
                Home3.todayVisitList.setAdapter(Home3.activityAdapter);
                try {
                    LocalBroadcastManager.getInstance(owner.c.getContext())
                            .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                } catch (Exception x) {

                }
            }


        } else {
            // otherwise the activity is only unsaved and its list item reset

            ActivityDatabase db = new ActivityDatabase(owner.c.getContext());


            // The unsave is keyed on the GUID string rather than the numeric id.
            db.unsaveActivityByGuid(visit.getGuid().toString());
            // The row stays in the list at the same index, so owner.position still points at it
            // for the three resets.
            items.get(owner.position).setSaved(0);
            items.get(owner.position).setTimeFrom("00:00:00");
            items.get(owner.position).setEndTime("00:00:00");

            // Same host refresh as the delete branch, now showing the item as unsaved.
            if (owner.c.hostName.equals("Home")) {
                ((Home) owner.c.context).todayFtfItems = (ArrayList) items;
                ((Home) owner.c.context).todayListView.setAdapter(((Home) owner.c.context).todayAdapter);
                ((Home) owner.c.context).todayAdapter.notifyDataSetChanged();
                try {
                    LocalBroadcastManager.getInstance(owner.c.getContext())
                            .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                } catch (Exception x) {

                }
            }
            if (owner.c.hostName.equals("Home2")) {
                Home2.todayVisits = (ArrayList<VisitItem>) items;
                Home2.todayVisitList.setAdapter(Home2.todayVisitAdapter);
                try {
                    LocalBroadcastManager.getInstance(owner.c.getContext())
                            .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                } catch (Exception x) {

                }
            }
            if (owner.c.hostName.equals("Home3")) {
                Home3.visitItems = (ArrayList<VisitItem>) items;
                Home3.todayVisitList.setAdapter(Home3.activityAdapter);
                try {
                    LocalBroadcastManager.getInstance(owner.c.getContext())
                            .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                } catch (Exception x) {

                }
            }


        }
    }
}
