/*
 * Answers an ExecQueryRequest. It resolves the database id through SQLiteMonitor.findDatabase,
 * reuses or creates the shared connection for that path, runs the SQL with no bound arguments, and
 * replies with the database version and the result. An unknown id gets the error reply, and no
 * database is opened.
 */
package com.cyrarix.sdk.monitors.sqlite;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sqlite.model.DatabaseInfo;
import com.cyrarix.sdk.monitors.sqlite.model.QueryResult;
import com.cyrarix.sdk.monitors.sqlite.response.QueryResponse;
import com.cyrarix.sdk.monitors.sqlite.request.ExecQueryRequest;

class ExecQueryHandler implements AnsRequestHandler {

    final SQLiteMonitor monitor;

    ExecQueryHandler(SQLiteMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleExecQuery(int id, ExecQueryRequest request, AnsRequestResponder<QueryResponse> responder) {
        DatabaseInfo databaseInfo = monitor.findDatabase(request.database);

        if (databaseInfo == null) {
            responder.error("Database is not found");
            return;
        }

        DatabaseConnection db = monitor.getConnection(databaseInfo);
        QueryResult queryResult = db.query(request.query, null);

        responder.respond(new QueryResponse(db.getVersion(), queryResult));
    }

    @Override
    public void handle(int channelId, Object request, AnsRequestResponder responder) {
        // The router passes an untyped request; the cast holds because SQLiteMonitor.setup
        // registers this handler only for ExecQueryRequest.
        this.handleExecQuery(channelId, (ExecQueryRequest) request, responder);
    }
}
