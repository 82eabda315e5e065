/*
 * Immutable pair of HTTP status code and response text; the body is null when the response had
 * none.
 */
package com.cyrarix.sdk.core.rest;

public class HttpResponse2 {
    private final int statusCode;
    private final String body;

    public HttpResponse2(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
