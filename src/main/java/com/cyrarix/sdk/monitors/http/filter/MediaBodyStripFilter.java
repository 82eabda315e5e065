package com.cyrarix.sdk.monitors.http.filter;

import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;

import java.util.Locale;
import java.util.Map;

/**
 * Empties the body of image, audio and video traffic, which the client does not show. A null item
 * (dropped by an earlier filter) stays null.
 */
public final class MediaBodyStripFilter implements HTTPFilter {

    @Override
    public HttpRequest filter(HttpRequest request) {
        if (request != null && isMedia(request.getHeaders())) {
            return request.withBody(new byte[0]);
        }
        return request;
    }

    @Override
    public HttpResponse filter(HttpResponse response) {
        if (response != null && isMedia(response.getHeaders())) {
            return response.withBody(new byte[0]);
        }
        return response;
    }

    /**
     * Header names are matched without regard to case, since OkHttp gives them in lower case.
     */
    private static boolean isMedia(Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("content-type".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                String type = header.getValue().trim().toLowerCase(Locale.US);
                if (type.startsWith("image/") || type.startsWith("audio/") || type.startsWith("video/")) {
                    return true;
                }
            }
        }
        return false;
    }
}
