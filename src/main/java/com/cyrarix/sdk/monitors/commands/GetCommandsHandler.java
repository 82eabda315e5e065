/*
 * Answers a commands-listing request with the schema of each registered command, read from a copy
 * of the registry.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.commands.requests.GetCommandsRequest;

import java.util.ArrayList;
import java.util.List;

class GetCommandsHandler implements AnsRequestHandler {
    final CommandsMonitor monitor;
    GetCommandsHandler(CommandsMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleGetCommands(int channelId, GetCommandsRequest command, AnsRequestResponder<GetCommandsRequest.Response> responder) {
        List<CommandEntry> commands = monitor.registry.getCommands();
        List<Schema> schemas = new ArrayList<>();
        // The order follows the registry's HashMap values, not the order of registration.
        for (CommandEntry entry: commands) {
            schemas.add(entry.schema);
        }
        responder.respond(new GetCommandsRequest.Response(schemas));
    }

    @Override
    public void handle(int channelId, Object command, AnsRequestResponder responder) {
        // The cast relies on this handler being registered only for GetCommandsRequest in
        // CommandsMonitor.setup.
        handleGetCommands(channelId, (GetCommandsRequest) command, responder);
    }
}
