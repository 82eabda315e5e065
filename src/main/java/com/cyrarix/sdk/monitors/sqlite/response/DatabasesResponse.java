package com.cyrarix.sdk.monitors.sqlite.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.sqlite.model.DatabaseInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@RequestResponse
public final class DatabasesResponse {
    @JsonProperty("databases")
    public final List<DatabaseInfo> databases;

    public DatabasesResponse(List<DatabaseInfo> databases) {
        this.databases = databases;
    }
}
