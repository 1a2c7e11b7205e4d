/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Ready-made colour sets for data sets. */
public class ColorTemplate {

    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 80, 110), Color.rgb(250, 160, 50), Color.rgb(240, 210, 60),
            Color.rgb(110, 190, 90), Color.rgb(60, 150, 220)
    };

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 60), Color.rgb(250, 120, 0), Color.rgb(250, 200, 20),
            Color.rgb(40, 150, 60), Color.rgb(30, 100, 180), Color.rgb(130, 70, 170)
    };
}
