// Stand-in for android-maps-utils' DefaultClusterRenderer, over the stand-in GoogleMap: the hooks a
// renderer overrides, and the size buckets, colours and texts of cluster icons.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000};

    protected final Context context;
    protected final GoogleMap map;
    protected final ClusterManager<T> clusterManager;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.context = context;
        this.map = map;
        this.clusterManager = clusterManager;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getItems().size() >= getMinClusterSize();
    }

    protected int getMinClusterSize() {
        return 4;
    }

    // the cluster's size, or the largest bucket bound not above it once it passes the first bound
    protected int getBucket(Cluster<T> cluster) {
        int size = cluster.getItems().size();
        if (size <= BUCKETS[0]) {
            return size;
        }
        int bucket = BUCKETS[0];
        for (int bound : BUCKETS) {
            if (size >= bound) {
                bucket = bound;
            }
        }
        return bucket;
    }

    // from blue for small clusters towards red for large ones
    protected int getColor(int clusterSize) {
        float hue = 220f * (1f - Math.min(clusterSize, 300) / 300f);
        return Color.HSVToColor(new float[]{hue, 0.8f, 0.8f});
    }

    protected String getClusterText(int bucket) {
        return bucket < BUCKETS[0] ? String.valueOf(bucket) : bucket + "+";
    }
}
