/*
 * Builds a command's registry entry by reflection. It reads the @Command annotation for the name
 * and category, then turns each field annotated with @Argument into a Schema.Field. The accepted
 * field types are String, boolean, int, float and double, plus their boxed forms. Any other type
 * makes registration fail with IllegalArgumentException before anything is stored.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.monitors.commands.annotations.Argument;
import com.cyrarix.sdk.monitors.commands.annotations.Command;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

class SchemaBuilder {

    private Schema.Field.Type toFieldType(Class<?> clazz) {
        // For example, a field declared long falls through to the throw, because only int, float
        // and double count as numbers.
        if (clazz.equals(String.class)) {
            return Schema.Field.Type.STRING;
        } else if (clazz.equals(Integer.class)) {
            return Schema.Field.Type.NUMBER;
        } else if (clazz.equals(int.class)) {
            return Schema.Field.Type.NUMBER;
        } else if (clazz.equals(Float.class)) {
            return Schema.Field.Type.NUMBER;
        } else if (clazz.equals(float.class)) {
            return Schema.Field.Type.NUMBER;
        } else if (clazz.equals(Double.class)) {
            return Schema.Field.Type.NUMBER;
        } else if (clazz.equals(double.class)) {
            return Schema.Field.Type.NUMBER;
        } else if (clazz.equals(Boolean.class)) {
            return Schema.Field.Type.BOOLEAN;
        } else if (clazz.equals(boolean.class)) {
            return Schema.Field.Type.BOOLEAN;
        } else {
            throw new IllegalArgumentException(String.format("Unsupported type: %s", clazz));
        }
    }

    <R, T extends BaseCommand<R>> CommandEntry<R, T> buildCommand(Class<T> commandClass, CommandCallback<R, T> callback) {
        Command command = commandClass.getAnnotation(Command.class);
        // An unannotated class fails here, so register stores nothing.
        if (command == null) {
            throw new IllegalArgumentException("BaseCommand should be annotated with @Command annotation");
        }

        String name = command.value();
        String category = command.category();
        List<Schema.Field> fields = collectArguments(commandClass);
        Schema schema = new Schema(name, category, false, fields);
        // Raw constructor call; the result's generic types hold only because commandClass and
        // callback share T.
        return new CommandEntry(schema, commandClass, callback);
    }

    private <R, T extends BaseCommand<R>> List<Schema.Field> collectArguments(Class<T> commandClass) {
        List<Schema.Field> arguments = new ArrayList<>();
        // getDeclaredFields returns only fields declared on this class, not inherited ones, and in
        // no guaranteed order, so the argument order can vary.
        for (Field field : commandClass.getDeclaredFields()) {
            for (Annotation annotation : field.getDeclaredAnnotations()) {
                if (annotation instanceof Argument) {
                    Argument argument = (Argument) annotation;
                    String name = field.getName();
                    // The default comes straight from the annotation as text, whatever the field's
                    // type.
                    String defaultValue = argument.defaultValue();
                    Schema.Field.Type type = toFieldType(field.getType());
                    boolean required = argument.isRequired();
                    arguments.add(new Schema.Field(name, defaultValue, type.getValue(), required));
                }
            }
        }
        return arguments;
    }

}
