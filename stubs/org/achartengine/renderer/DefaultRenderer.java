// Stand-in for AChartEngine's DefaultRenderer (org.achartengine.renderer.DefaultRenderer): the look
// of a pie chart, which it draws plainly: one slice a value, in the colour of the slice renderer of
// the same index, from the start angle, each labelled with its value.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.model.CategorySeries;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> sliceRenderers = new ArrayList<>();
    private float scale = 1f;
    private float startAngle;
    private int labelsColor = Color.LTGRAY;
    private float labelsTextSize = 10f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        sliceRenderers.add(renderer);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStartAngle(float angle) {
        this.startAngle = angle;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    // Six display switches (zoom, pan, legend, ...) whose mapping can't be told from the code; a plain
    // pie that doesn't zoom or pan shows the same with any of them.
    public void a(boolean on) {
    }

    public void c(boolean on) {
    }

    public void h(boolean on) {
    }

    public void n(boolean on) {
    }

    public void o(boolean on) {
    }

    public void q(boolean on) {
    }

    // Draws the series as a pie centred in width x height.
    public void draw(Canvas canvas, CategorySeries series, int width, int height) {
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += Math.max(0, series.getValue(i));
        }
        if (total <= 0) {
            return;
        }
        float radius = Math.min(Math.min(width, height) * 0.35f * scale, Math.min(width, height) / 2f);
        RectF oval = new RectF(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius);
        paint.setTextSize(labelsTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = startAngle;
        for (int i = 0; i < series.getItemCount(); i++) {
            float sweep = (float) (Math.max(0, series.getValue(i)) / total * 360);
            paint.setColor(sliceRenderers.isEmpty() ? Color.BLUE : sliceRenderers.get(i % sliceRenderers.size()).color);
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            paint.setColor(labelsColor);
            canvas.drawText(String.valueOf(Math.round(series.getValue(i) * 100) / 100.0),
                    (float) (width / 2f + Math.cos(middle) * radius * 0.6),
                    (float) (height / 2f + Math.sin(middle) * radius * 0.6) + labelsTextSize / 3, paint);
            angle += sweep;
        }
    }
}
