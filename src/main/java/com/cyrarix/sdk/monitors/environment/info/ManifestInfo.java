package com.cyrarix.sdk.monitors.environment.info;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What the app's manifest declares: its package, version, API levels and requested permissions.
 */
public final class ManifestInfo {

    @JsonProperty("package_name")
    public final String packageName;

    @JsonProperty("version_name")
    public final String versionName;

    @JsonProperty("version_code")
    public final long versionCode;

    @JsonProperty("min_sdk")
    public final int minSdk;

    @JsonProperty("target_sdk")
    public final int targetSdk;

    @JsonProperty("permissions")
    public final List<String> permissions;

    public ManifestInfo(String packageName, String versionName, long versionCode, int minSdk, int targetSdk,
                        List<String> permissions) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.minSdk = minSdk;
        this.targetSdk = targetSdk;
        this.permissions = permissions;
    }
}
