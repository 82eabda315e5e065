package com.cyrarix.sdk.core.util;

/**
 * Makes device strings safe for an HTTP header: printable ASCII only, trimmed, never null.
 */
public final class StringNormalizer {
    private StringNormalizer() {
    }

    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            builder.append(c >= 0x20 && c < 0x7f ? c : '_');
        }
        return builder.toString().trim();
    }
}
