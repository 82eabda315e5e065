package com.cyrarix.sdk.monitors.common.parsers;

import com.cyrarix.sdk.monitors.log.model.LogEvent;
import com.cyrarix.sdk.monitors.log.model.LogLevel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses lines of logcat's default "threadtime" format, e.g.
 * "01-15 12:34:56.789  1234  1250 I ActivityManager: Start proc", and hands the parts to the
 * factory.
 */
public final class LogParser {

    /**
     * Date and time, pid, tid, priority letter, tag up to the first ": ", then the message.
     */
    private static final Pattern linePattern = Pattern.compile(
            "^(\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d\\d\\d)\\s+(\\d+)\\s+\\d+\\s+([VDIWEFA])\\s+(.*?)\\s*: (.*)$");

    private final LogEventFactory factory;

    public LogParser(LogEventFactory factory) {
        this.factory = factory;
    }

    /**
     * Returns null for a line that is not a log entry, such as "--------- beginning of main".
     */
    public LogEvent parse(String line) {
        Matcher matcher = linePattern.matcher(line);
        if (!matcher.matches()) {
            return null;
        }
        long timestamp;
        try {
            timestamp = parseTime(matcher.group(1));
        } catch (ParseException e) {
            return null;
        }
        return factory.createLogEvent(timestamp, toLevel(matcher.group(3).charAt(0)),
                Integer.valueOf(matcher.group(2)), matcher.group(4), matcher.group(5));
    }

    /**
     * logcat leaves out the year, so the current year is taken, in the default time zone.
     */
    private static long parseTime(String time) throws ParseException {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(year + "-" + time).getTime();
    }

    private static LogLevel toLevel(char priority) {
        switch (priority) {
            case 'D':
                return LogLevel.DEBUG;
            case 'I':
                return LogLevel.INFO;
            case 'W':
                return LogLevel.WARN;
            case 'E':
                return LogLevel.ERROR;
            // F (fatal) and A (assert) both map to ASSERT.
            case 'F':
            case 'A':
                return LogLevel.ASSERT;
            default:
                return LogLevel.VERBOSE;
        }
    }

    public interface LogEventFactory {
        LogEvent createLogEvent(long timestamp, LogLevel level, Integer pid, String name, String message);
    }
}
