/*
 * Captures the currently started activity as a scaled JPEG. VisibleActivityListener updates
 * visibleActivity from lifecycle events. takeScreenshot reads that activity, asks
 * ViewScreenshotCapturer for a full-size bitmap, scales it to the requested width while keeping
 * the aspect ratio, compresses it, and reports the bytes or an error to the callback.
 */
package com.cyrarix.sdk.monitors.screenshot.capture;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.lifecicle.ActivityLifecycleTracker;
import com.cyrarix.sdk.monitors.screenshot.ScreenshotCallback;
import com.cyrarix.sdk.monitors.screenshot.ScreenshotFactory;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * The class to take and serialize app screenshots
 */
public class ActivityScreenshotFactory implements ScreenshotFactory {
    private final ViewScreenshotCapturer capturer = new ViewScreenshotCapturer();

    /**
     * Written by the lifecycle listener and read by takeScreenshot, possibly on different threads,
     * hence volatile. The weak reference lets a stopped activity be garbage collected.
     */
    volatile WeakReference<Activity> visibleActivity = new WeakReference<Activity>(null);

    private ActivityLifecycleTracker.LifecycleListener lifecycleListener = new VisibleActivityListener(this);

    /**
     * The listener is added on construction and is not removed anywhere in this class.
     */
    public ActivityScreenshotFactory() {
        ActivityLifecycleTracker.getInstance().addListener(lifecycleListener);
    }

    @Override
    public void takeScreenshot(int width, int quality, ScreenshotCallback callback) {
        Activity activity = visibleActivity.get();
        if (activity != null) {
            try {
                // captureBytes returns null when the capturer finds no root windows or drawing
                // fails, and that null is still delivered through onSuccess.
                callback.onSuccess(captureBytes(activity, width, quality));
            } catch (Throwable throwable) {
                callback.onError(throwable);
            }
        } else {
            CyrarixLogger.d("ScreenshotMonitor :: There is no Activity");
            callback.onError("There is no Activity");
        }
    }

    private byte[] captureBytes(Activity activity, int desiredWidth, int quality) {
        Bitmap bitmap = capturer.capture(activity);
        if (bitmap == null) {
            return null;
        }

        Bitmap scaledBitmap = this.scale(bitmap, desiredWidth);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CyrarixLogger.d("ScreenshotMonitor :: Screenshot is successfully taken");

        try {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            byte[] buffer = outputStream.toByteArray();
            // The compressed bytes have already been copied out, so the scaled bitmap can be freed
            // before returning.
            scaledBitmap.recycle();
            return buffer;
        } finally {
            try {
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    private Bitmap scale(Bitmap bitmap, int desiredWidth) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int desiredHeight = scaledHeight(originalWidth, originalHeight, desiredWidth);

        return Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
    }

    /**
     * In order to keep aspect ratio
     * <p/>
     * is (originalWidth / desiredWidth) equals to (originalHeight / desiredHeight) ?
     * so desiredHeight * originalWidth equals to originalHeight * desiredWidth
     * desiredHeight equals to (originalHeight * desiredWidth) / originalWidth
     */
    private static int scaledHeight(int originalWidth, int originalHeight, int desiredWidth) {
        // Multiplying by 1.f first keeps the math in float, avoiding integer division and int
        // overflow. The cast truncates, so a 1080x1920 capture at width 640 gives 640*1920/1080 =
        // 1137.8, stored as 1137.
        float ratio = 1.f * desiredWidth * originalHeight / originalWidth;
        return (int) ratio;
    }
}
