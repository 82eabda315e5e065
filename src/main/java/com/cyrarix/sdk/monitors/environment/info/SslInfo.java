package com.cyrarix.sdk.monitors.environment.info;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What the app's TLS connections get by default: the provider, the protocols it enables and
 * whether plain-text traffic is allowed.
 */
public final class SslInfo {

    @JsonProperty("provider")
    public final String provider;

    @JsonProperty("protocols")
    public final List<String> protocols;

    @JsonProperty("cleartext_permitted")
    public final boolean cleartextPermitted;

    public SslInfo(String provider, List<String> protocols, boolean cleartextPermitted) {
        this.provider = provider;
        this.protocols = protocols;
        this.cleartextPermitted = cleartextPermitted;
    }
}
