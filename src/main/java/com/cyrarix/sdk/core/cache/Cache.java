/*
 * Storage contract for byte arrays keyed by string ids. Writes, removals and clears report through
 * callbacks, while reads come either synchronously or through a callback.
 */
package com.cyrarix.sdk.core.cache;

import java.util.List;

public interface Cache {
    interface Callback<T> {
        void onSuccess(T result);

        void onError(CacheException e);
    }

    void save(String id, byte[] data, Callback<String> callback);

    byte[] get(String id) throws CacheException;

    void get(String id, Callback<byte[]> callback);

    List<String> list();

    void remove(String id, Callback<String> callback);

    void clear(Callback<Void> callback);
}
