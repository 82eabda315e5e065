/*
 * Answers a ValidateLogcatCommand by checking that logcat output can be read. It starts a fresh
 * Logcat with default parameters and a one-shot callback, then writes an info line through
 * CyrarixLogger so that at least one line should appear. The first event or error answers the
 * command and stops that logcat. A failure while starting answers with an error straight away.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.commands.BaseCommand;
import com.cyrarix.sdk.monitors.commands.CommandCallback;
import com.cyrarix.sdk.monitors.commands.CommandResponder;
import com.cyrarix.sdk.monitors.log.command.ValidateLogcatCommand;
import com.cyrarix.sdk.monitors.log.model.LogParameters;

class LogTestCallback implements CommandCallback {
    final LogMonitor monitor;

    LogTestCallback(LogMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleLogTest(ValidateLogcatCommand logTestCommand, CommandResponder<String> responder) {
        Logcat logcat = new Logcat(new LogParameters(), monitor.systemLogEventFactory);
        // A one-element array so that LogcatOneShotCallback can set the flag in place once it has
        // answered.
        final boolean sent[] = {false};
        try {
            logcat.start(new LogcatOneShotCallback(this, sent, responder, logcat));

            // Logged only after start returns, so the reader is already running when this line is
            // written.
            CyrarixLogger.i("DEBUG");

        } catch (Throwable exception) {
            responder.respondError(exception);
        }

    }

    @Override
    public void exec(BaseCommand command, CommandResponder responder) {
        handleLogTest((ValidateLogcatCommand) command, responder);
    }
}
