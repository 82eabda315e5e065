package com.cyrarix.sdk.monitors.screenshot;

/**
 * Receives the encoded screenshot, or the reason there is none.
 */
public interface ScreenshotCallback {
    void onSuccess(byte[] screenshot);

    void onError(Throwable error);

    void onError(String message);
}
