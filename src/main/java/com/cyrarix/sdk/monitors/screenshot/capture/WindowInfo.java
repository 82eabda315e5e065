/*
 * Bundles a window root view with its bounds and layout params. The token and type checks drive
 * the collector's reordering of panels and base application windows.
 */
package com.cyrarix.sdk.monitors.screenshot.capture;

import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

final class WindowInfo {
    final View view;
    final Rect bounds;
    final WindowManager.LayoutParams params;

    WindowInfo(View view, Rect bounds, WindowManager.LayoutParams params) {
        this.view = view;
        this.bounds = bounds;
        this.params = params;
    }

    /**
     * The collector compares tokens by identity to pair windows that belong together.
     */
    IBinder token() {
        return params.token;
    }

    boolean isBaseApplication() {
        return params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    boolean isPanel() {
        return params.type == WindowManager.LayoutParams.TYPE_APPLICATION;
    }
}
