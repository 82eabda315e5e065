/*
 * Compresses and decompresses byte arrays with Zstandard under type code 2 using a shared
 * dictionary. The raw dictionary comes from the supplied DictionaryProvider wrapped in a
 * ZstdDictionaryProvider. The compress and decompress dictionary forms are each built lazily on
 * first use and then kept for later calls.
 */
package com.cyrarix.sdk.core.protocol.compression;

import com.github.luben.zstd.Zstd;
import com.github.luben.zstd.ZstdDictCompress;
import com.github.luben.zstd.ZstdDictDecompress;

public class ZstdCompressor implements Compressor {
    public static final byte COMPRESSION_TYPE_ZSTD = 2;

    private final ZstdDictionaryProvider dictionaryProvider;

    /**
     * Both stay null until the first compress or decompress call respectively, so each direction
     * loads only its own dictionary.
     */
    private ZstdDictCompress compressDictionary;
    private ZstdDictDecompress decompressDictionary;

    public ZstdCompressor(DictionaryProvider dictionaryProvider) {
        this.dictionaryProvider = new ZstdDictionaryProvider(dictionaryProvider);
    }

    @Override
    public byte[] compress(byte[] data) {
        if (this.compressDictionary == null) {
            this.compressDictionary = this.dictionaryProvider.provideCompressDictionary();
        }

        return Zstd.compress(data, this.compressDictionary);
    }

    @Override
    public byte[] decompress(byte[] data, long originalSize) {
        if (this.decompressDictionary == null) {
            this.decompressDictionary = this.dictionaryProvider.provideDecompressDictionary();
        }

        return Zstd.decompress(data, this.decompressDictionary, (int) originalSize);
    }

    @Override
    public boolean isCompressionSupported(byte type) {
        return type == COMPRESSION_TYPE_ZSTD;
    }

    @Override
    public byte type() {
        return COMPRESSION_TYPE_ZSTD;
    }
}
