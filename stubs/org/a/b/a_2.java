// Stand-in for AChartEngine's CategorySeries (org.achartengine.model.CategorySeries, obfuscated
// org.a.b.a): the values of a pie chart, one a slice.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<Double> values = new ArrayList<>();

    // The title isn't drawn on a plain pie.
    public a_2(String title) {
    }

    // add(double)
    public void a(double value) {
        values.add(value);
    }

    // getValue(int)
    public double b(int index) {
        return values.get(index);
    }

    // getItemCount()
    public int c() {
        return values.size();
    }
}
