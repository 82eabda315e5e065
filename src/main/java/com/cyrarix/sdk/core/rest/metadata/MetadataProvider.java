package com.cyrarix.sdk.core.rest.metadata;

import java.util.Map;

public interface MetadataProvider {
    Map<String, String> getMetadata();
}
