/*
 * An immutable wire-level frame holding a packet type, the uncompressed payload size, a
 * compression code, the payload bytes and integer meta fields. Codec decorators derive new packets
 * through the with-methods instead of changing fields, and PacketCodec turns packets into bytes
 * and back.
 */
package com.cyrarix.sdk.core.protocol;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.offline.storage.PacketData;

public final class Packet {

    public final int type;
    /**
     * Payload size before compression. The compression decorator passes it to the decompressor as
     * the expected output length.
     */
    public final long realSize;
    public final byte compressionType;

    public final byte[] payload;
    public final int[] metaFields;

    public Packet(int type, long realSize, byte compressionType, byte[] payload, int[] metaFields) {
        this.type = type;
        this.realSize = realSize;
        this.compressionType = compressionType;

        this.payload = payload;
        this.metaFields = metaFields;
    }

    /**
     * The copy shares the payload and metaFields arrays with this packet, so changing one of those
     * arrays affects both packets.
     */
    public Packet withCompressionType(byte compressionType) {
        return new Packet(type, realSize, compressionType, payload, metaFields);
    }

    public Packet withPayload(byte[] payload) {
        return new Packet(type, realSize, compressionType, payload, metaFields);
    }

    // Builds an events sequence packet (type 50) from an already compressed batch
    public Packet(PacketData packetData) {
        // The meta fields hold start then end, the same order EventsSequenceBatch.getMetaFields
        // uses.
        this(Message.TYPE_EVENT_SEQUENCE,
                packetData.realSize,
                packetData.compressionType,
                packetData.payload,
                new int[] {
                        packetData.startId,
                        packetData.endId
                });
    }
}
