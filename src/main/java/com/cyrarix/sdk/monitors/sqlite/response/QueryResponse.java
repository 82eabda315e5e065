package com.cyrarix.sdk.monitors.sqlite.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.sqlite.model.QueryResult;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The database's schema version and the query's result.
 */
@RequestResponse
public final class QueryResponse {
    @JsonProperty("version")
    public final int version;

    @JsonProperty("result")
    public final QueryResult result;

    public QueryResponse(int version, QueryResult result) {
        this.version = version;
        this.result = result;
    }
}
