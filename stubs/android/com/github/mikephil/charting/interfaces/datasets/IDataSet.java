/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** What the chart reads from a data set to draw and select its entries. */
public interface IDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** The entry whose x index is the one given, or null. */
    Entry getEntryForXIndex(int xIndex);

    int getColor(int index);
}
