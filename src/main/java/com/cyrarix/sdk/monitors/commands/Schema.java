/*
 * The JSON description of a command sent to clients: its name, category, a typed flag and its
 * argument list. Each argument carries a name, a default value, a type string and a required flag.
 * The JsonProperty annotations fix the JSON keys, so for example required is written as
 * isRequired.
 */
package com.cyrarix.sdk.monitors.commands;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Schema {

    public static class Field {
        public enum Type {
            NUMBER("number"),
            STRING("string"),
            BOOLEAN("boolean");

            /**
             * This lowercase text is what goes into Field.type, because SchemaBuilder stores
             * getValue() and not the enum name.
             */
            private String value;

            Type(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        @JsonProperty("name")
        public final String name;

        @JsonProperty("defaultValue")
        public final String defaultValue;

        @JsonProperty("type")
        public final String type;

        @JsonProperty("isRequired")
        public final boolean required;

        public Field(String name, String defaultValue, String type, boolean required) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.type = type;
            this.required = required;
        }
    }


    @JsonProperty("name")
    public final String name;

    @JsonProperty("category")
    public final String category;

    /**
     * SchemaBuilder sets this to false.
     */
    @JsonProperty("typed")
    public final boolean typed;

    @JsonProperty("arguments")
    public final List<Field> arguments;


    public Schema(String name, String category, boolean typed, List<Field> arguments) {
        this.name = name;
        this.category = category;
        this.typed = typed;
        this.arguments = arguments;
    }

}
