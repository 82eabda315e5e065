/*
 * Shows a dialog listing the time ranges of one contact's Saturday visits, each range once. On
 * click it takes the contact at the holder's position and sorts its schedules with
 * SaturdayVisitComparator. It then keeps the Saturday notes and maps each to a range with
 * AppUtils.slotTimeRangeFromDate. Last it attaches SaturdayDismissListener and
 * SaturdayShowListener before showing the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.BestTimeContact;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.ArrayList;
import java.util.Collections;

class SaturdayVisitsClickListener implements View.OnClickListener {

    SaturdayVisitsClickListener(BestTimeAdapter.TimeSlotHolder holder, BestTimeAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }
    final BestTimeAdapter.TimeSlotHolder holder;
    final BestTimeAdapter adapter;
    public void onClick(View v) {
        BestTimeContact object = adapter.visits.get(holder.getAdapterPosition());
        AlertDialog.Builder alert;
        alert = new AlertDialog.Builder(adapter.context);
        alert.setTitle("Saturday visits were made at these times");
        String message = "";
        ArrayList<String> messages = new ArrayList<>();
        // Sorts the list getSchedules returns in place, so ranges appear in order of each note's
        // third field.
        Collections.sort(object.getSchedules(), new SaturdayVisitComparator(this));
        // day index "7" is Saturday; each time slot is listed once
        for (Schedule visit:object.getSchedules()){
            // Spaces are removed only for this test; slotTimeRangeFromDate gets the note
            // unchanged.
            if(visit.getNote().replaceAll(" ","").split("-")[1].equals("7")){
                String visitTime = AppUtils.slotTimeRangeFromDate(visit.getNote());
                boolean exist = false;
                // Two Saturday visits that map to the same range produce one line.
                for (String msg:messages){
                    if(msg.equals(visitTime))
                        exist = true;
                }
                if(exist)
                    continue;

                message += visitTime + " \n";
                messages.add(visitTime);
            }
        }
        // With no Saturday visits the message is the empty string.
        alert.setMessage(message);

        alert.setNeutralButton("Dismiss", new SaturdayDismissListener(this));


        AlertDialog dialog = alert.create();
        // Set before show() so the styling runs as the window appears.
        dialog.setOnShowListener(new SaturdayShowListener(this, dialog));
        dialog.show();

            }
}
