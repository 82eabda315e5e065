/*
 * Checked error for cache failures, built from a message or from a wrapped cause.
 */
package com.cyrarix.sdk.core.cache;

public final class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }

    public CacheException(Throwable e) {
        super(e);
    }
}
