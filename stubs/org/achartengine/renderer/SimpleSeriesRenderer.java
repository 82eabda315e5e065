// Stand-in for AChartEngine's SimpleSeriesRenderer (org.achartengine.renderer.SimpleSeriesRenderer):
// the look of one slice.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
    int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    // A display switch of the series whose effect can't be told from the code; a plain slice has
    // nothing that it would turn on or off.
    public void d(boolean on) {
    }
}
