/*
 * Background task that deletes one cache file and reports its name. It succeeds even when the file
 * was already absent.
 */
package com.cyrarix.sdk.core.cache;

import java.io.File;

class RemoveFileTask extends FileCache.FileTask<String> {
    final FileCache cache;

    RemoveFileTask(FileCache cache, File file, Cache.Callback<String> callback) {
        super(file, callback);
        this.cache = cache;
    }

    @Override
    void execute() throws CacheException {
        FileCache.deleteOrThrow(file);
        callback.onSuccess(file.getName());
    }
}
