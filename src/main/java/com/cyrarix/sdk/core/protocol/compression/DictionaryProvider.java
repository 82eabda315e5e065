package com.cyrarix.sdk.core.protocol.compression;

public interface DictionaryProvider {
    byte[] provideDictionary();
}
