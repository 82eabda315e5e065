/*
 * Fabric initialization callback that, once initialization succeeds, installs
 * CrashReportingHandler as the default uncaught-exception handler; that handler reads the
 * application and both stored handlers from this object. On failure only the stack trace is
 * printed, and the default handler is left as it was.
 */
package com.GARVOVEL.pmgcrm_CRM;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.InitializationCallback;

class CrashHandlerWrapper implements InitializationCallback<Fabric> {
    final SBPApplicationClass application;
    final Thread.UncaughtExceptionHandler binder;
    final Thread.UncaughtExceptionHandler binder1;

    CrashHandlerWrapper(SBPApplicationClass application, Thread.UncaughtExceptionHandler binder, Thread.UncaughtExceptionHandler binder1) {
        this.application = application;
        this.binder = binder;
        this.binder1 = binder1;
    }

    @Override
    public void success(Fabric result) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(this));
    }

    @Override
    public void failure(Exception exception) {
        exception.printStackTrace();
    }
}
