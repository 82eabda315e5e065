/*
 * A monitor with id "commands" that serves two request types from the shared CommandRegistry:
 * listing the registered command schemas and executing one command. Both handlers reach the
 * registry and the JSON mapper through this object.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.monitors.commands.requests.ExecuteCommandRequest;
import com.cyrarix.sdk.monitors.commands.requests.GetCommandsRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class CommandsMonitor extends Monitor {

    final ObjectMapper mapper = new ObjectMapper();
    final CommandRegistry registry;

    public CommandsMonitor(CommandRegistry registry) {
        this.registry = registry;
        // Param keys with no matching field are ignored instead of failing the conversion.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    protected void setup() {
        on(GetCommandsRequest.class, new GetCommandsHandler(this));
        on(ExecuteCommandRequest.class, new ExecuteCommandHandler(this));
    }

    @Override
    public String getId() {
        return "commands";
    }

}
