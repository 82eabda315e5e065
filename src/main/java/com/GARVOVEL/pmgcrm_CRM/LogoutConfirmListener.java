/*
 * Carries out the logout once the user confirms the warning dialog. It first saves an activity-log
 * entry through JsonObjectDao, then clears the logged-in flag and the login session and deletes
 * all cycle data. Next it stops the background and location services and cancels their alarms.
 * Finally it starts the Login screen in a fresh task and finishes the current activity. Results of
 * the clearing steps go to Crashlytics and the app event log, so a logout that fails partway can
 * be traced.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyLocationIntentService;
import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.MyLocationReceiver;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.JsonObjectDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLogEntry;
import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parent;

    LogoutConfirmListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The calendar is built for the app's configured country time zone, and both dates below
        // read the same instant from it.
        Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        Date nowDate = new Date(cal.getTimeInMillis());

        JsonObjectDao jsonObjectDao = new JsonObjectDao(this.parent.fragment.getActivity());

        ActivityLogEntry tuple = new ActivityLogEntry();
        tuple.setName("Update Coverage List");
        Date date = new Date(cal.getTimeInMillis());
        // hh is the 12-hour clock and the pattern has no AM/PM marker, so a time of 14:05:09 is
        // written as 02:05:09.
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss");
        tuple.setDate(sdf.format(date));
        tuple.setNote("Update Coverage clicked from settings");
        tuple.setId(jsonObjectDao.nextId());
        // This call replaces the name set above, so the saved entry carries the logged-in user's
        // name while the action text stays in the note.
        tuple.setName(AppUtils.getLoginSession(this.parent.fragment.getActivity()).getName());
        jsonObjectDao.save(tuple);
        Crashlytics.log("Update Coverage clicked from settings");

        // The log entry above reads the login session, so it has to be saved before these calls
        // clear it.
        boolean logoutResult = AppUtils.clearLoggedIn(this.parent.fragment.getActivity());
        boolean removeUserDataResult =AppUtils.clearLoginSession(this.parent.fragment.getActivity());
        Crashlytics.log("setlogout result " + logoutResult);
        Crashlytics.log("removeUserData result " + removeUserDataResult);
        try {
            // Errors from the app event log are swallowed so they cannot stop the logout midway.
            AppUtils.logAppEvent(this.parent.fragment.getActivity(),"setlogout result " + logoutResult+" removeUserData result " + removeUserDataResult);
        }catch (Exception e){}

        // Deletes every stored cycle row; a false result is only logged and does not stop the
        // logout.
        boolean allDeleteResult =  new CycleDao(this.parent.fragment.getActivity()).deleteAll();

        try {
            AppUtils.logAppEvent(this.parent.fragment.getActivity(),"cycle all delete result "+allDeleteResult);
        }catch (Exception e){}

        // 1) stop the background service.
        Intent alarmIntent = new Intent(this.parent.fragment.getActivity().getApplicationContext(), MyService.class);
        this.parent.fragment.getActivity().stopService(alarmIntent);
        // 2) cancel the service alarm.
        AlarmManager alarm = (AlarmManager)this.parent.fragment.getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent pintent = new Intent(this.parent.fragment.getActivity().getApplicationContext(), ServiceReceiver.class);
        pintent.setAction("service");
        // cancel only finds the alarm if this PendingIntent matches the one it was set with: same
        // receiver, action "service" and request code 0.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.parent.fragment.getActivity().getApplicationContext(), 0, pintent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarm.cancel(pendingIntent);

        // 1) stop the location service.
        alarmIntent = new Intent(this.parent.fragment.getActivity().getApplicationContext(), MyLocationIntentService.class);
        this.parent.fragment.getActivity().stopService(alarmIntent);
        // 2) cancel the location alarm.
        alarm = (AlarmManager)this.parent.fragment.getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        pintent = new Intent(this.parent.fragment.getActivity().getApplicationContext(), MyLocationReceiver.class);
        pintent.setAction("service");
        // Same matching rule as for the service alarm, here against the location receiver.
        pendingIntent = PendingIntent.getBroadcast(this.parent.fragment.getActivity().getApplicationContext(), 0, pintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarm.cancel(pendingIntent);

        Intent intent = new Intent(this.parent.fragment.getActivity().getApplicationContext(), Login.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so Back
        // cannot return to the logged-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.parent.fragment.getActivity().startActivity(intent);
        this.parent.fragment.getActivity().finish();
    }
}
