/*
 * Executes one command. It finds the registered entry by category and name, converts the request's
 * params into the entry's command class with the monitor's ObjectMapper, and calls the callback
 * with a CommandResponder over the same router responder.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.commands.requests.ExecuteCommandRequest;

class ExecuteCommandHandler implements AnsRequestHandler {
    final CommandsMonitor monitor;
    ExecuteCommandHandler(CommandsMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleExecuteCommand(int channelId, ExecuteCommandRequest command, AnsRequestResponder<ExecuteCommandRequest.Response> responder) {
        try {
            CommandEntry entry = monitor.registry.findCommand(command.category, command.name);
            if (entry == null) {
                // Thrown so that the catch below answers an unknown command as an error.
                throw new IllegalArgumentException(String.format("Command '%s-%s' is not found", command.category, command.name));
            }

            // If a param value cannot be converted to its field type, this throws and the catch
            // reports it.
            BaseCommand paramsCommand = (BaseCommand) monitor.mapper.convertValue(command.params, entry.commandClass);
            CommandResponder commandResponder = new CommandResponder(responder);
            entry.callback.exec(paramsCommand, commandResponder);
        } catch (Throwable throwable) {
            responder.error(throwable);
        }
    }

    @Override
    public void handle(int channelId, Object command, AnsRequestResponder responder) {
        // The cast relies on this handler being registered only for ExecuteCommandRequest in
        // CommandsMonitor.setup.
        handleExecuteCommand(channelId, (ExecuteCommandRequest) command, responder);
    }
}
