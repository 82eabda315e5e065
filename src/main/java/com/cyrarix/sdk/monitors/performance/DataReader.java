/*
 * Contract for performance sources: read() may throw, while takeDefault() supplies an alternative
 * value.
 */
package com.cyrarix.sdk.monitors.performance;

interface DataReader<T> {

    T read() throws Exception;

    T takeDefault();
}
