/*
 * Defines the request routed as "commands.execute", which picks a command by category and name and
 * passes it an argument map. The nested Response wraps whatever object the command returned, under
 * the JSON key "response".
 */
package com.cyrarix.sdk.monitors.commands.requests;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@Request("commands.execute")
public class ExecuteCommandRequest implements AnsRequest<ExecuteCommandRequest.Response> {

    @JsonProperty("category")
    public String category;

    @JsonProperty("name")
    public String name;

    /**
     * The JSON key is "arguments" even though the field is named params, so renaming the field
     * leaves the wire name unchanged.
     */
    @JsonProperty(value = "arguments")
    public Map<String, Object> params;

    @RequestResponse
    public static class Response {
        @JsonProperty("response")
        public final Object response;

        public Response(Object response) {
            this.response = response;
        }
    }
}
