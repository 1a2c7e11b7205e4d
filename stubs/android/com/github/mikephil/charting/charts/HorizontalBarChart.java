/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bars running left to right: one row an x label, holding a bar of each data set, the longest
 * value filling the row.
 */
public class HorizontalBarChart extends Chart<BarData> {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int rows = mData.getXVals().size();
        float max = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                rows = Math.max(rows, set.getEntryForIndex(i).getXIndex() + 1);
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        int sets = mData.getDataSetCount();
        float pad = dp(4), labelWidth = getWidth() / 4f;
        float rowHeight = (getHeight() - dp(16)) / rows;
        float barHeight = rowHeight * 0.8f / sets;
        float barRoom = getWidth() - labelWidth - dp(40);
        mPaint.setTextSize(Math.min(dp(10), rowHeight * 0.6f));
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float top = e.getXIndex() * rowHeight + s * barHeight + pad;
                // A negative value gets a bar of no length in this stub, while MPAndroidChart
                // draws it on the other side of the zero line.
                float right = labelWidth + (max > 0 ? Math.max(0f, e.getVal()) / max * barRoom : 0f);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(labelWidth, top, right, top + barHeight, mPaint);
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(formatValue(e.getVal(), e, s), right + pad, top + barHeight, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setColor(mData.getValueTextColor());
        for (int x = 0; x < rows; x++) {
            canvas.drawText(xLabel(x), labelWidth - pad, x * rowHeight + rowHeight / 2f + pad, mPaint);
        }
    }
}
