/*
 * Positive-button handler that marks the service activity of the row at owner.pendingPosition as
 * accomplished and saves it, so pendingPosition must be set before the dialog is shown. It records
 * the current time in the country time zone and the latest stored location as GPS text. It then
 * writes the activity back through ActivityDatabase and dismisses the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.util.Log;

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

class AccomplishConfirmListener2 implements DialogInterface.OnClickListener {
    final TargetVisitAdapter2 owner;

    AccomplishConfirmListener2(TargetVisitAdapter2 targetVisitAdapter2) {
        this.owner = targetVisitAdapter2;
    }

    /**
     * Marks the service activity accomplished with the current time and
     * location and saves it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity2 serviceActivity = new ActivityDatabase(owner.context)
                .getVoidActivityById(owner.visits.get(owner.pendingPosition).getActivityId());
        // When the database returns no location, searchText and filterText keep whatever values
        // the owner held before, and those are saved as the coordinates.
        owner.location = owner.database.getLocation();
        if (owner.location != null) {
            owner.searchText = owner.location.getLatitude() + "";
            owner.filterText = owner.location.getLongitude() + "";
        }
        Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils
                .getCountryTimeZone(owner.context)));
        SimpleDateFormat timeFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
        String date7 = timeFormat.format(cal.getTime());
        long currentTime = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils
                .getCountryTimeZone(owner.context))).getTimeInMillis();
        // 12 × 60 × 1000 = 720000 ms, so a visit accomplished at 10:55:00 gets an end time of
        // 11:07:00.
        Date after12Min = new Date(currentTime + (12 * 60 * 1000));
        final String date12 = timeFormat.format(after12Min);
        String date4 = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(cal.getTime());
        new Targeted_Visit_PlanningActivity();
        Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", date4);
        // An activity not yet started also gets its time window set from now to twelve minutes
        // later. A started one keeps its existing times and only gains the accomplish time,
        // status, flags and coordinates.
        if (serviceActivity.getStarted() == 0) {

            serviceActivity.setAccomplished(1);
            serviceActivity.setStatus(1);
            serviceActivity.setAccomplishTime(date7);
            serviceActivity.setIsUpdated(1);
            serviceActivity.setTimeFrom(date7);
            serviceActivity.setTimeTo(date12);
            serviceActivity.setGpsLatitude(owner.searchText);
            serviceActivity.setGpsLongitude(owner.filterText);

        } else {
            serviceActivity.setAccomplished(1);
            serviceActivity.setIsUpdated(1);
            serviceActivity.setGpsLatitude(owner.searchText);
            serviceActivity.setGpsLongitude(owner.filterText);
            serviceActivity.setStatus(1);
            serviceActivity.setAccomplishTime(date7);
        }

        // The result of updateActivity is only logged; the dialog closes whatever it returns.
        Log.i("ServiceVisit-AccomplishAct", "UpdateActivity res = " + new ActivityDatabase(owner.context)
                .updateActivity(serviceActivity));

        dialog.dismiss();
    }
}
