// Stand-in for MPAndroidChart 2's PieDataSet (com.github.mikephil.charting.data.PieDataSet,
// obfuscated charting.d.q): the slices' values and colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    final List<Entry> entries;
    final List<Integer> colors = new ArrayList<>();
    float sliceSpace;

    // The label names the set in a legend of several sets; a pie has one.
    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    // degrees left between slices
    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }
}
