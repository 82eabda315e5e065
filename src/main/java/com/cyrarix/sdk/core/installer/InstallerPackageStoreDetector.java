/*
 * Reports whether the app was installed by one of a fixed list of installer package names. It asks
 * the Android PackageManager which package installed this app and checks the answer against the
 * list, and any failure in the lookup counts as not installed from a listed store.
 */
package com.cyrarix.sdk.core.installer;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

public class InstallerPackageStoreDetector implements StoreInstallDetector {

    private final Context context;

    private final List<String> storePackages = Arrays.asList(
        "com.android.vending",
        "com.google.android.feedback",
        "com.amazon.venezia",
        "com.sec.android.app.samsungapps"
    );

    public InstallerPackageStoreDetector(Context context) {
        this.context = context;
    }

    @Override
    public boolean isFromStoreInstallation() {
        String installer = getInstallerPackageName();
        // The null check covers both the platform reporting no installer and the lookup below
        // failing; both give false. Matching is exact string equality against the list.
        return installer != null && storePackages.contains(installer);
    }

    private String getInstallerPackageName() {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            return pm.getInstallerPackageName(packageName);
        } catch (Throwable e) {
            return null;
        }
    }
}
