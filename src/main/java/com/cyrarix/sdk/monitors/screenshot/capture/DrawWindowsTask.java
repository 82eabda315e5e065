/*
 * Runs window drawing on the UI thread for a waiting caller. It draws the given windows into the
 * bitmap, stores any Exception in the shared reference, and counts the latch down whether drawing
 * succeeded or not.
 */
package com.cyrarix.sdk.monitors.screenshot.capture;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

class DrawWindowsTask implements Runnable {
    final ViewScreenshotCapturer capturer;
    final List windows;
    final Bitmap bitmap;
    final AtomicReference error;
    final CountDownLatch latch;

    DrawWindowsTask(ViewScreenshotCapturer capturer, List windows, Bitmap bitmap, AtomicReference error, CountDownLatch latch) {
        this.capturer = capturer;
        this.windows = windows;
        this.bitmap = bitmap;
        this.error = error;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            capturer.drawWindows(windows, bitmap);
        } catch (Exception e) {
            error.set(e);
        } finally {
            // Counting down in finally releases the waiting thread even when drawing throws,
            // including throwables that are not stored.
            latch.countDown();
        }
    }
}
