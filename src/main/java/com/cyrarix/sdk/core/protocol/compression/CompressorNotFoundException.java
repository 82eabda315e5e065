package com.cyrarix.sdk.core.protocol.compression;

import java.util.Locale;

public class CompressorNotFoundException extends RuntimeException {
    public CompressorNotFoundException(byte compressionType) {
        super(String.format(Locale.US, "No compressor for compression type %d", compressionType));
    }
}
