/*
 * Date picker callback that copies the chosen date into the contact activity and, when a visit
 * dialog is pending, passes it on as day-month-year text.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ContactDateListener implements DatePickerDialog.OnDateSetListener {
    final ContactActivity activity;

    ContactDateListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        activity.pickerYear = year;
        activity.pickerMonth = month;
        activity.pickerDay = dayOfMonth;
        StringBuilder sb;
        // The picker's month is zero-based, so day 5 with month 0 becomes 5-1-<year> followed by a
        // trailing space.
        sb = new StringBuilder().append(activity.pickerDay).append("-")
                .append(activity.pickerMonth + 1).append("-").append(activity.pickerYear)
                .append(" ");
        // The flag is reset before addVisitActivity runs, so the same pending request is not
        // handled twice; any other flag value leaves only the stored date fields.
        if (activity.pendingDialogIndex == 1) {
            activity.pendingDialogIndex = 0;
            activity.addVisitActivity(sb);
        }
    }
}
