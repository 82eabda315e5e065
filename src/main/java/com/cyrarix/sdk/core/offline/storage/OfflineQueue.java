package com.cyrarix.sdk.core.offline.storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps event packets made while the socket is down, in the order they were added, until they
 * are sent after the next connect.
 */
public final class OfflineQueue {
    private static final int BATCH_SIZE = 20;

    private final LinkedList<PacketData> packets = new LinkedList<>();

    public synchronized void add(PacketData packetData) {
        packets.add(packetData);
    }

    public synchronized void clear() {
        packets.clear();
    }

    /**
     * Keeps the packets of this session and those made before any session (id 0), whose sequence
     * ids the first session goes on from; packets of other sessions are dropped.
     */
    public synchronized void prepare(int sessionId) {
        Iterator<PacketData> iterator = packets.iterator();
        while (iterator.hasNext()) {
            PacketData packetData = iterator.next();
            if (packetData.sessionId != 0 && packetData.sessionId != sessionId) {
                iterator.remove();
            }
        }
    }

    public synchronized boolean hasPending() {
        return !packets.isEmpty();
    }

    /**
     * Takes up to BATCH_SIZE of the oldest packets of the session off the queue.
     */
    public synchronized List<PacketData> nextBatch(int sessionId) {
        List<PacketData> batch = new ArrayList<>();
        Iterator<PacketData> iterator = packets.iterator();
        while (iterator.hasNext() && batch.size() < BATCH_SIZE) {
            PacketData packetData = iterator.next();
            iterator.remove();
            if (packetData.sessionId == 0 || packetData.sessionId == sessionId) {
                batch.add(packetData);
            }
        }
        return batch;
    }
}
