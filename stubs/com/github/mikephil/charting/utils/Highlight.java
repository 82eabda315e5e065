// Stand-in for MPAndroidChart 2's Highlight (com.github.mikephil.charting.utils.Highlight, obfuscated
// charting.j.f): a slice singled out on the chart.
package com.github.mikephil.charting.utils;

public class Highlight {
}
