/*
 * Sends the whole metadata map as a JSON object by PUT to "sessions/<connectionToken>/metadata"
 * with no extra headers. Serialisation errors, connection errors and 4xx/5xx statuses all become
 * MetadataException.
 */
package com.cyrarix.sdk.core.rest.metadata;

import com.cyrarix.sdk.core.rest.HttpClient;
import com.cyrarix.sdk.core.rest.HttpResponse2;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.ConnectException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class MetadataUploader {
    private final HttpClient httpClient;
    private final ObjectMapper objectMapper;

    public MetadataUploader(HttpClient httpClient, ObjectMapper objectMapper) {
        this.httpClient = httpClient;
        this.objectMapper = objectMapper;
    }

    void uploadMetadata(String connectionToken, Map<String, String> metadata) throws MetadataException {
        // The token becomes a path part; a token "abc" yields ".../sessions/abc/metadata" under
        // the client's base URL.
        String metadataUrl = String.format(Locale.US, "sessions/%s/metadata", connectionToken);
        try {
            // Java rejects catching a checked exception that the try block cannot throw; this
            // unreachable throw makes the ConnectException catch legal.
            if (false) {
                // executePut may throw ConnectException without declaring it
                throw new ConnectException();
            }
            HttpResponse2 response = httpClient.executePut(metadataUrl, Collections.emptyMap(),
                    objectMapper.writeValueAsString(metadata));
            // Integer division groups statuses by class: 404/100=4 and 503/100=5 fail, while
            // 302/100=3 and 200/100=2 pass, so redirects count as success.
            if (response.getStatusCode() / 100 >= 4) {
                throw new MetadataException(String.format("PUT metadata was finished with %s code. Body: %s",
                        response.getStatusCode(), response.getBody()));
            }
        } catch (JsonProcessingException | ConnectException ex) {
            throw new MetadataException(ex);
        }
    }
}
