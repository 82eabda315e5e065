/*
 * Copies the date picked in the dialog into the activity's picker fields. When selectedIndex is 1,
 * it also builds a day-month-year string and passes it to addActivity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final LegalEntityActivity activity;

    DateSetListener(LegalEntityActivity legalEntityActivity) {
        activity = legalEntityActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        activity.pickerYear = year;
        activity.pickerMonth = month;
        activity.pickerDay = dayOfMonth;
        // DatePicker months are 0-based, hence the +1. For day 7 of the third month, the text is
        // "7-3-", then the year and a trailing space, with no zero padding.
        StringBuilder t = new StringBuilder().append(activity.pickerDay).append("-").append(activity.pickerMonth + 1).append("-").append(activity.pickerYear).append(" ");
        // addActivity runs only when selectedIndex is 1, and the index is reset to 0 first.
        if (activity.selectedIndex == 1) {
            activity.selectedIndex = 0;
            activity.addActivity(t);
        }
    }
}
