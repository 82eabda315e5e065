/*
 * Answers one command with the first thing its logcat reports: "Log event received" for an event,
 * or the error text for an error. It then stops that logcat. The shared finished flag is set after
 * answering, so any later events or errors do nothing.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.monitors.commands.CommandResponder;
import com.cyrarix.sdk.monitors.log.model.LogEvent;

class LogcatOneShotCallback implements Logcat.Callback {
    final LogTestCallback holder;
    final boolean[] finished;
    final CommandResponder responder;
    final Logcat logcat;

    LogcatOneShotCallback(LogTestCallback holder, boolean[] finished, CommandResponder responder, Logcat logcat) {
        this.holder = holder;
        this.finished = finished;
        this.responder = responder;
        this.logcat = logcat;
    }

    @Override
    public void onEvent(LogEvent logEvent) {
        if (!finished[0]) {
            responder.respond("Log event received");
            // The logcat is stopped so that the one-off process does not keep running after the
            // answer has been sent.
            logcat.stop();
            finished[0] = true;
        }
    }

    @Override
    public void onError(String error) {
        if (!finished[0]) {
            responder.respondError(error);
            logcat.stop();
            finished[0] = true;
        }
    }
}
