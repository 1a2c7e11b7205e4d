/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.interfaces.datasets;

/** A data set drawn as bars. */
public interface IBarDataSet extends IDataSet {
}
