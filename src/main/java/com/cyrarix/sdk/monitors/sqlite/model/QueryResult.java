package com.cyrarix.sdk.monitors.sqlite.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Column names and every row of a query, each value as text.
 */
public final class QueryResult {
    @JsonProperty("columns")
    public final String[] columns;

    @JsonProperty("rows")
    public final List<String[]> rows;

    public QueryResult(String[] columns, List<String[]> rows) {
        this.columns = columns;
        this.rows = rows;
    }
}
