package com.cyrarix.sdk.monitors.http.headers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HeaderUtils {

    private HeaderUtils() {
    }

    /**
     * One entry per header name; repeated values are joined with ", " as HTTP allows. The map is
     * a new, changeable one.
     */
    public static Map<String, String> toMap(Map<String, List<String>> multimap) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : multimap.entrySet()) {
            StringBuilder value = new StringBuilder();
            for (String part : entry.getValue()) {
                if (value.length() > 0) {
                    value.append(", ");
                }
                value.append(part);
            }
            headers.put(entry.getKey(), value.toString());
        }
        return headers;
    }
}
