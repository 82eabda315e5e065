package com.cyrarix.sdk.monitors.environment.info;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The system around the app: OS release and API level, locale and time zone.
 */
public final class GeneralInfo {

    @JsonProperty("os_version")
    public final String osVersion;

    @JsonProperty("api_level")
    public final int apiLevel;

    @JsonProperty("locale")
    public final String locale;

    @JsonProperty("time_zone")
    public final String timeZone;

    public GeneralInfo(String osVersion, int apiLevel, String locale, String timeZone) {
        this.osVersion = osVersion;
        this.apiLevel = apiLevel;
        this.locale = locale;
        this.timeZone = timeZone;
    }
}
