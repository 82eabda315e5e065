package com.cyrarix.sdk.core.protocol.compression;

import com.github.luben.zstd.ZstdDictCompress;
import com.github.luben.zstd.ZstdDictDecompress;

/**
 * Turns the raw dictionary bytes into zstd's compress and decompress dictionaries.
 */
final class ZstdDictionaryProvider {
    private static final int COMPRESSION_LEVEL = 3;

    private final DictionaryProvider dictionaryProvider;

    ZstdDictionaryProvider(DictionaryProvider dictionaryProvider) {
        this.dictionaryProvider = dictionaryProvider;
    }

    ZstdDictCompress provideCompressDictionary() {
        return new ZstdDictCompress(dictionaryProvider.provideDictionary(), COMPRESSION_LEVEL);
    }

    ZstdDictDecompress provideDecompressDictionary() {
        return new ZstdDictDecompress(dictionaryProvider.provideDictionary());
    }
}
