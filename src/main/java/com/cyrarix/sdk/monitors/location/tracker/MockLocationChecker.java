/*
 * Throws MockLocationException when this app is not allowed to supply mock locations. On API 23
 * (M) and later it asks AppOpsManager about the mock-location op for this app's own uid and
 * package. On earlier versions it reads the secure ALLOW_MOCK_LOCATION setting instead.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import lombok.SneakyThrows;

class MockLocationChecker {

    /**
     * Lombok's SneakyThrows lets the exception leave this method without a throws clause.
     */
    @SneakyThrows
    static void checkMockLocationAllowed(final Context context) {
        if (!isMockLocationAllowed(context)) {
            throw new MockLocationException();
        }
    }

    private static boolean isMockLocationAllowed(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return isMockLocationAllowedByAppOps(context);
        } else {
            return isMockLocationAllowedLegacy(context);
        }
    }

    private static boolean isMockLocationAllowedByAppOps(final Context context) {
        try {
            final AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            final int mode = appOps.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts as allowed, so MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED
            // all make the check throw.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (final SecurityException e) {
            // A SecurityException from the op check is treated as not allowed.
            return false;
        }
    }

    private static boolean isMockLocationAllowedLegacy(final Context context) {
        final String mockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);

        // "0" means mock locations are disabled
        return !mockLocation.equals("0");
    }

}
