package com.cyrarix.sdk.monitors.sqlite.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.sqlite.response.QueryResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Runs query on the database whose id (from GetDatabasesRequest) is database.
 */
@Request("sqlite.exec-query")
public final class ExecQueryRequest implements AnsRequest<QueryResponse> {
    @JsonProperty("database")
    public String database;

    @JsonProperty("query")
    public String query;
}
