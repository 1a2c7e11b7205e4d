/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.data;

/** One bar: its length and the x label index it stands at. */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
