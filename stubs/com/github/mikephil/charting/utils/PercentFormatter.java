// Stand-in for MPAndroidChart 2's PercentFormatter (com.github.mikephil.charting.utils.PercentFormatter,
// obfuscated charting.j.h): writes a value with one decimal and a percent sign.
package com.github.mikephil.charting.utils;

import java.util.Locale;

public class PercentFormatter {
    public String format(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
