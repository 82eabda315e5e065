package com.cyrarix.sdk.monitors.environment.request;

import com.cyrarix.sdk.monitors.environment.info.GeneralInfo;
import com.cyrarix.sdk.monitors.environment.info.HardwareInfo;
import com.cyrarix.sdk.monitors.environment.info.ManifestInfo;
import com.cyrarix.sdk.monitors.environment.info.SslInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class GetEnvironmentInfoResponse {

    @JsonProperty("manifest_info")
    public final ManifestInfo manifestInfo;

    @JsonProperty("ssl_info")
    public final SslInfo sslInfo;

    @JsonProperty("general_info")
    public final GeneralInfo generalInfo;

    @JsonProperty("hardware_info")
    public final HardwareInfo hardwareInfo;

    public GetEnvironmentInfoResponse(ManifestInfo manifestInfo, HardwareInfo hardwareInfo, GeneralInfo generalInfo, SslInfo sslInfo) {
        this.manifestInfo = manifestInfo;
        this.sslInfo = sslInfo;
        this.generalInfo = generalInfo;
        this.hardwareInfo = hardwareInfo;
    }
}
