package com.cyrarix.sdk.monitors.environment.readers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyrarix.sdk.monitors.environment.info.ManifestInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reads the manifest of the context's package through the package manager.
 */
public final class ContextInfoReader implements Reader<ManifestInfo> {
    private final Context context;

    public ContextInfoReader(Context context) {
        this.context = context;
    }

    @Override
    public ManifestInfo read() {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        List<String> permissions = info.requestedPermissions != null
                ? Arrays.asList(info.requestedPermissions) : Collections.<String>emptyList();
        long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        // minSdkVersion is readable from API 24 on; below that it is left 0.
        int minSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? info.applicationInfo.minSdkVersion : 0;
        return new ManifestInfo(info.packageName, info.versionName, versionCode, minSdk,
                info.applicationInfo.targetSdkVersion, permissions);
    }
}
