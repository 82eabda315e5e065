// Stand-in for Google Maps' MapsInitializer (play-services-maps): the plain map needs nothing loaded
// before use.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void initialize(Context context) {
    }
}
