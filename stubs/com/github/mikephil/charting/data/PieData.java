// Stand-in for MPAndroidChart 2's PieData (com.github.mikephil.charting.data.PieData, obfuscated
// charting.d.p): the slice names with their data set, and how the values are written; it draws
// the slices for PieChart.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.PercentFormatter;

import java.util.List;

public class PieData {
    final List<String> xValues;
    final PieDataSet dataSet;
    private PercentFormatter formatter;
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;
    private boolean drawValues = true;

    public PieData(List<String> xValues, PieDataSet dataSet) {
        this.xValues = xValues;
        this.dataSet = dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    // in dp
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    // setDrawValues(boolean)
    public void a(boolean enabled) {
        drawValues = enabled;
    }

    public String[] names() {
        return xValues.toArray(new String[0]);
    }

    public int[] colors() {
        int[] colors = new int[dataSet.entries.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = dataSet.colors.isEmpty() ? Color.GRAY : dataSet.colors.get(i % dataSet.colors.size());
        }
        return colors;
    }

    // Draws the slices in oval from startAngle; values are written as percentages of the total when
    // asked, through the formatter where one is set.
    public void draw(Canvas canvas, RectF oval, float startAngle, boolean percent, float density) {
        float total = 0;
        for (Entry entry : dataSet.entries) {
            total += Math.max(0, entry.value);
        }
        if (total <= 0) {
            return;
        }
        int[] colors = colors();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(valueTextSize * density);
        float angle = startAngle;
        float radius = oval.width() / 2;
        for (int i = 0; i < dataSet.entries.size(); i++) {
            float value = Math.max(0, dataSet.entries.get(i).value);
            float sweep = value / total * 360;
            paint.setColor(colors[i]);
            canvas.drawArc(oval, angle + dataSet.sliceSpace / 2, Math.max(0, sweep - dataSet.sliceSpace), true, paint);
            if (drawValues) {
                float shown = percent ? value / total * 100 : value;
                String text = formatter != null ? formatter.format(shown) : String.valueOf(shown);
                double middle = Math.toRadians(angle + sweep / 2);
                paint.setColor(valueTextColor);
                canvas.drawText(text, (float) (oval.centerX() + Math.cos(middle) * radius * 0.65),
                        (float) (oval.centerY() + Math.sin(middle) * radius * 0.65) + paint.getTextSize() / 3, paint);
            }
            angle += sweep;
        }
    }
}
