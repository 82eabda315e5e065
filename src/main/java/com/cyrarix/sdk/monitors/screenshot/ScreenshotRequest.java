package com.cyrarix.sdk.monitors.screenshot;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request with no fields. Its reply carries the JPEG under the "screenshot" key.
 */
@Request("screenshot.take")
public final class ScreenshotRequest implements AnsRequest<ScreenshotRequest.Response> {

    @RequestResponse
    public static final class Response {
        @JsonProperty("screenshot")
        public final byte[] screenshot;

        public Response(byte[] screenshot) {
            this.screenshot = screenshot;
        }
    }
}
