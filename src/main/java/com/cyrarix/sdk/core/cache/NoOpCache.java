/*
 * Cache that stores nothing. Writes, removals and clears return without calling their callbacks,
 * and get and list return null.
 */
package com.cyrarix.sdk.core.cache;

import java.util.List;

public class NoOpCache implements Cache {
    @Override
    public void save(String id, byte[] data, Callback<String> callback) { }

    @Override
    public byte[] get(String id) {
        return null;
    }

    /**
     * The callback is never invoked, so no result arrives.
     */
    @Override
    public void get(String id, Callback<byte[]> callback) { }

    @Override
    public List<String> list() {
        return null;
    }

    @Override
    public void remove(String id, Callback<String> callback) { }

    @Override
    public void clear(Callback<Void> callback) { }
}
