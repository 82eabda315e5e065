// Stand-in for Fabric (io.fabric.sdk.android.Fabric, obfuscated c.a.a.a.e), with its Builder (e.a_2):
// Fabric.with starts each kit once and then calls the initialization callback.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    final Context context;
    final Kit[] kits;
    final boolean debuggable;
    final InitializationCallback<Fabric> callback;

    Fabric(Context context, Kit[] kits, boolean debuggable, InitializationCallback<Fabric> callback) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
        this.callback = callback;
    }

    // Only the first Fabric is started; later calls get that one back.
    public static synchronized Fabric with(Fabric fabric) {
        if (singleton == null) {
            singleton = fabric;
            try {
                for (Kit kit : fabric.kits) {
                    kit.start(fabric.context, fabric.debuggable);
                }
            } catch (Exception ex) {
                if (fabric.callback != null) {
                    fabric.callback.failure(ex);
                }
                return singleton;
            }
            if (fabric.callback != null) {
                fabric.callback.success(fabric);
            }
        }
        return singleton;
    }

    public static class Builder {
        private final Context context;
        private Kit[] kits = new Kit[0];
        private boolean debuggable;
        private InitializationCallback<Fabric> callback;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder initializationCallback(InitializationCallback<Fabric> callback) {
            this.callback = callback;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, kits, debuggable, callback);
        }
    }
}
