/*
 * Loads a compression dictionary as raw bytes from the app's bundled assets under a fixed file
 * name. Any I/O failure is rethrown as the unchecked DictionaryNotFoundException, so callers of
 * provideDictionary handle no checked exceptions.
 */
package com.cyrarix.sdk.core.protocol.compression;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsDictionaryProvider implements DictionaryProvider {
    private static final String DICTIONARY_FILE_NAME = "Dictionary.zst";

    private final Context context;

    public AssetsDictionaryProvider(Context context) {
        this.context = context;
    }

    @Override
    public byte[] provideDictionary() {
        try {
            return fileFromAssets(this.context, DICTIONARY_FILE_NAME);
        } catch (IOException e) {
            throw new DictionaryNotFoundException(e);
        }
    }

    private byte[] fileFromAssets(Context context, String file) throws IOException {
        InputStream stream = null;

        try {
            stream = context.getAssets().open(file);
            // The buffer is sized from available() and filled by one read call; the finally block
            // closes the stream whether reading succeeds or throws.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            return buffer;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
