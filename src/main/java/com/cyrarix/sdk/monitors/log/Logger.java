/*
 * Static logging calls named after android.util.Log. Each overload picks an android.util.Log
 * priority and funnels into log(priority, tag, msg, tr), which forwards to the single static
 * Writer. LogMonitor installs its writer in start and clears it in stop. While no writer is set,
 * every call is dropped, and nothing here writes to the system log itself.
 */
package com.cyrarix.sdk.monitors.log;

/**
 * Utils to use instead of {@link android.util.Log} which intercepts log messages and passes them
 * on as user logs so they are available on client.
 */
public class Logger {

    interface Writer {
        void write(int priority, String tag, String message, Throwable throwable);
    }

    /**
     * One writer is shared by the whole process; setWriter replaces any writer already set.
     */
    private static Writer writer;

    public static void d(String tag, String msg) {
        log(android.util.Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(android.util.Log.DEBUG, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(android.util.Log.ERROR, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        log(android.util.Log.INFO, tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(android.util.Log.INFO, tag, msg, tr);
    }

    public static void log(int priority, String tag, String msg) {
        log(priority, tag, msg, null);
    }

    public static void log(int priority, String tag, String msg, Throwable tr) {
        // Read once into a local variable, so a clearWriter that runs between the null check and
        // the call cannot cause a NullPointerException.
        final Writer currentWriter = Logger.writer;
        if (currentWriter != null) {
            currentWriter.write(priority, tag, msg, tr);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        log(android.util.Log.VERBOSE, tag, msg, tr);
    }

    public static void v(String tag, String msg) {
        log(android.util.Log.VERBOSE, tag, msg);
    }

    public static void wtf(String tag, String msg) {
        log(android.util.Log.ASSERT, tag, msg);
    }

    /**
     * The overloads that take only a throwable pass an empty message, so the output is just the
     * stack trace that UserLogWriter appends.
     */
    public static void w(String tag, Throwable tr) {
        log(android.util.Log.WARN, tag, "", tr);
    }

    public static void wtf(String tag, Throwable tr) {
        log(android.util.Log.ASSERT, tag, "", tr);
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        log(android.util.Log.ASSERT, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        log(android.util.Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(android.util.Log.WARN, tag, msg, tr);
    }

    /**
     * Package-private, so only classes in this package, such as LogMonitor, can install or clear
     * the writer.
     */
    static void setWriter(Writer writer) {
        Logger.writer = writer;
    }

    static void clearWriter() {
        Logger.writer = null;
    }

}
