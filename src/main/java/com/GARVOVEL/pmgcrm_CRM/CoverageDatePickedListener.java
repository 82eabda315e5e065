/*
 * Receives a date from the picker and stores it on the screen with a one-based month. It formats
 * the date as day-month-year text and hands it to planVisit or planActivities, chosen by
 * legalEntityId, which is then reset to 0.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CoverageDatePickedListener implements DatePickerDialog.OnDateSetListener {

    final CoverageListActivity activity;

    CoverageDatePickedListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        this.activity.currentYear = year;
        this.activity.currentMonth = monthOfYear;
        this.activity.currentDay = dayOfMonth;

        // The picker's month is zero-based, so March arrives as 2 and is stored as 3.
        this.activity.currentMonth = this.activity.currentMonth + 1;

        StringBuilder changedDate = new StringBuilder();
        // Only the month is zero-padded, and a trailing space is added: day 5 with month index 2
        // gives "5-03-" followed by the year and a space.
        changedDate.append(this.activity.currentDay).append("-")
            .append((this.activity.currentMonth < 10) ? "0" + this.activity.currentMonth : this.activity.currentMonth)
            .append("-").append(this.activity.currentYear).append(" ");

        // Any other value leaves the field unchanged and plans nothing.
        if (this.activity.legalEntityId == 1) {
            this.activity.legalEntityId = 0;
            this.activity.planVisit(changedDate);
        } else if (this.activity.legalEntityId == 2) {
            this.activity.legalEntityId = 0;
            this.activity.planActivities(changedDate);
        }

    }
}
