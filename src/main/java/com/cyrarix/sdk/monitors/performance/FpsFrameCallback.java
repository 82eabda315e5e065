/*
 * Counts Choreographer frames for an FpsDataReader. Once more than intervalMillis has passed since
 * the window began, it turns the count into frames per second. It then reposts itself for the next
 * frame.
 */
package com.cyrarix.sdk.monitors.performance;

import android.view.Choreographer;

import java.util.concurrent.TimeUnit;

class FpsFrameCallback implements Choreographer.FrameCallback {

    final FpsDataReader fpsReader;

    FpsFrameCallback(FpsDataReader fpsReader) {
        this.fpsReader = fpsReader;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        long frameTimeMillis;
        long currentPeriodMillis;

        frameTimeMillis = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos);

        // A lastFrameTime of 0 means no window has started yet, and FpsStopTask restores that
        // state.
        if (fpsReader.lastFrameTime > 0) {
            currentPeriodMillis = frameTimeMillis - fpsReader.lastFrameTime;
            fpsReader.frameCount++;
            if (currentPeriodMillis > fpsReader.intervalMillis) {
                // For example, 30 frames over 1020 ms gives about 29.4; the clamp below keeps the
                // result between 0 and 60.
                fpsReader.fps = (float) (fpsReader.frameCount * 1000) / currentPeriodMillis;
                fpsReader.fps = Math.min(Math.max(fpsReader.fps, 0), 60);

                fpsReader.lastFrameTime = frameTimeMillis;
                fpsReader.frameCount = 0;
            }
        } else {
            fpsReader.lastFrameTime = frameTimeMillis;
        }

        fpsReader.choreographer.postFrameCallback(this);
    }
}
