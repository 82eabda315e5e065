// Stand-in for AChartEngine's ChartFactory (org.achartengine.ChartFactory).
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {
    // getPieChartView(Context, CategorySeries, DefaultRenderer)
    public static GraphicalView a(Context context, CategorySeries series, DefaultRenderer renderer) {
        return new GraphicalView(context, series, renderer);
    }
}
