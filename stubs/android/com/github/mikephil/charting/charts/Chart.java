/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view: keeps its data, draws it in plain shapes (no animation or axes) and tells
 * the selection listener when a value is selected.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {

    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mDescription = "";
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data, so the chart shows its no-data text. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Redraws from the data, which may have changed since setData. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** The stand-in does not animate: the chart is drawn at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /**
     * Selects the entry at this x index of the given data set and tells the listener:
     * onValueSelected with it, or onNothingSelected when that data set holds no entry there.
     */
    public void highlightValue(int xIndex, int dataSetIndex) {
        Highlight h = new Highlight(xIndex, dataSetIndex);
        Entry e = mData == null ? null : mData.getEntryForHighlight(h);
        if (mSelectionListener == null) {
            return;
        }
        if (e == null) {
            mSelectionListener.onNothingSelected();
        } else {
            mSelectionListener.onValueSelected(e, dataSetIndex, h);
        }
    }

    /** The value text for an entry, through the data's formatter when one is set. */
    protected String formatValue(float value, Entry e, int dataSetIndex) {
        ValueFormatter f = mData.getValueFormatter();
        return f != null ? f.getFormattedValue(value, e, dataSetIndex, mViewPortHandler) : String.valueOf(value);
    }

    /** The label of an x index, or "" when the x labels have none there. */
    protected String xLabel(int xIndex) {
        return xIndex >= 0 && xIndex < mData.getXVals().size() ? String.valueOf(mData.getXVals().get(xIndex)) : "";
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected boolean isEmpty() {
        if (mData == null) {
            return true;
        }
        for (IDataSet set : mData.getDataSets()) {
            if (set != null && set.getEntryCount() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(12));
        if (isEmpty()) {
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawChart(canvas);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(dp(9));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - dp(4), getHeight() - dp(4), mPaint);
    }

    /** Draws the data, which holds at least one entry. */
    protected abstract void drawChart(Canvas canvas);
}
