package com.cyrarix.sdk.core.cache;

import android.content.Context;

public final class FileCacheFactory implements CacheFactory {
    private final Context context;

    public FileCacheFactory(Context context) {
        this.context = context;
    }

    @Override
    public Cache make(String suffix) {
        // The suffix becomes the cache's subdirectory name under the cyrarix cache folder.
        return new FileCache(context, suffix);
    }
}
