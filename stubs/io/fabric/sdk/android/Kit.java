// Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit, obfuscated c.a.a.a.n): a library that
// Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public abstract class Kit {
    // Called by Fabric.with when it builds the kits.
    void start(Context context, boolean debuggable) {
        if (debuggable) {
            Log.d("Fabric", getClass().getSimpleName() + " started");
        }
    }
}
