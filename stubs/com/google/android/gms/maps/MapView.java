// Stand-in for Google Maps' MapView (play-services-maps), which needs the Play services app, a host
// that isn't here: a plain view that draws its GoogleMap's circles, lines and markers (and the
// my-location dot) over a flat background in a Mercator projection, pans on a drag, shows a marker's
// info window on a tap, drags a draggable marker after a long press and otherwise passes a long press
// to the map's long-click listener; getMapAsync hands the map on from the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class MapView extends FrameLayout {
    // background of each map type: none, normal, satellite, terrain, hybrid
    private static final int[] BACKGROUNDS = {0xFFEEEEEE, 0xFFF2EFE9, 0xFF3B4F3A, 0xFFDCE8D2, 0xFF4A5540};

    private final GoogleMap map;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private Marker dragged;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(context);
        map.view = this;
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Marker marker = markerAt(e.getX(), e.getY());
                if (marker != null) {
                    showInfoWindow(marker);
                } else {
                    hideInfoWindow();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (dragged == null) {
                    map.moveCamera(CameraUpdateFactory.newLatLng(fromScreen(getWidth() / 2f + dx, getHeight() / 2f + dy)));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Marker marker = markerAt(e.getX(), e.getY());
                if (marker != null && marker.isDraggable()) {
                    dragged = marker;
                    if (map.dragListener != null) {
                        map.dragListener.onMarkerDragStart(marker);
                    }
                } else if (map.longClickListener != null) {
                    map.longClickListener.onMapLongClick(fromScreen(e.getX(), e.getY()));
                }
            }
        });
    }

    // The plain map has nothing running in the background to start, pause or stop.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragged != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                dragged.setPosition(fromScreen(event.getX(), event.getY()));
                invalidate();
                if (map.dragListener != null) {
                    map.dragListener.onMarkerDrag(dragged);
                }
                return true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Marker marker = dragged;
                dragged = null;
                if (map.dragListener != null) {
                    map.dragListener.onMarkerDragEnd(marker);
                }
                return true;
            }
        }
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUNDS[map.mapType >= 0 && map.mapType < BACKGROUNDS.length ? map.mapType : GoogleMap.MAP_TYPE_NORMAL]);
        for (CircleOptions circle : map.circles) {
            PointF center = toScreen(circle.getCenter());
            float radius = metresToPixels(circle.getRadius(), circle.getCenter().latitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
            if (circle.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(Color.BLACK);
                canvas.drawCircle(center.x, center.y, radius, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);
        paint.setColor(Color.BLACK);
        for (PolylineOptions line : map.polylines) {
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                PointF a = toScreen(points.get(i - 1));
                PointF b = toScreen(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            Bitmap icon = marker.getIcon().getBitmap();
            PointF p = toScreen(marker.getPosition());
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        }
        Location me = map.getMyLocation();
        if (me != null) {
            PointF p = toScreen(new LatLng(me.getLatitude(), me.getLongitude()));
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            paint.setColor(0xFF1A73E8);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    void showInfoWindow(Marker marker) {
        hideInfoWindow();
        View window = null;
        if (map.infoWindowAdapter != null) {
            window = map.infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = map.infoWindowAdapter.getInfoContents(marker);
                if (window != null) {
                    window.setBackgroundColor(Color.WHITE);
                }
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            int pad = (int) (8 * density);
            text.setPadding(pad, pad, pad, pad);
            window = text;
        }
        if (window == null) {
            return;
        }
        window.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        PointF p = toScreen(marker.getPosition());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.max(0, (int) (p.x - window.getMeasuredWidth() / 2f));
        params.topMargin = Math.max(0, (int) (p.y - marker.getIcon().getBitmap().getHeight() - window.getMeasuredHeight()));
        addView(window, params);
        infoWindow = window;
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }

    private Marker markerAt(float x, float y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Bitmap icon = marker.getIcon().getBitmap();
            PointF p = toScreen(marker.getPosition());
            if (Math.abs(x - p.x) <= Math.max(icon.getWidth() / 2f, 12 * density)
                    && y <= p.y + 4 * density && y >= p.y - Math.max(icon.getHeight(), 24 * density)) {
                return marker;
            }
        }
        return null;
    }

    // Web Mercator: the whole world is 256 dp wide at zoom 0 and doubles with each zoom step.
    private double worldSize() {
        return 256 * Math.pow(2, map.zoom) * density;
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    PointF toScreen(LatLng point) {
        return new PointF((float) (worldX(point.longitude) - worldX(map.target.longitude) + getWidth() / 2.0),
                (float) (worldY(point.latitude) - worldY(map.target.latitude) + getHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double wx = x - getWidth() / 2.0 + worldX(map.target.longitude);
        double wy = y - getHeight() / 2.0 + worldY(map.target.latitude);
        double longitude = wx / worldSize() * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
        return new LatLng(latitude, longitude);
    }

    private float metresToPixels(double metres, double latitude) {
        double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(latitude)) / worldSize();
        return (float) (metres / metresPerPixel);
    }
}
