package com.cyrarix.sdk.monitors.sqlite.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.sqlite.model.QueryInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A tracked query: the id of its database, the query and how long it took.
 */
@Event("query")
public final class SQLQueryEvent {
    @JsonProperty("database")
    public final String database;

    @JsonProperty("query")
    public final QueryInfo query;

    @JsonProperty("time")
    public final long time;

    public SQLQueryEvent(String database, QueryInfo query, long time) {
        this.database = database;
        this.query = query;
        this.time = time;
    }
}
