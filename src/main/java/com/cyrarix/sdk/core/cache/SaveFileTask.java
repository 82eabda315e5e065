/*
 * Background write that replaces a cache file: it deletes any old file, creates an empty one,
 * writes the data and reports the file name.
 */
package com.cyrarix.sdk.core.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveFileTask extends FileCache.FileTask<String> {
    final FileCache cache;
    final byte[] data;

    SaveFileTask(FileCache cache, File file, Cache.Callback<String> callback, byte[] data) {
        super(file, callback);
        this.cache = cache;
        this.data = data;
    }

    @Override
    void execute() throws CacheException, IOException {
        // The old contents are gone before the write starts, so a failed write does not leave them
        // in place.
        FileCache.deleteOrThrow(file);
        if (!file.createNewFile()) {
            throw new CacheException("Couldn't create a file " + file);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            callback.onSuccess(file.getName());
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
