package com.cyrarix.sdk.monitors.http.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Asks for a body that was cached instead of being sent with its event. type "request" asks for
 * the request's body; any other value for the response's.
 */
@Request("http.get-body")
public final class GetBodyRequest implements AnsRequest<GetBodyRequest.Body> {

    @JsonProperty("requestUid")
    public String requestUid;

    @JsonProperty("type")
    public String type;

    @RequestResponse
    public static final class Body {
        @JsonProperty("body")
        public final byte[] body;

        public Body(byte[] body) {
            this.body = body;
        }
    }
}
