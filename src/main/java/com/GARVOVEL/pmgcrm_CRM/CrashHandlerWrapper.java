package com.GARVOVEL.pmgcrm_CRM;

import c.a.a.a.e;
import c.a.a.a.j;

/**
 * Callback that installs the crash handler once a result arrives; a failure is only printed and no
 * handler is installed.
 */
class CrashHandlerWrapper implements j<e> {
    final SBPApplicationClass application;
    final Thread.UncaughtExceptionHandler binder;
    final Thread.UncaughtExceptionHandler binder1;

    CrashHandlerWrapper(SBPApplicationClass application, Thread.UncaughtExceptionHandler binder, Thread.UncaughtExceptionHandler binder1) {
        this.application = application;
        this.binder = binder;
        this.binder1 = binder1;
    }

    @Override
    public void a(e result) {
        // Replaces the process-wide default handler; the two stored handlers stay here for
        // CrashReportingHandler to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(this));
    }

    @Override
    public void a(Exception exception) {
        exception.printStackTrace();
    }
}
