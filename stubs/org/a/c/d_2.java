// Stand-in for AChartEngine's SimpleSeriesRenderer (org.achartengine.renderer.SimpleSeriesRenderer,
// obfuscated org.a.c.d): the look of one slice.
package org.a.c;

import android.graphics.Color;

public class d_2 {
    int color = Color.BLUE;

    // setColor(int)
    public void a(int color) {
        this.color = color;
    }

    // A display switch of the series whose effect can't be told from the code; a plain slice has
    // nothing that it would turn on or off.
    public void d(boolean on) {
    }
}
