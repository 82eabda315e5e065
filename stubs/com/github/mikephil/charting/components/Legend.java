// Stand-in for MPAndroidChart 2's Legend (com.github.mikephil.charting.components.Legend, obfuscated
// charting.c.c_2): a square of each slice's colour with its label, drawn right of the chart's centre.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Legend {
    public enum LegendPosition { RIGHT_OF_CHART_CENTER }

    public enum LegendForm { SQUARE }

    private String[] labels = new String[0];
    private int[] colors = new int[0];
    private float formSize = 8f;
    private float textSize = 10f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 3f;
    private boolean enabled = true;

    // the labels shown
    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    // Right of the chart's centre is the only place the plain legend goes.
    public void setPosition(LegendPosition position) {
    }

    // Squares are the only form the plain legend draws.
    public void setForm(LegendForm form) {
    }

    // setFormSize(float), in dp
    public void a(float size) {
        formSize = size;
    }

    // setTextSize(float), in dp
    public void e(float size) {
        textSize = size;
    }

    // setXEntrySpace(float), in dp
    public void b(float space) {
        xEntrySpace = space;
    }

    // setYEntrySpace(float), in dp
    public void f(float space) {
        yEntrySpace = space;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // what PieChart.setData gives it: the slices' names and colours
    public void set(String[] labels, int[] colors) {
        this.labels = labels;
        this.colors = colors;
    }

    public void draw(Canvas canvas, float left, float centerY, float density) {
        if (!enabled) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize * density);
        float line = Math.max(formSize, textSize) * density + yEntrySpace * density;
        float top = centerY - line * labels.length / 2;
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == null || labels[i].isEmpty()) {
                continue;
            }
            float y = top + i * line;
            paint.setColor(colors.length == 0 ? Color.GRAY : colors[i % colors.length]);
            canvas.drawRect(left, y, left + formSize * density, y + formSize * density, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(labels[i], left + (formSize + xEntrySpace) * density, y + formSize * density, paint);
        }
    }
}
