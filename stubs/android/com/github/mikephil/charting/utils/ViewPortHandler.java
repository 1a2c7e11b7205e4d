/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.utils;

/** The drawing area handed to value formatters. The stand-in charts draw on the whole view. */
public class ViewPortHandler {
}
