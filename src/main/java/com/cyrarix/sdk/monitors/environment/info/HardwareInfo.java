package com.cyrarix.sdk.monitors.environment.info;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The device the app runs on: maker, model, CPU ABIs and screen size in pixels.
 */
public final class HardwareInfo {

    @JsonProperty("manufacturer")
    public final String manufacturer;

    @JsonProperty("model")
    public final String model;

    @JsonProperty("abis")
    public final List<String> abis;

    @JsonProperty("screen_width")
    public final int screenWidth;

    @JsonProperty("screen_height")
    public final int screenHeight;

    @JsonProperty("density_dpi")
    public final int densityDpi;

    public HardwareInfo(String manufacturer, String model, List<String> abis, int screenWidth, int screenHeight,
                        int densityDpi) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.abis = abis;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.densityDpi = densityDpi;
    }
}
