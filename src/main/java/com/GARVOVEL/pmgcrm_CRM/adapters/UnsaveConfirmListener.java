/*
 * Reverts a saved visit when the user confirms the unsave prompt. The row is unsaved in
 * ActivityDatabase by its GUID, the matching list item is reset to unsaved with zeroed times, and
 * the owning home screen gets the list back and is told to redraw. The host list is chosen from
 * hostName: Home reads the activity's own field, while Home2 and Home3 read static fields.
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

class UnsaveConfirmListener implements DialogInterface.OnClickListener{

    final VisitSaveDismissListener parent;
    final Activity2 visit;

    UnsaveConfirmListener(final VisitSaveDismissListener parent, final Activity2 visit) {
        this.parent = parent;
        this.visit = visit;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Starts as an empty list, which is kept only when hostName names none of the three hosts.
        List<VisitItem> items = new ArrayList<VisitItem>();
        if (parent.owner.c.hostName.equals("Home"))
            items = ((Home) parent.owner.c.context).todayFtfItems;
        if (parent.owner.c.hostName.equals("Home2"))
            items = Home2.todayVisits;
        if (parent.owner.c.hostName.equals("Home3"))
            items = Home3.visitItems;

        ActivityDatabase db = new ActivityDatabase(parent.owner.c.getContext());


        // The database change comes first; the list item at owner.position is reset afterwards to
        // match it.
        db.unsaveActivityByGuid(visit.getGuid().toString());
        items.get(parent.owner.position).setSaved(0);
        // The host list is used directly, so these resets change the same item objects the host
        // screen shows once its adapter is reattached.
        items.get(parent.owner.position).setTimeFrom("00:00:00");
        items.get(parent.owner.position).setEndTime("00:00:00");

        // Each host block stores the list back, reattaches the adapter and sends UPDATEALERTS
        // locally, ignoring broadcast errors.
        if (parent.owner.c.hostName.equals("Home")) {
            ((Home) parent.owner.c.context).todayFtfItems = (ArrayList) items;
            ((Home) parent.owner.c.context).todayListView.setAdapter(((Home) parent.owner.c.context).todayAdapter);
            ((Home) parent.owner.c.context).todayAdapter.notifyDataSetChanged();
            try {
                LocalBroadcastManager.getInstance(parent.owner.c.getContext())
                        .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
            } catch (Exception x) {

            }
        }
        if (parent.owner.c.hostName.equals("Home2")) {
            Home2.todayVisits = (ArrayList<VisitItem>) items;
            Home2.todayVisitList.setAdapter(Home2.todayVisitAdapter);
            try {
                LocalBroadcastManager.getInstance(parent.owner.c.getContext())
                        .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
            } catch (Exception x) {

            }
        }
        if (parent.owner.c.hostName.equals("Home3")) {
            Home3.visitItems = (ArrayList<VisitItem>) items;
            Home3.todayVisitList.setAdapter(Home3.activityAdapter);
            try {
                LocalBroadcastManager.getInstance(parent.owner.c.getContext())
                        .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
            } catch (Exception x) {

            }
        }

    }
}
