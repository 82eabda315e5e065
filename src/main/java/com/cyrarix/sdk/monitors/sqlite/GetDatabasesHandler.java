/*
 * Answers GetDatabasesRequest by scanning the app's database files again on every call. It stores
 * the new list in the monitor cache that findDatabase reads, then replies with that list.
 */
package com.cyrarix.sdk.monitors.sqlite;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sqlite.model.DatabaseInfo;
import com.cyrarix.sdk.monitors.sqlite.response.DatabasesResponse;
import com.cyrarix.sdk.monitors.sqlite.request.GetDatabasesRequest;

import java.util.List;

class GetDatabasesHandler implements AnsRequestHandler {

    final SQLiteMonitor monitor;

    GetDatabasesHandler(SQLiteMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleGetDatabases(int id, GetDatabasesRequest request, AnsRequestResponder<DatabasesResponse> responder) {
        List<DatabaseInfo> databases = monitor.loadDatabases(monitor.getContext());
        // Replacing the cache here lets later exec-query lookups find databases created since the
        // previous scan.
        monitor.cachedDatabases.set(databases);
        responder.respond(new DatabasesResponse(databases));
    }

    @Override
    public void handle(int channelId, Object request, AnsRequestResponder responder) {
        this.handleGetDatabases(channelId, (GetDatabasesRequest) request, responder);
    }
}
