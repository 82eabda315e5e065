// Stand-in for AChartEngine's CategorySeries (org.achartengine.model.CategorySeries): the values of
// a pie chart, one a slice.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final List<Double> values = new ArrayList<>();

    // The title isn't drawn on a plain pie.
    public CategorySeries(String title) {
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
