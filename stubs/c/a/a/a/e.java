// Stand-in for Fabric (io.fabric.sdk.android.Fabric, obfuscated c.a.a.a.e), with its Builder (e.a_2):
// Fabric.with (e.a) starts each kit once and then calls the initialization callback.
package c.a.a.a;

import android.content.Context;

public class e {
    private static e singleton;

    final Context context;
    final n[] kits;
    final boolean debuggable;
    final j<e> callback;

    e(Context context, n[] kits, boolean debuggable, j<e> callback) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
        this.callback = callback;
    }

    // Fabric.with: only the first Fabric is started; later calls get that one back.
    public static synchronized e a(e fabric) {
        if (singleton == null) {
            singleton = fabric;
            try {
                for (n kit : fabric.kits) {
                    kit.a(fabric.context, fabric.debuggable);
                }
            } catch (Exception ex) {
                if (fabric.callback != null) {
                    fabric.callback.a(ex);
                }
                return singleton;
            }
            if (fabric.callback != null) {
                fabric.callback.a(fabric);
            }
        }
        return singleton;
    }

    // Fabric.Builder
    public static class a_2 {
        private final Context context;
        private n[] kits = new n[0];
        private boolean debuggable;
        private j<e> callback;

        public a_2(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        // kits(..)
        public a_2 a(n... kits) {
            this.kits = kits;
            return this;
        }

        // debuggable(..)
        public a_2 a(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        // initializationCallback(..)
        public a_2 a(j<e> callback) {
            this.callback = callback;
            return this;
        }

        // build()
        public e a() {
            return new e(context, kits, debuggable, callback);
        }
    }
}
