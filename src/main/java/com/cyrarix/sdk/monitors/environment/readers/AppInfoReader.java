package com.cyrarix.sdk.monitors.environment.readers;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.cyrarix.sdk.monitors.environment.info.HardwareInfo;

import java.util.Arrays;

/**
 * Reads the hardware that the app runs on; the screen size comes from the app's resources.
 */
public final class AppInfoReader implements Reader<HardwareInfo> {
    private final Context context;

    public AppInfoReader(Context context) {
        this.context = context;
    }

    @Override
    public HardwareInfo read() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new HardwareInfo(Build.MANUFACTURER, Build.MODEL, Arrays.asList(Build.SUPPORTED_ABIS),
                metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
    }
}
