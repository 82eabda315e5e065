/*
 * Debug-command handler that answers a SendTestLogCommand by writing the command's message to
 * CyrarixLogger at info level. LogMonitor registers it for that command type.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.commands.BaseCommand;
import com.cyrarix.sdk.monitors.commands.CommandCallback;
import com.cyrarix.sdk.monitors.commands.CommandResponder;
import com.cyrarix.sdk.monitors.log.command.SendTestLogCommand;

class LogMessageCallback implements CommandCallback {
    final LogMonitor monitor;

    LogMessageCallback(LogMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleLogMessage(SendTestLogCommand sendTestLogCommand, CommandResponder<Void> commandResponder) {
        // Writes the command's message through CyrarixLogger and replies empty at once, without
        // waiting for the log.
        CyrarixLogger.i(sendTestLogCommand.message);
        commandResponder.respondEmpty();
    }

    @Override
    public void exec(BaseCommand command, CommandResponder commandResponder) {
        // The cast throws ClassCastException if this callback is registered for any command type
        // other than SendTestLogCommand.
        handleLogMessage((SendTestLogCommand) command, commandResponder);
    }
}
