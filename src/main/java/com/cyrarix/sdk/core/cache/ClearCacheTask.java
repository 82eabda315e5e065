/*
 * Background task that empties a cache directory by deleting each entry it lists, then reports
 * success with null.
 */
package com.cyrarix.sdk.core.cache;

import java.io.File;

class ClearCacheTask extends FileCache.FileTask<Void> {
    final FileCache cache;

    ClearCacheTask(FileCache cache, File file, Cache.Callback<Void> callback) {
        super(file, callback);
        this.cache = cache;
    }

    @Override
    void execute() throws CacheException {
        String[] fileNames = file.list();
        for (String fileName : fileNames) {
            File f = cache.getFile(fileName);
            // A failed delete throws out of the loop, so earlier entries stay deleted and later
            // ones stay in place.
            FileCache.deleteOrThrow(f);
        }
        callback.onSuccess(null);
    }
}
