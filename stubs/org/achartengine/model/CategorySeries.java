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

    public void add(double value) {
        values.add(value);
    }

    public double getValue(int index) {
        return values.get(index);
    }

    public int getItemCount() {
        return values.size();
    }
}
