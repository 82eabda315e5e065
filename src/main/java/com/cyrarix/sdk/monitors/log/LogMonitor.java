/*
 * Monitor with id "logs" that forwards two streams of log events: lines read from a logcat child
 * process, and messages that app code writes through Logger. setup creates one Logcat with default
 * parameters. start points Logger at UserLogWriter and then starts or restarts each logcat; stop
 * clears the writer and stops each logcat. Logcat events pass through the Filter before sendEvent,
 * while user logs go to sendEvent directly. Both kinds carry the ID of the default time zone,
 * captured at construction.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.commands.CommandRegistry;
import com.cyrarix.sdk.monitors.common.parsers.LogParser;
import com.cyrarix.sdk.monitors.log.command.SendTestLogCommand;
import com.cyrarix.sdk.monitors.log.command.ValidateLogcatCommand;
import com.cyrarix.sdk.monitors.log.model.LogEvent;
import com.cyrarix.sdk.monitors.log.model.LogLevel;
import com.cyrarix.sdk.monitors.log.model.LogParameters;
import com.cyrarix.sdk.monitors.log.model.SourceType;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

public class LogMonitor extends Monitor {

    /**
     * One shared PassThroughFilter is used by the no-argument constructor, so by default every
     * logcat event is forwarded.
     */
    private static final Filter defaultFilter = new PassThroughFilter();

    private final TimeZone timeZone;
    private final UserLogWriter userLogWriter;
    private final Filter filter;
    /**
     * Each call to setup appends one more holder, and start and stop act on every holder in the
     * list.
     */
    private final List<LogcatHolder> logcats;
    /**
     * Package-private so LogTestCallback can build its own Logcat that creates events the same
     * way.
     */
    final SystemLogEventFactory systemLogEventFactory;

    public LogMonitor() {
        this(defaultFilter);
    }

    public LogMonitor(Filter filter) {
        // Read once here, so a later change to the device's default time zone is not reflected in
        // events.
        timeZone = TimeZone.getDefault();
        userLogWriter = new UserLogWriter();
        systemLogEventFactory = new SystemLogEventFactory();
        this.filter = filter;
        this.logcats = new LinkedList<>();
    }

    @Override
    public String getId() {
        return "logs";
    }

    @Override
    protected void setup() {
        final LogParameters parameters = new LogParameters();
        final Logcat logcat = new Logcat(parameters, systemLogEventFactory);
        logcats.add(new LogcatHolder(logcat));
    }

    @Override
    public void start() {
        // The writer is installed before the logcats start, so user logs are forwarded even if a
        // logcat fails to launch.
        Logger.setWriter(userLogWriter);
        for (final LogcatHolder holder : logcats) {
            try {
                final Logcat logcat = holder.logcat;
                // isRunning is true once start has stored a callback, so a second start restarts
                // with that callback instead of attaching a new LogcatCallback.
                if (logcat.isRunning()) {
                    logcat.restart();
                } else {
                    logcat.start(new LogcatCallback());
                }
            } catch (final IOException e) {
                sendError(e);
                CyrarixLogger.e(e);
            }
        }
    }

    @Override
    public void stop() {
        // Without a writer, every Logger call becomes a no-op.
        Logger.clearWriter();
        for (final LogcatHolder holder : logcats) {
            holder.logcat.stop();
        }
    }

    @Override
    protected void installDebugCommands(CommandRegistry registry) {
        registry.register(SendTestLogCommand.class, new LogMessageCallback(this));
        registry.register(ValidateLogcatCommand.class, new LogTestCallback(this));
    }

    private final class LogcatCallback implements Logcat.Callback {
        @Override
        public void onError(String error) {
            sendError(error);
        }

        @Override
        public void onEvent(LogEvent logEvent) {
            // A null result from the filter drops the event; a non-null result, changed or not, is
            // sent.
            final LogEvent filtered = filter.filter(logEvent);
            if (filtered != null) {
                sendEvent(filtered);
            }
        }
    }

    /**
     * Filter used to implement intercept log messages after they are received from logcat
     * but before they are sent to client. Filter returns logEvent (mutated or not) to be sent
     * or null to skip this logEvent.
     */
    public interface Filter {
        LogEvent filter(LogEvent logEvent);
    }

    final class SystemLogEventFactory implements LogParser.LogEventFactory {
        @Override
        public LogEvent createLogEvent(long timestamp,
                                       LogLevel level,
                                       Integer pid,
                                       String name,
                                       String message) {
            // Events parsed from logcat are tagged SYSTEM and given the time zone ID captured at
            // construction.
            return new LogEvent(timestamp, level, SourceType.SYSTEM, timeZone.getID(), pid, name, message);
        }
    }

    private static final class LogcatHolder {
        private final Logcat logcat;

        private LogcatHolder(Logcat logcat) {
            this.logcat = logcat;
        }
    }

    private final class UserLogWriter implements Logger.Writer {

        @Override
        public void write(int priority, String tag, String message, Throwable throwable) {
            // When a throwable is given, its full stack trace is appended to the message after a
            // newline.
            if (throwable != null) {
                final StringWriter throwableWriter = new StringWriter();
                throwable.printStackTrace(new PrintWriter(throwableWriter));
                message += "\n" + throwableWriter;
            }
            // User logs are stamped with the current wall-clock time and this process's pid,
            // tagged USER, and sent without going through the filter.
            sendEvent(new LogEvent(System.currentTimeMillis(), toLogLevel(priority), SourceType.USER, timeZone.getID(), android.os.Process.myPid(), tag, message));
        }

        /**
         * Maps android.util.Log priorities to LogLevel. For example, WARN (5) maps to
         * LogLevel.WARN. VERBOSE, and any value not listed, falls to LogLevel.VERBOSE.
         */
        private LogLevel toLogLevel(int priority) {
            final LogLevel level;
            switch (priority) {
                case android.util.Log.DEBUG:
                    level = LogLevel.DEBUG;
                    break;
                case android.util.Log.INFO:
                    level = LogLevel.INFO;
                    break;
                case android.util.Log.WARN:
                    level = LogLevel.WARN;
                    break;
                case android.util.Log.ERROR:
                    level = LogLevel.ERROR;
                    break;
                case android.util.Log.ASSERT:
                    level = LogLevel.ASSERT;
                    break;
                default:
                    level = LogLevel.VERBOSE;
            }
            return level;
        }
    }

}
