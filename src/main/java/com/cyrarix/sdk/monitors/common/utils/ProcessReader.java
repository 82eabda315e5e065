/*
 * Each startReading call starts a new background thread that feeds a process's output to a
 * Listener. Before starting it, startReading interrupts the thread from the previous call.
 * stopReading only sets the interrupt flag and does not wait for the thread to end.
 */
package com.cyrarix.sdk.monitors.common.utils;

public class ProcessReader {
    private Thread thread;

    public void startReading(Process process, Listener listener) {
        stopReading();

        thread = new Thread(createReaderTask(process, listener));
        thread.start();
    }

    public void stopReading() {
        // The field is copied to a local so the null check and the interrupt act on the same
        // thread object.
        Thread thread = this.thread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private Runnable createReaderTask(Process process, Listener listener) {
        return new ProcessOutputTask(this, process, listener);
    }

    public interface Listener {
        void onRead(String line);

        void onError(Throwable throwable);
    }
}
