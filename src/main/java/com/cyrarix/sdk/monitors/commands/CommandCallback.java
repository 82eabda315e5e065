/*
 * Runs a decoded command, answering through the given responder rather than returning a value.
 */
package com.cyrarix.sdk.monitors.commands;

public interface CommandCallback<R, T extends BaseCommand<R>> {
    void exec(T command, CommandResponder<R> responder);
}
