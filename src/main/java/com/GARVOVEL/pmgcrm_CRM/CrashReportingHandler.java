/*
 * Default uncaught-exception handler installed by CrashHandlerWrapper. It logs the throwable to
 * logcat, HyperLog and Crashlytics, then stops MyService and cancels its ServiceReceiver alarm if
 * either one is active. For a logged-in user it then runs ServiceRestartTask, which schedules the
 * alarm again five seconds out, so the cancel has to come first. Next it hands the throwable to
 * the wrapper's first stored handler, or ends the process when that handler is null, and finally
 * passes it to the second stored handler.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.crashlytics.android.Crashlytics;
import com.hypertrack.hyperlog.HyperLog;

class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    final CrashHandlerWrapper wrapper;

    CrashReportingHandler(CrashHandlerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        Log.i("SBPApplicationclass", "our uncaught handler started");
        try {
            HyperLog.a("Exception", "exception happened " + (ex.getMessage() != null ? ex.getMessage() : ""));
        } catch (Exception e) {
        }
        Crashlytics.log("uncaught exception handler");
        Crashlytics.logException(ex);
        // With FLAG_NO_CREATE a null result means no matching PendingIntent exists, so
        // serviceAlarmSet is true only while the service alarm is set.
        boolean serviceAlarmSet = PendingIntent.getBroadcast(wrapper.application.getApplicationContext(), 0,
                new Intent(wrapper.application.getApplicationContext(), ServiceReceiver.class).setAction("service"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;

        // Stop the background service and its alarm if either one is active
        if (wrapper.application.isServiceRunning(MyService.class) || serviceAlarmSet) {
            Intent myIntent = new Intent(wrapper.application.getApplicationContext(), MyService.class);
            wrapper.application.stopService(myIntent);
            AlarmManager alarmManager = (AlarmManager) wrapper.application.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(wrapper.application.getApplicationContext(), ServiceReceiver.class);
            intent.setAction("service");
            // Built with the same request code, component and action as the alarm, so the cancel
            // below removes that alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(wrapper.application.getApplicationContext(),
                    0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);

        }
        if (AppUtils.isLoggedIn(wrapper.application.getApplicationContext())) {
            // run() is called directly rather than start(), so the task executes on the crashing
            // thread and the new alarm is set before the delegation below.
            new Thread(new ServiceRestartTask(this)).run();
        }

        if (wrapper.binder != null) {
            wrapper.binder.uncaughtException(thread, ex);

        } else {
            // Without a first handler the process is killed here, so the call to binder1 below is
            // reached only when binder was set.
            Process.killProcess(Process.myPid());
            System.exit(2);
        }
        try {
            wrapper.binder1.uncaughtException(thread, ex);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
