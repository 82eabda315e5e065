/*
 * Holds registered commands in a synchronized map keyed by category and name. register builds each
 * entry with SchemaBuilder, and the request handlers look entries up or list them.
 */
package com.cyrarix.sdk.monitors.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandRegistry {

    private final SchemaBuilder schemaBuilder = new SchemaBuilder();
    private Map<String, CommandEntry> commands = new HashMap<>();

    private synchronized String commandKey(String category, String name) {
        // For example, category "device" and name "reset" give the key "device.reset".
        return String.format("%s.%s", category, name);
    }

    public synchronized <R, T extends BaseCommand<R>> void register(Class<T> commandClass, CommandCallback<R, T> callback) {
        CommandEntry<R, T> entry = schemaBuilder.buildCommand(commandClass, callback);
        Schema schema = entry.schema;
        String key = commandKey(schema.category, schema.name);
        // Registering another class with the same category and name replaces the earlier entry.
        commands.put(key, entry);
    }

    synchronized List<CommandEntry> getCommands() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new ArrayList<>(commands.values());
    }

    synchronized CommandEntry findCommand(String category, String name) {
        String key = commandKey(category, name);
        return commands.get(key);
    }
}
