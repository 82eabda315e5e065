package com.cyrarix.sdk.monitors.screenshot;

/**
 * Takes a JPEG of the screen scaled to width, at the given quality (0-100).
 */
public interface ScreenshotFactory {
    void takeScreenshot(int width, int quality, ScreenshotCallback callback);
}
