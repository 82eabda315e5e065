/*
 * Background read that passes the file's name back to FileCache.get, which rebuilds the same path,
 * then hands the bytes to onSuccess.
 */
package com.cyrarix.sdk.core.cache;

import java.io.File;

class GetFileTask extends FileCache.FileTask<byte[]> {
    final FileCache cache;

    GetFileTask(FileCache cache, File file, Cache.Callback<byte[]> callback) {
        super(file, callback);
        this.cache = cache;
    }

    @Override
    void execute() throws CacheException {
        byte[] data = cache.get(file.getName());
        callback.onSuccess(data);
    }
}
