/*
 * Reports this app's network traffic from TrafficStats for the process uid. Each call returns the
 * byte totals sent and received, plus rates computed against the snapshot kept from the previous
 * read(). The first call has no earlier snapshot and reports rates of 0.
 */
package com.cyrarix.sdk.monitors.performance;

import android.net.TrafficStats;

import com.cyrarix.sdk.monitors.performance.model.NetworkData;

public class NetworkDataReader implements DataReader<NetworkData> {

    private TrafficSnapshot previousSnapshot;

    @Override
    public NetworkData read() {
        TrafficSnapshot snapshot = TrafficSnapshot.snapshot();

        long txRate = 0;
        long rxRate = 0;
        if (previousSnapshot != null) {
            float elapsedSeconds = (float) (snapshot.timestamp - previousSnapshot.timestamp) / 1000;
            // Divides the byte delta by the elapsed seconds; 10240 more bytes over 2 seconds gives
            // 5120 bytes per second.
            txRate = (long) ((snapshot.txBytes - previousSnapshot.txBytes) / elapsedSeconds);
            rxRate = (long) ((snapshot.rxBytes - previousSnapshot.rxBytes) / elapsedSeconds);
        }

        // Replaced on every call, so each rate covers only the time since the preceding read.
        previousSnapshot = snapshot;

        return new NetworkData(txRate, rxRate, snapshot.txBytes, snapshot.rxBytes);
    }

    @Override
    public NetworkData takeDefault() {
        return new NetworkData();
    }

    private static final class TrafficSnapshot {
        private final long txBytes;
        private final long rxBytes;
        private final long timestamp;

        private TrafficSnapshot(long txBytes, long rxBytes, long timestamp) {
            this.txBytes = txBytes;
            this.rxBytes = rxBytes;
            this.timestamp = timestamp;
        }

        private static TrafficSnapshot snapshot() {
            return new TrafficSnapshot(
                    TrafficStats.getUidTxBytes(android.os.Process.myUid()),
                    TrafficStats.getUidRxBytes(android.os.Process.myUid()),
                    System.currentTimeMillis()
            );
        }
    }
}
