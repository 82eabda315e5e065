/*
 * Runs the logcat command as a child process. ProcessReader and LogcatListener hand each output
 * line to this object's LogParser and pass the parsed event to a Callback. start stores the
 * callback, stops any earlier process and launches a new one. restart requires an earlier start
 * and reuses the stored callback. stop leaves the callback in place, so isRunning stays true
 * afterwards and a later restart still works.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.monitors.common.parsers.LogParser;
import com.cyrarix.sdk.monitors.common.utils.ProcessReader;
import com.cyrarix.sdk.monitors.log.model.LogEvent;
import com.cyrarix.sdk.monitors.log.model.LogParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.msgpack.core.Preconditions;

final class Logcat {

    interface Callback {
        void onEvent(LogEvent logEvent);

        void onError(String error);
    }

    final LogParser parser;

    private final ProcessReader reader;
    private LogParameters parameters;
    private Callback callback;
    private Process process;

    Logcat(LogParameters parameters,
           LogParser.LogEventFactory logEventFactory) {
        Preconditions.checkNotNull(parameters, "parameters can't be null");
        this.parameters = parameters;
        this.reader = new ProcessReader();
        this.parser = new LogParser(logEventFactory);
    }

    void restart() throws IOException {
        Preconditions.checkState(isRunning(), "Process has not started yet");
        stop();
        start(callback);
    }

    void stop() {
        // The reader is stopped before the process is destroyed. When no process exists, only the
        // reader is stopped.
        reader.stopReading();
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    void start(final Callback callback) throws IOException {
        this.callback = callback;
        // Stopping first means that calling start twice does not leave the earlier process running
        // alongside the new one.
        stop();
        process = createProcess(parameters);
        reader.startReading(process, new LogcatListener(this, callback));
    }

    boolean isRunning() {
        return callback != null;
    }

    private static Process createProcess(LogParameters parameters) throws IOException {
        List<String> command = new ArrayList<>();
        command.add("logcat");
        if (parameters != null) {
            if (parameters.getPid() != null) {
                command.add("--pid=" + parameters.getPid());
            }
            if (parameters.getRegex() != null) {
                // logcat's -e option keeps only lines that match the given regular expression.
                command.add("-e");
                command.add(parameters.getRegex());
            }
            // CyraRix:S silences the SDK's own tag.
            command.add("CyraRix:S");
            final String tag;
            if (parameters.getTag() != null) {
                // silence all other tags when a tag is given
                command.add("*:S");
                tag = parameters.getTag();
            } else {
                tag = "*";
            }
            // With pid 123 and tag "Net", the command is logcat --pid=123 CyraRix:S *:S
            // Net:<level>.
            command.add(tag + ":" + parameters.getLevel());
        }
        // If the command cannot be launched, the IOException propagates out of start, and restart,
        // to their callers.
        return new ProcessBuilder().command(command).start();
    }

}
