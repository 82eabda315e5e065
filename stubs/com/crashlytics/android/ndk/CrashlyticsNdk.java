// Stand-in for Crashlytics' NDK kit (com.crashlytics.android.ndk.CrashlyticsNdk): a Fabric kit; the
// app has no native code of its own to report on.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk extends io.fabric.sdk.android.Kit {
}
