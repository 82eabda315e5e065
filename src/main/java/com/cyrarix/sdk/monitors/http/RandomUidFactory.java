package com.cyrarix.sdk.monitors.http;

import java.util.UUID;

/**
 * Random UUID strings of 36 characters with hyphens, so request uids are very unlikely to collide.
 */
final class RandomUidFactory implements UidFactory {

    @Override public String nextUid() {
        return UUID.randomUUID().toString();
    }
}
