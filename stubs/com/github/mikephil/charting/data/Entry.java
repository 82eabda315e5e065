// Stand-in for MPAndroidChart 2's Entry (com.github.mikephil.charting.data.Entry, obfuscated
// charting.d.l): one value at an x index.
package com.github.mikephil.charting.data;

public class Entry {
    final float value;

    // Slices follow the entries' order, which is the order of their x indexes here.
    public Entry(float value, int xIndex) {
        this.value = value;
    }
}
