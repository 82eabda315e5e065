// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps): a plain pin in the given hue
// (degrees on the colour wheel), or a given bitmap.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class BitmapDescriptorFactory {
    public static final float HUE_ORANGE = 30.0f;
    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_AZURE = 210.0f;
    public static final float HUE_BLUE = 240.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int width = Math.max(1, (int) (20 * density));
        int height = Math.max(1, (int) (30 * density));
        Bitmap pin = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pin);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        float r = width / 2f;
        Path point = new Path();
        point.moveTo(r * 0.2f, r * 1.4f);
        point.lineTo(r * 1.8f, r * 1.4f);
        point.lineTo(r, height);
        point.close();
        canvas.drawPath(point, paint);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.argb(140, 0, 0, 0));
        canvas.drawCircle(r, r, r / 3, paint);
        return new BitmapDescriptor(pin);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
