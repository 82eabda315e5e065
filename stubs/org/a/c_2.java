// Stand-in for AChartEngine's GraphicalView (org.achartengine.GraphicalView, obfuscated org.a.c): the
// view that shows a chart; a tap reaches the click listener that the code sets on it.
package org.a;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class c_2 extends View {
    private final org.a.b.a_2 series;
    private final org.a.c.b_2 renderer;

    c_2(Context context, org.a.b.a_2 series, org.a.c.b_2 renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    // repaint()
    public void d() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas, series, getWidth(), getHeight());
    }
}
