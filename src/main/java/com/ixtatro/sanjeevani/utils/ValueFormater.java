/*
 * Formats MPAndroidChart data labels and Y-axis labels through one shared DecimalFormat, after
 * truncating the float to an int.
 */
package com.ixtatro.sanjeevani.utils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class ValueFormater implements ValueFormatter, YAxisValueFormatter {

    protected DecimalFormat mFormat;

    public ValueFormater() {
        // Groups digits in threes with no fraction, using the default locale's separator, e.g.
        // 1234567f gives "1,234,567".
        mFormat = new DecimalFormat("###,###,##0");
    }

    public ValueFormater(DecimalFormat format) {
        this.mFormat = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The cast truncates toward zero: 9.99f prints "9" and -0.5f prints "0".
        return mFormat.format((int)value);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format((int)value);
    }
}
