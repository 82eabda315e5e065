/*
 * Reports frames per second as measured by FpsFrameCallback. start() and stop() post FpsStartTask
 * and FpsStopTask to the main looper, where the Choreographer work runs, and read() returns the
 * last computed fps.
 */
package com.cyrarix.sdk.monitors.performance;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public class FpsDataReader implements DataReader<Float> {

    final Choreographer.FrameCallback frameCallback = new FpsFrameCallback(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    float fps;
    long intervalMillis;
    long lastFrameTime;
    int frameCount;
    Choreographer choreographer;

    void stop() {
        handler.post(new FpsStopTask(this));
    }

    @Override
    public Float read() {
        return fps;
    }

    @Override
    public Float takeDefault() {
        return 0f;
    }

    void start() {
        // With this interval, fps is recomputed about once per 1000 ms of frames.
        startWithInterval(1000);
    }

    void startWithInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        handler.post(new FpsStartTask(this));
    }
}
