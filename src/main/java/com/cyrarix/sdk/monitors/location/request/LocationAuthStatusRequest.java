/*
 * Declares the message location-monitor.get-auth-status, which carries no fields. Its Response
 * reports one boolean, read through isEnable().
 */
package com.cyrarix.sdk.monitors.location.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("location-monitor.get-auth-status")
public class LocationAuthStatusRequest implements AnsRequest<LocationAuthStatusRequest.Response> {


    @RequestResponse
    public static class Response {
        public Response(boolean isEnable) {
            this.isEnable = isEnable;
        }

        /**
         * Jackson writes this flag under the key location, not under the field name.
         */
        @JsonProperty("location")
        boolean isEnable;

        public boolean isEnable() {
            return isEnable;
        }
    }
}
