package com.cyrarix.sdk.core;

import android.app.ActivityManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Checks at a fixed period whether the app's process is visible to the user and reports each
 * change: going to the background pauses the library, coming back resumes it.
 */
public final class ForegroundAppController {
    public interface ForegroundCallback {
        void onPauseSDK();

        void onResumeSDK();
    }

    private final ScheduledExecutorService scheduler;
    private final int checkPeriodMs;
    final ForegroundCallback callback;
    /**
     * Null until the first check.
     */
    Boolean foreground;

    public ForegroundAppController(ScheduledExecutorService scheduler, int checkPeriodMs, ForegroundCallback callback) {
        this.scheduler = scheduler;
        this.checkPeriodMs = checkPeriodMs;
        this.callback = callback;
    }

    public void start() {
        scheduler.scheduleWithFixedDelay(new ForegroundCheckTask(this), checkPeriodMs, checkPeriodMs, TimeUnit.MILLISECONDS);
    }

    static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    static final class ForegroundCheckTask implements Runnable {
        final ForegroundAppController controller;

        ForegroundCheckTask(ForegroundAppController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            boolean foreground = isAppInForeground();
            if (controller.foreground != null && controller.foreground == foreground) {
                return;
            }
            controller.foreground = foreground;
            if (foreground) {
                controller.callback.onResumeSDK();
            } else {
                controller.callback.onPauseSDK();
            }
        }
    }
}
