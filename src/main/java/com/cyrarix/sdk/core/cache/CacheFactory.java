package com.cyrarix.sdk.core.cache;

public interface CacheFactory {
    Cache make(String suffix);
}
