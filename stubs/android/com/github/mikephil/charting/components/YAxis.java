/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.components;

/** A y axis. The stand-in charts draw none, so it holds no settings. */
public class YAxis {
}
