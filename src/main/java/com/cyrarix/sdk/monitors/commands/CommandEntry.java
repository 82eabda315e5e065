/*
 * Registry record that ties a command's generated Schema to the class its params convert into and
 * the callback that runs it.
 */
package com.cyrarix.sdk.monitors.commands;

class CommandEntry<R, T extends BaseCommand<R>> {
    final Schema schema;
    final Class<T> commandClass;
    final CommandCallback<R, T> callback;

    CommandEntry(Schema schema, Class<T> commandClass, CommandCallback<R, T> callback) {
        this.schema = schema;
        this.commandClass = commandClass;
        this.callback = callback;
    }
}
