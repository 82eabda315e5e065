/*
 * Draws a fixed two-slice pie under an overlay bitmap: a green slice of 140 degrees starting at
 * the top, and a red slice over the remaining 220. The view is sized as a square matching the
 * bitmap's width, and values supplies the oval's insets.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

public class PieChartView extends View {
    int values[];
    /**
     * Field initializers run after the View constructor, so getResources() is usable here, and
     * graphSize follows from this bitmap's width.
     */
    private Bitmap graphBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.graph1, null);
    private int graphSize = graphBitmap.getWidth();
    public float left;
    public float top;
    public float right;
    public float bottom;

    // Constructor
    public PieChartView(Context context, int values[]) {
        super(context);
        this.values = values;
        // Only the first four entries are read; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        left = values[0];
        top = values[1];
        right = values[2];
        bottom = values[3];
        setLayoutParams(new ViewGroup.LayoutParams(graphSize, graphSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.BLUE);
        p.setStrokeWidth(0.5f);

        // transparent background
        Paint paint = new Paint();
        paint.setAlpha(0);
        canvas.drawColor(paint.getColor());
        // The oval is inset by left and top on both sides, so right and bottom are not used in
        // drawing. Example: graphSize 200 with left 10 and top 10 gives the oval
        // (10,10)-(190,190).
        RectF oval = new RectF(left, top, graphSize - left, graphSize - top);

        p.setColor(Color.GREEN);
        // Canvas angles start at three o'clock and run clockwise, so 270 is the top of the oval.
        canvas.drawArc(oval, 270, 140, true, p);

        p.setColor(Color.RED);
        // Starts where the green arc ends (270 + 140 = 410, i.e. 50) and fills the other 220 degrees.
        canvas.drawArc(oval, 50, 220, true, p);
        // The bitmap is drawn last so it lies over both slices.
        canvas.drawBitmap(graphBitmap, 0, 0, null);

    }
}
