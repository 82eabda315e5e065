package com.cyrarix.sdk.monitors.sqlite.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A query that was sent to a database, as given to SQLiteTracker.trackQuery.
 */
public final class QueryInfo {
    @JsonProperty("query")
    public final String query;

    public QueryInfo(String query) {
        this.query = query;
    }
}
