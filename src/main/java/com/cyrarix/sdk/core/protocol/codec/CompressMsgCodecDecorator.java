/*
 * Adds payload compression around another MessageCodec. Outbound, it serializes through the
 * wrapped codec and compresses with the default compressor when the uncompressed size exceeds a
 * threshold, recording that compressor's code in the packet. Inbound, it picks a compressor by the
 * packet's compression code, decompresses, and then hands the packet to the wrapped codec.
 * Compression code zero means the payload is kept as is.
 */
package com.cyrarix.sdk.core.protocol.codec;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.ProtocolException;
import com.cyrarix.sdk.core.protocol.compression.Compressor;
import com.cyrarix.sdk.core.protocol.compression.CompressorNotFoundException;

import java.util.List;

public final class CompressMsgCodecDecorator implements MessageCodec {

    /**
     * The test below is strictly greater, so a payload of exactly 128 bytes stays uncompressed and
     * one of 129 bytes is compressed.
     */
    static final long COMPRESSION_MIN_SOURCE_SIZE = 128;
    static final byte COMPRESSION_TYPE_NONE = 0;

    private final MessageCodec origin;
    private final Compressor defaultCompressor;
    private final List<Compressor> supportedCompressors;

    public CompressMsgCodecDecorator(
            MessageCodec origin,
            Compressor defaultCompressor,
            List<Compressor> supportedCompressors) {
        this.origin = origin;
        this.defaultCompressor = defaultCompressor;
        this.supportedCompressors = supportedCompressors;
    }

    @Override
    public Message deserialize(Packet packet) throws ProtocolException {
        byte compressionType = packet.compressionType;

        if (compressionType == COMPRESSION_TYPE_NONE) {
            return origin.deserialize(packet);
        }

        Compressor compressor = findCompressor(compressionType);
        // realSize gives the compressor the expected output length. Only the payload is replaced,
        // so the packet handed on keeps its original compression code.
        byte[] decompressedBody = compressor.decompress(packet.payload, packet.realSize);
        packet = packet.withPayload(decompressedBody);
        return origin.deserialize(packet);
    }

    @Override
    public Packet serialize(Message message) throws ProtocolException {
        Packet packet = origin.serialize(message);
        // realSize comes from the wrapped codec, and the Jackson codec sets it to the serialized
        // length. It is kept unchanged after compression, so the receiver still learns the
        // uncompressed size.
        if (packet.realSize > COMPRESSION_MIN_SOURCE_SIZE) {
            return packet
                    .withPayload(defaultCompressor.compress(packet.payload))
                    .withCompressionType(defaultCompressor.type());
        } else {
            return packet;
        }
    }

    private Compressor findCompressor(byte compressionType) {
        for (Compressor supportedCompressor : supportedCompressors) {
            if (supportedCompressor.isCompressionSupported(compressionType)) return supportedCompressor;
        }

        // The first compressor in list order that accepts the code wins. An unknown code throws
        // instead of passing undecodable bytes on.
        throw new CompressorNotFoundException(compressionType);
    }
}
