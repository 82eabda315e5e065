package com.cyrarix.sdk.core.rest.model;

import java.util.List;
import java.util.Map;

/**
 * The body of POST sessions/start.
 */
public final class StartSessionRequest {
    public final String apiKey;
    public final String connectionToken;
    public final byte[] sdkcPublicKey;
    public final AppInfo appInfo;
    public final List<MonitorInfo> monitors;
    public final Map<String, String> metadata;
    public final String developmentStack;
    public final int protocolVersion;

    public StartSessionRequest(String apiKey, String connectionToken, byte[] sdkcPublicKey, AppInfo appInfo,
                               List<MonitorInfo> monitors, Map<String, String> metadata,
                               String developmentStack, int protocolVersion) {
        this.apiKey = apiKey;
        this.connectionToken = connectionToken;
        this.sdkcPublicKey = sdkcPublicKey;
        this.appInfo = appInfo;
        this.monitors = monitors;
        this.metadata = metadata;
        this.developmentStack = developmentStack;
        this.protocolVersion = protocolVersion;
    }

    public static final class MonitorInfo {
        public final String id;
        public final boolean enabled;

        public MonitorInfo(String id, boolean enabled) {
            this.id = id;
            this.enabled = enabled;
        }
    }
}
