package com.cyrarix.sdk.monitors.environment.readers;

import android.content.Context;
import android.os.Build;

import com.cyrarix.sdk.monitors.environment.info.GeneralInfo;

import java.util.TimeZone;

/**
 * Reads the device's system settings: OS release, API level, the locale of the app's
 * configuration and the default time zone.
 */
public final class DeviceInfoReader implements Reader<GeneralInfo> {
    private final Context context;

    public DeviceInfoReader(Context context) {
        this.context = context;
    }

    @Override
    public GeneralInfo read() {
        String locale = context.getResources().getConfiguration().locale.toString();
        return new GeneralInfo(Build.VERSION.RELEASE, Build.VERSION.SDK_INT, locale, TimeZone.getDefault().getID());
    }
}
