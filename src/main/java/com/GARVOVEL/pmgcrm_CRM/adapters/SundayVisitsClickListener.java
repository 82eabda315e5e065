/*
 * Opens a dialog listing the distinct time ranges recorded for the tapped row's day-1 schedules.
 * These are the schedules whose note has "1" as its second "-" part once spaces are removed. The
 * row is found at click time from the holder's adapter position, so it follows the row through
 * list changes.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.BestTimeContact;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.ArrayList;
import java.util.Collections;

class SundayVisitsClickListener implements View.OnClickListener {
    final BestTimeAdapter.TimeSlotHolder holder;
    final BestTimeAdapter adapter;

    SundayVisitsClickListener(BestTimeAdapter.TimeSlotHolder holder, BestTimeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BestTimeContact activity = adapter.visits.get(holder.getAdapterPosition());
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Sunday visits were made at these times");
        ArrayList<String> recordedTitles = new ArrayList<>();
        // Sorts the item's own schedule list in place by note text, so the adapter's data keeps
        // this order afterwards.
        Collections.sort(activity.getSchedules(), new VisitTimeComparator(this));
        String message = "";
        for(Schedule visit:activity.getSchedules()){
            String[] result = visit.getNote().replaceAll(" ", "").split("-");
            if (result[1].equals("1")){
                // Each title comes from AppUtils.slotTimeRangeFromDate on the raw note. A title
                // already listed is skipped, so two notes that give the same range appear once.
                String title = AppUtils.slotTimeRangeFromDate(visit.getNote());
                boolean found = false;
                for (String title1:recordedTitles){
                    if (title1.equals(title)){
                        found = true;
                    }
                }
                if (!found){
                    message += title+" \n";
                    recordedTitles.add(title);
                }else continue;

            }else continue;
            }
            // When no schedule matches, the message is empty but the dialog still opens.
            builder.setMessage(message);
            builder.setNeutralButton("Dismiss",
                    new DialogDismissListener(this));
            final AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener( new DialogShowListener(this, alertDialog));
            alertDialog.show();
    }
}
