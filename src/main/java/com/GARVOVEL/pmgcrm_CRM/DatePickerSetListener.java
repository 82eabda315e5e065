/*
 * Takes the date chosen in a date picker, keeps the raw year, month and day on the activity, and
 * applies the date to the from or the to button, whichever id the listener was built with. Each
 * new date is checked against the other end of the range before the button text changes and
 * refreshView reloads the report.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class DatePickerSetListener implements DatePickerDialog.OnDateSetListener {
    final ReportActivity activity;
    final Button button;

    DatePickerSetListener(ReportActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // The raw picker values are saved before the range check, so they change even when the
        // date is then refused.
        activity.calendarYear = year;
        activity.calendarMonth = monthOfYear;
        activity.calendarDay = dayOfMonth;
        // DatePicker months are zero-based
        monthOfYear += 1;

        // This parser reads both the new date and the stored other end, so activity.fromDate and
        // toDate are expected in dd-MM-yyyy form.
        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        // Selected Date from DatePicker
        switch (button.getId()){
            case R.id.from_date:
                // The built string has no padding: day 5 with monthOfYear 2 gives "5-3-" plus the
                // year, which formatDate receives with the d-M-yyyy and dd-MM-yyyy patterns.
                String newFromDate = Targeted_Visit_PlanningActivity.formatDate("d-M-yyyy", "dd-MM-yyyy", dayOfMonth + "-" + monthOfYear + "-" + year);
                try {
                    // The new value is stored only after this check. A from date after the to date
                    // gets the filter's message and skips the store, button update and refresh, and
                    // equal dates pass. After a ParseException the update still goes ahead.
                    if(dateFormat.parse(newFromDate).after(dateFormat.parse(activity.toDate))){
                        Toast.makeText(activity.getApplicationContext(), "Date From must be Before Date To !", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                activity.fromDate = newFromDate;
                button.setText(activity.fromDate);
                activity.refreshView();
                break;
            case R.id.to_date:
                // toDate is assigned before the check, so a to date earlier than the from date
                // stays in activity.toDate while the button text and refresh are skipped, with no
                // message shown.
                activity.toDate = Targeted_Visit_PlanningActivity.formatDate("d-M-yyyy", "dd-MM-yyyy", dayOfMonth + "-" + monthOfYear + "-" + year);
                try {
                    if(dateFormat.parse(activity.toDate).before(dateFormat.parse(activity.fromDate))){
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                button.setText(activity.toDate);
                activity.refreshView();
                break;
        }

    }
}
