/*
 * Wraps an EnvironmentRequestHandler so that calling createResponse never lets an exception
 * escape. A failure is logged, and get returns null instead.
 */
package com.cyrarix.sdk.monitors.environment;

import com.cyrarix.sdk.core.util.CyrarixLogger;

public class SafeValueReader<R> {
    private EnvironmentRequestHandler<?, R> source;

    public SafeValueReader(EnvironmentRequestHandler<?, R> source) {
        this.source = source;
    }

    public R get() {
        R ret = null;
        try {
            ret = source.createResponse();
        } catch (Exception e) {
            CyrarixLogger.e(e);
        }
        return ret;
    }
}
