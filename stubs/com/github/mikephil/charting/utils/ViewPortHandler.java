/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here: only the
 * type of the chart's view port a value formatter is handed. The app draws no chart with it.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
