package com.cyrarix.sdk.core.util.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.io.ByteArrayOutputStream;

/**
 * Name, version, package and icon of the app that hosts the library.
 */
public final class ApplicationDetails {
    private static final int DEFAULT_ICON_SIZE = 96;

    private final Context context;

    public ApplicationDetails(Context context) {
        this.context = context;
    }

    public String appName() {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * The manifest's versionName, or null if the package can't be read.
     */
    public String appVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CyrarixLogger.d(e);
            return null;
        }
    }

    public String appBundle() {
        return context.getPackageName();
    }

    /**
     * The launcher icon as PNG bytes, or null if it can't be drawn.
     */
    public byte[] appIcon() {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
            int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : DEFAULT_ICON_SIZE;
            int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : DEFAULT_ICON_SIZE;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, width, height);
            icon.draw(new Canvas(bitmap));
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            bitmap.recycle();
            return output.toByteArray();
        } catch (RuntimeException e) {
            CyrarixLogger.d(e);
            return null;
        }
    }
}
