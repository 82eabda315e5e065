// Stand-in for MPAndroidChart 2's ColorTemplate (com.github.mikephil.charting.utils.ColorTemplate,
// obfuscated charting.j.b): five palettes of distinct, readable colours, and a blue.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] LIBERTY_COLORS = {Color.rgb(52, 101, 164), Color.rgb(115, 210, 22), Color.rgb(245, 121, 0),
            Color.rgb(117, 80, 123), Color.rgb(204, 0, 0)};
    public static final int[] b = {Color.rgb(237, 212, 0), Color.rgb(78, 154, 6), Color.rgb(193, 125, 17),
            Color.rgb(32, 74, 135), Color.rgb(164, 0, 0)};
    public static final int[] PASTEL_COLORS = {Color.rgb(173, 216, 230), Color.rgb(255, 182, 193), Color.rgb(152, 251, 152),
            Color.rgb(255, 218, 185), Color.rgb(221, 160, 221)};
    public static final int[] d = {Color.rgb(255, 99, 71), Color.rgb(255, 215, 0), Color.rgb(60, 179, 113),
            Color.rgb(30, 144, 255), Color.rgb(238, 130, 238)};
    public static final int[] e = {Color.rgb(0, 128, 128), Color.rgb(255, 140, 0), Color.rgb(128, 0, 128),
            Color.rgb(0, 100, 0), Color.rgb(139, 69, 19)};

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
