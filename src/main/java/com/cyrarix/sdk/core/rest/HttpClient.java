/*
 * Sends a JSON string with the given headers to a resource path, by POST or PUT, and returns the
 * status and body.
 */
package com.cyrarix.sdk.core.rest;

import java.util.Map;

public interface HttpClient {
    HttpResponse2 executePost(String resourceUri, Map<String, String> headers, String jsonData);

    HttpResponse2 executePut(String resourceUrl, Map<String, String> headers, String jsonData);
}
