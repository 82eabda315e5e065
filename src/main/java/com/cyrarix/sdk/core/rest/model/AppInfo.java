package com.cyrarix.sdk.core.rest.model;

/**
 * The device and app facts sent with a session start.
 */
public final class AppInfo {
    public final String model;
    public final String deviceModel;
    public final String osName;
    public final String osVersion;
    public final String platform;
    public final String sdkVersion;
    public final String dictionaryHash;
    public final String deviceName;
    public final String deviceId;
    public final String deviceType;
    public final String appName;
    public final String appVersion;
    public final String appBundle;
    public final byte[] appIcon;
    public final boolean realDevice;

    public AppInfo(String model, String deviceModel, String osName, String osVersion, String platform,
                   String sdkVersion, String dictionaryHash, String deviceName, String deviceId,
                   String deviceType, String appName, String appVersion, String appBundle, byte[] appIcon,
                   boolean realDevice) {
        this.model = model;
        this.deviceModel = deviceModel;
        this.osName = osName;
        this.osVersion = osVersion;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
        this.dictionaryHash = dictionaryHash;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appBundle = appBundle;
        this.appIcon = appIcon;
        this.realDevice = realDevice;
    }
}
