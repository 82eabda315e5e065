/*
 * Receives PixelCopy completion and ignores the result code, so a failed copy is not reported
 * anywhere.
 */
package com.cyrarix.sdk.monitors.screenshot.capture;

import android.view.PixelCopy;

class PixelCopyFinishedListener implements PixelCopy.OnPixelCopyFinishedListener {
    final ViewScreenshotCapturer capturer;

    PixelCopyFinishedListener(ViewScreenshotCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
    }
}
