/*
 * Factory that returns a new NoOpCache for any suffix.
 */
package com.cyrarix.sdk.core.cache;

public class NoOpCacheFactory implements CacheFactory {
    @Override
    public Cache make(String suffix) {
        return new NoOpCache();
    }
}
