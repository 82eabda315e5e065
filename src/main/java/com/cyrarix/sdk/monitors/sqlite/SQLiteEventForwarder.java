/*
 * Bridges SQLiteTracker to the monitor. Each tracked query is sent on as an SQLQueryEvent, and the
 * database is named by the SHA-1 hex of its path rather than by the path itself.
 */
package com.cyrarix.sdk.monitors.sqlite;

import com.cyrarix.sdk.monitors.sqlite.model.QueryInfo;
import com.cyrarix.sdk.monitors.sqlite.event.SQLQueryEvent;

class SQLiteEventForwarder implements SQLiteTracker.SQLiteListener {

    final SQLiteMonitor monitor;

    SQLiteEventForwarder(SQLiteMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void track(String path, QueryInfo info, long time) {
        String name = SQLiteMonitor.toDisplayName(path);
        monitor.sendEvent(new SQLQueryEvent(name, info, time));
    }
}
