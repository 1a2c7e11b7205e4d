/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/** Writes a value label of a y axis. */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
