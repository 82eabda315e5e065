package com.cyrarix.sdk.core.util.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Name, id and kind of the device the library runs on.
 */
public final class DeviceProperties {
    private final Context context;

    public DeviceProperties(Context context) {
        this.context = context;
    }

    /**
     * The name the user gave the device, or else its maker and model.
     */
    public String deviceName() {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        return name != null ? name : Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String deviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A smallest width of 600dp or more is a tablet.
     */
    public DeviceType deviceType() {
        int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        return smallestWidthDp >= 600 ? DeviceType.TABLET : DeviceType.PHONE;
    }

    public boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public enum DeviceType {
        PHONE("phone"),
        TABLET("tablet");

        public final String type;

        DeviceType(String type) {
            this.type = type;
        }
    }
}
