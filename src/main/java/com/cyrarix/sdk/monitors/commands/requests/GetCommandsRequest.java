/*
 * Defines the request routed as "commands.get-available-commands", which carries no fields of its
 * own. Its nested Response lists the available commands as Schema entries under the JSON key
 * "commands".
 */
package com.cyrarix.sdk.monitors.commands.requests;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.commands.Schema;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@Request("commands.get-available-commands")
public class GetCommandsRequest implements AnsRequest<GetCommandsRequest.Response> {
    @RequestResponse
    public static class Response {
        @JsonProperty("commands")
        public List<Schema> commands;

        /**
         * The list reference is stored as given, so a null list stays null in the response.
         */
        public Response(List<Schema> commands) {
            this.commands = commands;
        }
    }
}
