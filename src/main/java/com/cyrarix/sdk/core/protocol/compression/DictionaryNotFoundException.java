package com.cyrarix.sdk.core.protocol.compression;

public class DictionaryNotFoundException extends RuntimeException {
    public DictionaryNotFoundException(Throwable cause) {
        super(cause);
    }
}
