// Stand-in for android-maps-utils' ClusterItem: a point that a ClusterManager groups on the map.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
