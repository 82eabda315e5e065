/*
 * Date-picker callback that copies the picked date onto the host activity. When a planned visit is
 * pending (pendingType 1), it also clears that flag and passes the date on as d-M-yyyy text.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ActivityDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ViewOnMapActivity activity;

    ActivityDateSetListener(ViewOnMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.activity.pickerYear = year;
        this.activity.pickerMonth = month;
        this.activity.pickerDay = dayOfMonth;

        StringBuilder builder = new StringBuilder();
        // The picker's month is zero-based, hence the +1, and no parts are zero-padded. For
        // example, day 5 with month index 2 becomes "5-3-", then the year and a trailing space.
        builder.append(this.activity.pickerDay).append("-").append(this.activity.pickerMonth + 1).append("-").append(this.activity.pickerYear).append(" ");

        if (this.activity.pendingType == 1) {
            // The flag is reset before the call, so a later date pick adds no visit unless
            // pendingType is set to 1 again.
            this.activity.pendingType = 0;
            activity.addPlannedVisit(builder);
        }
    }
}
