/*
 * Receives the date chosen in a date picker and stores its parts on the activity. It formats them
 * as day-month-year with a trailing space. When deferDate is set, the text goes only into
 * pendingDateText; otherwise it is shown in dateText at once.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.GARVOVEL.pmgcrm_CRM.model.Activity2;

class VisitDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MedRepActivity activity;

    VisitDateSetListener(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.selectedYear = year;
        activity.selectedMonth = monthOfYear;
        activity.selectedDay = dayOfMonth;

        if (activity.deferDate) {
            // monthOfYear counts from 0, so day 5 with month index 2 prints as 5-3- followed by
            // the year and a space.
            activity.pendingDateText = new StringBuilder().append(activity.selectedDay).append("-").append(activity.selectedMonth + 1).append("-").append(activity.selectedYear).append(" ");
            return;
        }

        activity.dateText.setText(new StringBuilder().append(activity.selectedDay).append("-").append(activity.selectedMonth + 1).append("-").append(activity.selectedYear).append(" "));
    }

    /**
     * Inserts an Activity2 record with the next id from activityDao, the given notes and the
     * activity's stored date, time and duration, with status, act type and category all set to 0.
     */
    private void saveRecord(StringBuilder notes) {
        int activityId = activity.activityDao.getNextActivityId();

        Activity2 activityRecord = new Activity2();
        activityRecord.setId(activityId);
        activityRecord.setNote(notes.toString());
        activityRecord.setStatus(0);
        activityRecord.setDate(activity.activityDate);
        activityRecord.setTimeOfDay(activity.activityTime);
        activityRecord.setDuration(activity.activityDuration);
        activityRecord.setActType(0);
        activityRecord.setCategory(0);

        activity.activityDao.insertActivity(activityRecord);
    }
}
