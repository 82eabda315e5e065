/*
 * Byte-array codec contract; each implementation reports and recognises its own one-byte type
 * code.
 */
package com.cyrarix.sdk.core.protocol.compression;

public interface Compressor {
    byte[] compress(byte[] data);
    byte[] decompress(byte[] data, long originalSize);
    boolean isCompressionSupported(byte type);

    byte type();
}
