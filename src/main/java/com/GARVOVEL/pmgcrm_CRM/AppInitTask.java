package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.login.SyncTask;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The crash handler that CrashReportingHandler passes an uncaught exception to: stores it in the
 * ExceptionLog table, which goes to the server with the next sync, and mails its stack trace to
 * the support address.
 */
class AppInitTask implements Thread.UncaughtExceptionHandler {
    final SBPApplicationClass application;

    AppInitTask(SBPApplicationClass application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            SyncTask.logCrash(thread, ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        application.sendMail(SBPApplicationClass.supportEmail, trace.toString());
    }
}
