/*
 * Marks the visit at the adapter's pending position as accomplished when the dialog button is
 * pressed. The visit is stamped with today's date, the current device location and a start time
 * with an end twelve minutes later, then written back through ActivityDatabase. The location
 * fields live on the shared TodayVisitAdapter, so other code that reads them sees the values set
 * here.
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

class AccomplishClickListener3 implements DialogInterface.OnClickListener {

    final TodayVisitAdapter adapter;

    AccomplishClickListener3(final TodayVisitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row is reloaded from the database by the id of the list item at
        // adapter.pendingPosition, so pendingPosition must already point at the chosen visit when
        // this dialog is answered.
        Activity2 visit = new ActivityDatabase(adapter.context).getVoidActivityById(adapter.visits.get(adapter.pendingPosition).
                getId());
        adapter.lastLocation = adapter.locationProvider.getLocation();

        // With no fix, the adapter's latitude, longitude and accuracy strings are not cleared, and
        // the visit gets whatever they held from an earlier fix.
        if(adapter.lastLocation != null){
            adapter.latitudeText = adapter.lastLocation.getLatitude()+"";
            adapter.longitudeText = adapter.lastLocation.getLongitude()+"";
            adapter.locationText = adapter.lastLocation.getAccuracy()+"";
        }

        Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.
                appContext)));
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("HH:mm:ss");
        String startTime = sdf.format(cal.getTime());
        // end time is 12 minutes after the start
        long timeSum = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.
                appContext))).getTimeInMillis() + 720000;
        // Only the clock time is formatted, so the end wraps past midnight: a start of 23:55:00
        // gives an end of 00:07:00.
        String endTime = sdf.format(new Date(timeSum));


        visit.setDate(DateFormatFactory.
                createDateFormat("dd-MM-yyyy").format(cal.getTime()));

        String planDate = DateFormatFactory.
                createDateFormat("dd-MM-yyyy").format(cal.getTime());

        // The dd-MM-yyyy string is passed through formatDate with the patterns d-MM-yyyy and
        // dd-MM-yyyy, and the result is the date the visit finally keeps.
        String properformatplan = new Targeted_Visit_PlanningActivity().formatDate("d-MM-yyyy", "dd-MM-yyyy", planDate);

        visit.setDate(properformatplan);
        if (visit.getDate().equals("01-01-1900")){
            visit.setDate(properformatplan);
            visit.setDate(properformatplan);
            visit.setTimeFrom(startTime);
            visit.setTimeTo(endTime);
        }

        // An unsaved visit gets fresh start, end and scheduled times plus GPS. Otherwise the
        // existing time range is kept, and only the scheduled time, flags and GPS change.
        if (visit.getSaved() == 0){
            visit.setAccomplished(1);
            visit.setIsUpdated(1);
            visit.setIsSubmitted(1);
            visit.setTimeFrom(startTime);
            visit.setScheduledTime(startTime);
            visit.setTimeTo(endTime);
            visit.setGpsLatitude(adapter.latitudeText);
            visit.setGpsLongitude(adapter.longitudeText);
            visit.setGpsAccuracy(adapter.locationText);
        }
        else{
            visit.setAccomplished(1);
            visit.setIsSubmitted(1);
            visit.setGpsLatitude(adapter.latitudeText);
            visit.setGpsLongitude(adapter.longitudeText);
            visit.setGpsAccuracy(adapter.locationText);
            visit.setIsUpdated(1);
            visit.setScheduledTime(startTime);
        }

        ActivityDatabase dao = new ActivityDatabase(adapter.context);

        boolean result = dao.updateActivity(visit);
        Log.i("ServiceVisit-AccomplishAct", "UpdateActivity res = " + result);

        // The dialog closes whether or not updateActivity reported success; the result is only
        // logged.
        dialog.dismiss();

    }
}
