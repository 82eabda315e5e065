package com.cyrarix.sdk.core.sampler;

public interface SamplingScheduler {
    <T> void schedule(String monitorId, Class<T> eventClass, Sampler<T> sampler, long interval,
                      int... customBufferIds);

    void start();

    <T> void stopSampling(Class<T> eventClass);
}
