/*
 * Completes a service activity when the user confirms the accomplish dialog. It loads the activity
 * for the row at the adapter's selectedPosition, reads the current location through the adapter's
 * locator, stamps today's date and a time window, and marks the activity visited, accomplished and
 * updated. It then saves the activity through ActivityDatabase. It relies on
 * ReportActivitiesAdapter.showAccomplishDialog having set selectedPosition first, and it writes
 * the adapter's location, latitude, longitude and accuracy fields, so those values outlive one
 * click.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class AccomplishClickListener implements DialogInterface.OnClickListener {
    private final ReportActivitiesAdapter adapter;

    AccomplishClickListener(ReportActivitiesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityDatabase db = new ActivityDatabase(
                this.adapter.context);
        Activity2 activity = db.getVoidActivityById(this.adapter.items
                .get(this.adapter.selectedPosition).getActivityId());
        this.adapter.location = this.adapter.locator.getLocation();

        // With no location the three strings keep whatever the adapter held from an earlier click,
        // or null if none was ever read, and those values are saved below.
        if (this.adapter.location != null) {
            this.adapter.latitude = this.adapter.location.getLatitude() + "";
            this.adapter.longitude = this.adapter.location.getLongitude() + "";
            this.adapter.accuracy = this.adapter.location.getAccuracy() + "";
        }
        Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat df = DateFormatFactory.createDateFormat("HH:mm:ss");
        String formattedNowTime = df.format(c.getTime());
        // The window ends 12 * 60 * 1000 = 720000 ms after now, so a start of 09:50:00 gives
        // 10:02:00; only the time of day is formatted, so near midnight the end reads earlier than
        // the start.
        String formattedFutureTime = df.format(new Date(
                CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)))
                        .getTimeInMillis() + 12 * 60
                        * 1000));
        // The stored date is captured before it is overwritten, because the 01-01-1900 check below
        // needs the old value.
        String originalDate = activity.getDate();
        activity.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy")
                .format(c.getTime()));
        String dateMirage = DateFormatFactory.createDateFormat("dd-MM-yyyy")
                .format(c.getTime());
        new Targeted_Visit_PlanningActivity();
        // The date finally saved is whatever formatDate returns for today's dd-MM-yyyy string.
        String today = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy",
                "dd-MM-yyyy", dateMirage);
        activity.setDate(today);
        // An activity stored with date 01-01-1900 gets today's time window here, whatever its
        // submit flag.
        if ("01-01-1900".equals(originalDate)) {
            activity.setDate(today);
            activity.setDate(today);
            activity.setTimeFrom(formattedNowTime);
            activity.setTimeTo(formattedFutureTime);
        }
        // With submit flag 0 the time window is always reset to now. Otherwise the stored times
        // are kept, unless the 01-01-1900 case above already replaced them.
        if (activity.getSubmitFlag() == 0) {
            activity.setVisitStatus(1);
            activity.setIsUpdated(1);
            activity.setAccomplished(1);
            activity.setTimeFrom(formattedNowTime);
            activity.setTimeTo(formattedFutureTime);
            activity.setGpsLatitude(this.adapter.latitude);
            activity.setGpsAccuracy(this.adapter.accuracy);
            activity.setGpsLongitude(this.adapter.longitude);
        } else {
            activity.setVisitStatus(1);
            activity.setAccomplished(1);
            activity.setGpsLatitude(this.adapter.latitude);
            activity.setGpsAccuracy(this.adapter.accuracy);
            activity.setGpsLongitude(this.adapter.longitude);
            activity.setIsUpdated(1);
        }

        activity.setUpdatedTime(formattedNowTime);
        // The update result is only logged; the dialog is dismissed even when the save fails.
        boolean res = new ActivityDatabase(
                this.adapter.context).updateActivity(activity);
        Log.i("ServiceVisit-AccomplishAct", "UpdateActivity res = " + res);

        dialog.dismiss();
    }
}
