/*
 * Reads a child process's standard output line by line on the thread that ProcessReader starts,
 * decoding it with the platform default charset. The reader is closed however the loop ends. The
 * interrupt flag set by stopReading is checked after each line is read and again on the error
 * path.
 */
package com.cyrarix.sdk.monitors.common.utils;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Runs on the ProcessReader thread and forwards each output line to the listener until end of
 * stream, or until stopReading interrupts the thread; a stopped task reports nothing more.
 */
class ProcessOutputTask implements Runnable {
    final ProcessReader reader;
    final Process process;
    final ProcessReader.Listener listener;

    ProcessOutputTask(ProcessReader reader, Process process, ProcessReader.Listener listener) {
        this.reader = reader;
        this.process = process;
        this.listener = listener;
    }

    @Override
    public void run() {
        BufferedReader in = null;
        try {
            InputStream is = process.getInputStream();
            if (is == null) {
                // A null stream becomes an IOException, so it is reported through onError like any
                // other read failure.
                throw new IOException();
            }
            in = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));

            String line;
            // The flag is checked only after readLine returns, so an interrupt does not end a
            // blocked read. The line read just before the flag is seen is dropped.
            while ((line = in.readLine()) != null && !Thread.currentThread().isInterrupted()) {
                listener.onRead(line);
            }
        } catch (Exception e) {
            // Failures after an interrupt are not reported, because the caller asked for reading
            // to stop.
            if (!Thread.currentThread().isInterrupted()) {
                listener.onError(e);
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // A failure to close is only logged and never reaches the listener.
                    CyrarixLogger.e(e);
                }
            }
        }
    }
}
