/*
 * Schedules the background sync broadcast for five minutes later, unless a sync task is already
 * running. It first scans MyService's JSON and void AsyncTask lists; a running task in either list
 * logs a message and returns without touching the alarm. Otherwise any pending alarm for the
 * ServiceReceiver broadcast with action service is cancelled and a new RTC_WAKEUP alarm is set.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;

import org.json.JSONObject;

class ScheduleSyncRunnable implements Runnable {
    final MedRepActivity activity;


    ScheduleSyncRunnable(MedRepActivity medRepActivity) {
        activity=medRepActivity;
    }

    @Override
    public void run() {


        for(AsyncTask<JSONObject, Void, String> task: MyService.jsonTasks)
        {
            if(task!=null) {
                // Status enum names are compared lower-cased, so RUNNING matches, while pending or
                // finished tasks do not block the schedule.
                String state = task.getStatus().toString().toLowerCase();
                if (state.equals("running")) {
                    AppUtils.logSqlActivity(activity, "", "", " activity page: press manual sync. , sync is already in progress");
                    return;


                }
            }
        }

        for(AsyncTask<Void, Void, Void> task: MyService.voidTasks)
        {
            if(task!=null) {
                String state = task.getStatus().toString().toLowerCase();
                if (state.equals("running")) {
                    AppUtils.logSqlActivity( activity, "", "", " activity page: press manual sync. , sync is already in progress");
                    return;


                }
            }
        }



        AlarmManager alarm = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, ServiceReceiver.class);
        intent.setAction("service");

        // FLAG_CANCEL_CURRENT with the same request code 0 and the same intent replaces any
        // earlier pending intent, and cancel removes an alarm already set with it, so only one
        // sync alarm stays pending.
        PendingIntent pintent = PendingIntent.getBroadcast(activity, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarm.cancel(pintent);
        // 3000 * 100 is 300000 ms, five minutes from now; on API 23 and later the exact call that
        // may fire while the device is idle is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Wakes up the device in Idle Mode
            alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 3000 * 100, pintent);
        } else {
            alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                    + 3000 * 100, pintent);
        }


    }
}
