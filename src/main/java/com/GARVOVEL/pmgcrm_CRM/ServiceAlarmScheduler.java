/*
 * Schedules a one-shot broadcast to ServiceReceiver with the action "service", five seconds from
 * now, after cancelling any matching pending alarm.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;

class ServiceAlarmScheduler implements Runnable {
    final Login login;

    ServiceAlarmScheduler(Login login) {
        this.login = login;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        AlarmManager alarmMgr = (AlarmManager) login.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(login.getApplicationContext(), ServiceReceiver.class);
        i.setAction("service");
        // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent before it is reused.
        // FLAG_IMMUTABLE stops the receiving side from changing its contents.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(login.getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmMgr.cancel(alarmIntent);
        // Before Android 6.0 a plain set is used. From 6.0 on, setExactAndAllowWhileIdle lets the
        // alarm fire on time even while the device is idle. In both cases the trigger is now plus
        // 5 * 1000 ms, five seconds ahead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (5 * 1000), alarmIntent);
        } else {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (5 * 1000), alarmIntent);
        }
    }
}
