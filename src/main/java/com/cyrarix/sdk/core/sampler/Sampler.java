package com.cyrarix.sdk.core.sampler;

public interface Sampler<T> {
    /**
     * Returns the event to send, or null to send nothing this time.
     */
    T doSampling() throws Exception;
}
