// Stand-in for MPAndroidChart 2's PieChart (com.github.mikephil.charting.charts.PieChart): a plain
// view that draws its data's slices, values, legend and description; it doesn't animate or rotate.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.Highlight;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private final float density;
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean holeTransparent;
    private float holeRadiusPercent = 50f;
    private String description = "";
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        holeTransparent = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // The plain chart has no centre text to draw.
    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    // The plain chart isn't turned by touch.
    public void setRotationEnabled(boolean enabled) {
    }

    public void setData(PieData data) {
        this.data = data;
        legend.set(data.names(), data.colors());
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    // The plain chart shows its final state at once.
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    // The plain chart singles out no slice.
    public void highlightValues(Highlight[] highlights) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float radius = Math.min(width * 0.6f, height) / 2 * 0.9f;
        float cx = width * 0.3f > radius ? width * 0.3f : radius;
        float cy = height / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        data.draw(canvas, oval, rotationAngle, usePercentValues, density);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawHole) {
            paint.setColor(holeTransparent ? Color.TRANSPARENT : Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100, paint);
        }
        legend.draw(canvas, cx + radius + 8 * density, cy, density);
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, width - 4 * density, height - 4 * density, paint);
        }
    }
}
