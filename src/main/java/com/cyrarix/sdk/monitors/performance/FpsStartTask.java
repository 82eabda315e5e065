/*
 * Runs on the main looper to fetch that thread's Choreographer and register the reader's frame
 * callback, which begins fps measurement.
 */
package com.cyrarix.sdk.monitors.performance;

import android.view.Choreographer;

class FpsStartTask implements Runnable {

    final FpsDataReader fpsReader;

    FpsStartTask(FpsDataReader fpsReader) {
        this.fpsReader = fpsReader;
    }

    @Override
    public void run() {
        fpsReader.choreographer = Choreographer.getInstance();
        fpsReader.choreographer.postFrameCallback(fpsReader.frameCallback);
    }
}
