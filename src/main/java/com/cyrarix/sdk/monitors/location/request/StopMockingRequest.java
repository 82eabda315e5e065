/*
 * Declares the message location-monitor.stop-mocking, which carries no fields. Its Response holds
 * a single flag, which Jackson writes under the key success.
 */
package com.cyrarix.sdk.monitors.location.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("location-monitor.stop-mocking")
public class StopMockingRequest implements AnsRequest<StopMockingRequest.Response> {

    @RequestResponse
    public static class Response {
        public Response(boolean status) {
            this.status = status;
        }

        @JsonProperty("success")
        boolean status;
    }
}
