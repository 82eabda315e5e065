// Stand-in for AChartEngine's ChartFactory (org.achartengine.ChartFactory, obfuscated org.a.a).
package org.a;

import android.content.Context;

public class a_2 {
    // getPieChartView(Context, CategorySeries, DefaultRenderer)
    public static c_2 a(Context context, org.a.b.a_2 series, org.a.c.b_2 renderer) {
        return new c_2(context, series, renderer);
    }
}
