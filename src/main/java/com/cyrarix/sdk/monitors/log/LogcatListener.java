/*
 * Connects ProcessReader to a Logcat.Callback. Each line read is parsed with the owning Logcat's
 * parser and delivered as an event. A read error becomes an error string with the throwable's
 * message appended.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.monitors.common.utils.ProcessReader;
import com.cyrarix.sdk.monitors.log.model.LogEvent;

class LogcatListener implements ProcessReader.Listener {
    final Logcat logcat;
    final Logcat.Callback callback;

    LogcatListener(Logcat logcat, Logcat.Callback callback) {
        this.logcat = logcat;
        this.callback = callback;
    }

    @Override
    public void onRead(final String line) {
        final LogEvent logEvent = logcat.parser.parse(line);
        callback.onEvent(logEvent);
    }

    @Override
    public void onError(Throwable error) {
        callback.onError("Could not take logs data " + " " + error.getMessage());
    }
}
