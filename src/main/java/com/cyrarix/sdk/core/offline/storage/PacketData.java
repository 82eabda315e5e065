package com.cyrarix.sdk.core.offline.storage;

/**
 * An events batch packet kept while there is no connection, with the session it was made in.
 */
public final class PacketData {
    public final int startId;
    public final int endId;
    public final int sessionId;
    public final long realSize;
    public final byte compressionType;
    public final byte[] payload;

    public PacketData(int startId, int endId, int sessionId, long realSize, byte compressionType, byte[] payload) {
        this.startId = startId;
        this.endId = endId;
        this.sessionId = sessionId;
        this.realSize = realSize;
        this.compressionType = compressionType;
        this.payload = payload;
    }
}
