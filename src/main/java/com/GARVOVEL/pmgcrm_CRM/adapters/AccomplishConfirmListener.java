package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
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
 * "Yes" of the accomplish dialog: marks the service activity of the row at owner.selectedPosition
 * accomplished now, at the current location, and saves it.
 */
class AccomplishConfirmListener implements DialogInterface.OnClickListener {
    final TargetVisitAdapter owner;

    AccomplishConfirmListener(TargetVisitAdapter targetVisitAdapter) {
        this.owner = targetVisitAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity2 serviceActivity = new ActivityDatabase(owner.context)
                .getVoidActivityById(owner.visibleItems.get(owner.selectedPosition).getActivityId());
        String latitude = null;
        String longitude = null;
        owner.location = owner.dataHelper.getLocation();
        if (owner.location != null) {
            latitude = owner.location.getLatitude() + "";
            longitude = owner.location.getLongitude() + "";
        }
        Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(owner.context)));
        SimpleDateFormat timeFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
        String now = timeFormat.format(cal.getTime());
        // The end time is 12 minutes after now.
        String end = timeFormat.format(new Date(cal.getTimeInMillis() + (12 * 60 * 1000)));
        // A visit that was never started also gets its start and end times.
        if (serviceActivity.getStarted() == 0) {
            serviceActivity.setTimeFrom(now);
            serviceActivity.setTimeTo(end);
        }
        serviceActivity.setAccomplished(1);
        serviceActivity.setStatus(1);
        serviceActivity.setAccomplishTime(now);
        serviceActivity.setIsUpdated(1);
        serviceActivity.setGpsLatitude(latitude);
        serviceActivity.setGpsLongitude(longitude);

        Log.i("ServiceVisit-AccomplishAct", "UpdateActivity res = " + new ActivityDatabase(owner.context)
                .updateActivity(serviceActivity));

        dialog.dismiss();
    }
}
