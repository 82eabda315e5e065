/*
 * Renders every shown window root of an activity into one ARGB bitmap. capture gets the roots from
 * WindowRootCollector and sizes the bitmap from their bounds. It then blocks until DrawWindowsTask
 * has drawn them in list order on the UI thread. On API 24 and above, SurfaceView contents are
 * added through PixelCopy.
 */
package com.cyrarix.sdk.monitors.screenshot.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

final class ViewScreenshotCapturer {
    /**
     * PixelCopy delivers its completion callback on this main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WindowRootCollector collector = new WindowRootCollector();

    Bitmap capture(Activity activity) {
        List<WindowInfo> rootWindows = collector.collect(activity);

        if (rootWindows.isEmpty()) {
            CyrarixLogger.d("Root views are not found");
            return null;
        }

        // The collector has already shifted bounds so the smallest left and top are 0, so the
        // largest right and bottom give the size. For example, roots at (0,0,1080,1920) and
        // (90,537,990,1237) produce a 1080x1920 bitmap.
        int width = Integer.MIN_VALUE;
        int height = Integer.MIN_VALUE;
        for (WindowInfo window : rootWindows) {
            if (window.bounds.right > width) {
                width = window.bounds.right;
            }
            if (window.bounds.bottom > height) {
                height = window.bounds.bottom;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            // A failure inside drawing comes back as an exception and becomes a null result here.
            drawOnUiThread(activity, rootWindows, bitmap);

            return bitmap;
        } catch (Exception e) {
            CyrarixLogger.e(e);
            return null;
        }
    }

    private void drawOnUiThread(Activity activity, final List windows, final Bitmap bitmap) throws Exception {
        final AtomicReference error = new AtomicReference();
        final CountDownLatch latch = new CountDownLatch(1);
        // runOnUiThread runs the task at once when the caller is already on the UI thread, so the
        // latch is already at zero when await is reached.
        activity.runOnUiThread(new DrawWindowsTask(this, windows, bitmap, error, latch));
        // wait for completion
        latch.await();
        Exception e = (Exception) error.get();
        if (e != null) {
            throw e;
        }
    }

    /**
     * Later windows paint over earlier ones, which is why the collector places a base window
     * before the panels that share its token.
     */
    void drawWindows(List<WindowInfo> windows, Bitmap bitmap) {
        for (WindowInfo window : windows) {
            drawWindow(window, bitmap);
        }
    }

    private void drawWindow(WindowInfo window, Bitmap bitmap) {
        // check for dim effect
        if ((window.params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
            // dimAmount is a fraction from 0 to 1, so 0.6 gives alpha 153. The dim is painted over
            // the whole bitmap, darkening every window drawn before this one.
            int opacity = (int) (255 * window.params.dimAmount);
            new Canvas(bitmap).drawARGB(opacity, 0, 0, 0);
        }

        Canvas canvas = new Canvas(bitmap);
        // A fresh canvas is used so the dim fill above is not shifted. The translation places the
        // window at its offset from the origin.
        canvas.translate(window.bounds.left, window.bounds.top);
        window.view.draw(canvas);

        // PixelCopy needs API 24, so on older versions surface areas are left as the view drew
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && window.view instanceof ViewGroup) {
            drawSurfaces((ViewGroup) window.view, canvas);
        }
    }

    /**
     * Walks the hierarchy depth first, copying each SurfaceView and descending into other view
     * groups.
     */
    private void drawSurfaces(ViewGroup view, Canvas canvas) {
        for (int i = 0, size = view.getChildCount(); i < size; i++) {
            View child = view.getChildAt(i);
            if (child instanceof SurfaceView) {
                SurfaceView surface = (SurfaceView) child;
                copySurface(surface, canvas);
            } else if (child instanceof ViewGroup) {
                drawSurfaces((ViewGroup) child, canvas);
            }
        }
    }

    private void copySurface(final SurfaceView surface, final Canvas canvas) {
        // PixelCopy scales the surface to fill its whole destination, so it copies into a bitmap of
        // the surface's size, drawn where the surface sits in its window. A copy that fails or is
        // not done yet leaves that bitmap transparent.
        Bitmap copy = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(surface, copy, new PixelCopyFinishedListener(this), handler);
        // The window-relative position fits this canvas, which is already translated to the
        // window's corner.
        int[] location = new int[2];
        surface.getLocationInWindow(location);
        canvas.drawBitmap(copy, location[0], location[1], null);
    }
}
