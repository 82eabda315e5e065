package com.cyrarix.sdk.core.message;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RequestRegistry implements RequestClassFactory {
    Map<String, Class> mapping = new HashMap<>();

    @Override
    public Class getRequestClass(String id) {
        return mapping.get(id);
    }

    /**
     * Register provided class as a Request method, and return its id.
     *
     * @param requestClass class to register
     * @return request id @{@link Request} defined
     * @throws IllegalArgumentException if the class already has been registered or provided class not annotated as
     *                                  @{@link Request}
     */
    public <T> String registerRequestClass(Class<T> requestClass) {
        Request annotation = requestClass.getAnnotation(Request.class);
        if (annotation == null) {
            throw new IllegalArgumentException(
                    String.format(Locale.US, "Message type %s doesn't have Request annotation", requestClass));
        }
        String id = annotation.value();
        if (mapping.containsKey(id)) {
            throw new IllegalArgumentException("Request is already registered");
        }

        mapping.put(id, requestClass);
        return id;
    }
}
