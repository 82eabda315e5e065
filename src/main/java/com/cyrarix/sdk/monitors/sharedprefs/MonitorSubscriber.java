/*
 * Passes file events from the source observer to the monitor. A created file gains a change
 * listener, a deleted file loses its listeners, and both events resend the full content list.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

class MonitorSubscriber implements SharedPreferencesSourceObserver.Subscriber {
    final SharedPreferencesMonitor monitor;

    MonitorSubscriber(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onFileCreated(String fileName) {
        monitor.addListener(fileName);
        monitor.sendContentEvent();
    }

    @Override
    public void onFileDeleted(String fileName) {
        monitor.removeListener(fileName);
        monitor.sendContentEvent();
    }
}
