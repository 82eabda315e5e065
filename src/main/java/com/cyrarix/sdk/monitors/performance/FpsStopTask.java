/*
 * Resets the frame window and unregisters the frame callback; it relies on FpsStartTask having
 * already set the choreographer.
 */
package com.cyrarix.sdk.monitors.performance;

class FpsStopTask implements Runnable {

    final FpsDataReader fpsReader;

    FpsStopTask(FpsDataReader fpsReader) {
        this.fpsReader = fpsReader;
    }

    @Override
    public void run() {
        fpsReader.lastFrameTime = 0;
        fpsReader.frameCount = 0;
        fpsReader.choreographer.removeFrameCallback(fpsReader.frameCallback);
    }
}
