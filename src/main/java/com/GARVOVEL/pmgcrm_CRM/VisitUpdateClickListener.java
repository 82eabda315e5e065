package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.location.Location;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * "Yes" of the calendar's "Accomplish Service Visit!" dialog: marks the service visit accomplished
 * now, for 12 minutes, at the last known location, and saves it (as the Home list's
 * AccomplishClickListener3 does).
 */
class VisitUpdateClickListener implements DialogInterface.OnClickListener {
    final CalenderTest.WeekPlanner planner;
    final Activity2 visit;

    VisitUpdateClickListener(CalenderTest.WeekPlanner planner, Activity2 visit) {
        this.planner = planner;
        this.visit = visit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String latitude = null, longitude = null, accuracy = null;
        Location location = BaseActivity.lastLocation;
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            accuracy = location.getAccuracy() + "";
        }

        Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("HH:mm:ss");
        String startTime = sdf.format(cal.getTime());
        // end time is 12 minutes after the start
        String endTime = sdf.format(new Date(cal.getTimeInMillis() + 720000));
        String today = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy",
                DateFormatFactory.createDateFormat("dd-MM-yyyy").format(cal.getTime()));

        visit.setDate(today);
        if (visit.getDate().equals("01-01-1900")) {
            visit.setDate(today);
            visit.setTimeFrom(startTime);
            visit.setTimeTo(endTime);
        }
        if (visit.getSaved() == 0) {
            visit.setTimeFrom(startTime);
            visit.setTimeTo(endTime);
        }
        visit.setAccomplished(1);
        visit.setIsUpdated(1);
        visit.setIsSubmitted(1);
        visit.setScheduledTime(startTime);
        visit.setGpsLatitude(latitude);
        visit.setGpsLongitude(longitude);
        visit.setGpsAccuracy(accuracy);

        boolean result = new ActivityDatabase(planner.outer).updateActivity(visit);
        Log.i("ServiceVisit-AccomplishAct", "UpdateActivity res = " + result);

        dialog.dismiss();
    }
}
