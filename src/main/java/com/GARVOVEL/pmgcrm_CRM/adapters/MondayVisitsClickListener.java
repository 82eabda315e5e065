package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.BestTimeContact;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows a dialog with the distinct Monday (day index "2") time slots of the contact in the clicked
 * row, in time order.
 */
class MondayVisitsClickListener implements View.OnClickListener {
    final BestTimeAdapter.TimeSlotHolder holder;
    final BestTimeAdapter adapter;

    MondayVisitsClickListener(BestTimeAdapter.TimeSlotHolder holder, BestTimeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BestTimeContact contact = adapter.visits.get(holder.getAdapterPosition());
        AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
        alert.setTitle("Monday visits were made at these times");
        // Notes read "week - day - slot"; they are ordered by the slot field.
        Collections.sort(contact.getSchedules(), new Comparator<Schedule>() {
            @Override
            public int compare(Schedule a, Schedule b) {
                return a.getNote().split("-")[2].compareTo(b.getNote().split("-")[2]);
            }
        });
        String message = "";
        ArrayList<String> messages = new ArrayList<>();
        for (Schedule visit : contact.getSchedules()) {
            if (visit.getNote().replaceAll(" ", "").split("-")[1].equals("2")) {
                String visitTime = AppUtils.slotTimeRangeFromDate(visit.getNote());
                if (messages.contains(visitTime))
                    continue;
                message += visitTime + " \n";
                messages.add(visitTime);
            }
        }
        alert.setMessage(message);
        alert.setNeutralButton("Dismiss", null);
        DialogUtils.showDialog(alert.create(), adapter.context);
    }
}
