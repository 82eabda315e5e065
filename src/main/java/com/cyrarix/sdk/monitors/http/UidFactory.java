package com.cyrarix.sdk.monitors.http;

/**
 * Makes the uid that links a captured request to its response.
 */
interface UidFactory {
    String nextUid();
}
