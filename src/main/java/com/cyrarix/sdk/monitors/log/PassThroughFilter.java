/*
 * Default LogMonitor filter that returns every logcat event unchanged.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.monitors.log.model.LogEvent;

final class PassThroughFilter implements LogMonitor.Filter {

    @Override
    public LogEvent filter(LogEvent logEvent) {
        return logEvent;
    }
}
