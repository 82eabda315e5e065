/*
 * Builds one AppInfo record describing the device, OS, SDK version, host app and a hash of the
 * compression dictionary, then caches it for every later call. provideAppInfo is synchronized, so
 * concurrent first callers share one build. The device and app values come from the injected
 * DeviceProperties and ApplicationDetails. The hash comes from dictionaryHash, which reads the
 * dictionary through an AssetsDictionaryProvider built from the stored Context.
 */
package com.cyrarix.sdk.core.rest;

import android.content.Context;
import android.os.Build;

import com.cyrarix.sdk.core.protocol.compression.AssetsDictionaryProvider;
import com.cyrarix.sdk.core.protocol.compression.DictionaryProvider;
import com.cyrarix.sdk.core.rest.model.AppInfo;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.core.util.StringNormalizer;
import com.cyrarix.sdk.core.util.app.ApplicationDetails;
import com.cyrarix.sdk.core.util.device.DeviceProperties;

import okio.ByteString;

public final class AppInfoProviderImpl implements AppInfoProvider {
    private final DeviceProperties deviceProperties;
    private final ApplicationDetails applicationDetails;
    private final Context context;
    private AppInfo appInfo;

    public AppInfoProviderImpl(Context context, ApplicationDetails applicationDetails, DeviceProperties deviceProperties) {
        this.deviceProperties = deviceProperties;
        this.applicationDetails = applicationDetails;
        this.context = context;
    }

    /**
     * Returns the MD5 of the dictionary bytes as a lowercase hex string. Any exception is logged
     * and turned into null, so a missing or unreadable dictionary leaves the hash field null
     * instead of failing AppInfo creation.
     */
    private String dictionaryHash() {
        DictionaryProvider dictionaryProvider = new AssetsDictionaryProvider(context);
        try {
            return ByteString.of(dictionaryProvider.provideDictionary()).md5().hex();
        } catch (Exception e) {
            CyrarixLogger.e("Failed to get dictionary hash : %s", e);
            return null;
        }
    }

    @Override
    public synchronized AppInfo provideAppInfo() {
        // If building AppInfo throws, the field stays null and the next call tries again.
        if (appInfo == null) {
            appInfo = new AppInfo(
                    StringNormalizer.normalize(Build.MODEL),
                    Build.MANUFACTURER + " " + Build.MODEL,
                    "Android",
                    StringNormalizer.normalize(Build.VERSION.RELEASE),
                    "android",
                    removeSnapshotSuffix("1.2.1"),
                    dictionaryHash(),
                    deviceProperties.deviceName(),
                    deviceProperties.deviceId(),
                    deviceProperties.deviceType().type,
                    applicationDetails.appName(),
                    applicationDetails.appVersion(),
                    applicationDetails.appBundle(),
                    applicationDetails.appIcon(),
                    !deviceProperties.isEmulator());
        }
        return appInfo;
    }

    /**
     * Strips the snapshot marker, so "1.2.1-SNAPSHOT" becomes "1.2.1"; the "1.2.1" passed in above
     * comes back unchanged.
     */
    private String removeSnapshotSuffix(String sdkVersion) {
        return sdkVersion.contains("-SNAPSHOT") ? sdkVersion.replace("-SNAPSHOT", "") : sdkVersion;
    }
}
