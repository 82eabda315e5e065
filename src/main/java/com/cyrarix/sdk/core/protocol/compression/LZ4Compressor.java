/*
 * Compresses and decompresses byte arrays with LZ4 under type code 1. Small inputs reuse a static
 * scratch buffer and larger ones get a fresh buffer. Decompression relies on the caller passing
 * the exact original size.
 */
package com.cyrarix.sdk.core.protocol.compression;

import java.util.Arrays;

import net.jpountz.lz4.LZ4Factory;

public class LZ4Compressor implements Compressor {
    public static final byte COMPRESSION_TYPE_LZ4 = 1;

    /**
     * 10*1024 = 10240 bytes; an input whose worst-case compressed length fits here skips a
     * per-call allocation.
     */
    private static int SHARED_COMPRESSION_BUFFER_SIZE = 10*1024;
    private static byte[] SHARED_COMPRESSION_BUFFER = new byte[SHARED_COMPRESSION_BUFFER_SIZE];

    private final LZ4Factory factory = LZ4Factory.fastestInstance();

    @Override
    public byte[] compress(byte[] data) {
        // Worst-case output size for this input; copyOfRange below trims the result to the bytes
        // actually written.
        int requestedCompressionBufferLength = factory.fastCompressor().maxCompressedLength(data.length);
        byte[] buffer;

        if (requestedCompressionBufferLength <= SHARED_COMPRESSION_BUFFER.length) {
            buffer = SHARED_COMPRESSION_BUFFER;
        } else {
            buffer = new byte[requestedCompressionBufferLength];
        }

        int compressedSize = factory.fastCompressor().compress(data, buffer);
        return Arrays.copyOfRange(buffer, 0, compressedSize);
    }

    @Override
    public byte[] decompress(byte[] data, long originalSize) {
        // Allocates exactly originalSize bytes, so the caller must supply the uncompressed length
        // recorded when compressing.
        byte[] decompressed = new byte[(int) originalSize];
        factory.fastDecompressor().decompress(data, decompressed);
        return decompressed;
    }

    @Override
    public boolean isCompressionSupported(byte type) {
        return type == COMPRESSION_TYPE_LZ4;
    }

    @Override
    public byte type() {
        return COMPRESSION_TYPE_LZ4;
    }
}
