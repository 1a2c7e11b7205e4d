/*
 * Stand-in for MPAndroidChart 2.x (no registry serves it), written from this app's calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * A pie of solid slices, drawn clockwise from the top in entry order, over a legend that names
 * each x label beside a square of its slice's colour. A slice's place in that order is its x
 * index: a tap on the n-th slice selects x index n (highlightValue(n, 0)).
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawSliceText = true;
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Writes each slice's value as its share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    /** Writes each slice's x label beside its value. */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
        invalidate();
    }

    /** Radius of the see-through ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
        invalidate();
    }

    /** The height of the pie's area: the view less the legend and the description line below. */
    private float pieHeight() {
        return isEmpty() ? getHeight() : getHeight() - legend(null, 0f) - dp(14);
    }

    /** The pie's radius in an area of this height (pieHeight, which lays out the legend). */
    private float radius(float pieHeight) {
        return Math.min(getWidth(), pieHeight) / 2f - dp(8);
    }

    /**
     * Lays out the legend from the top given, row after row as the width allows, draws it when a
     * canvas is given, and returns its height.
     */
    private float legend(Canvas canvas, float top) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float box = dp(10), gap = dp(6), line = dp(18), left = dp(8), x = left, y = 0f;
        mPaint.setTextSize(dp(12));
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < mData.getXVals().size(); i++) {
            String label = xLabel(i);
            float width = box + gap + mPaint.measureText(label) + dp(12);
            if (x > left && x + width > getWidth()) {
                x = left;
                y += line;
            }
            if (canvas != null) {
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x, top + y + (line - box) / 2f, x + box, top + y + (line + box) / 2f, mPaint);
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(label, x + box + gap, top + y + line / 2f + dp(4), mPaint);
            }
            x += width;
        }
        return y + line;
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float height = pieHeight(), cx = getWidth() / 2f, cy = height / 2f, r = radius(height);
        legend(canvas, height);
        float total = total(set);
        if (r <= 0 || total <= 0) {
            return;
        }
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float start = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getVal()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, mPaint);
            start += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, r * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * mHoleRadiusPercent / 100f, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(mData.getValueTextSize()));
        mPaint.setColor(mData.getValueTextColor());
        float textRadius = mDrawHole ? r * (1f + mHoleRadiusPercent / 100f) / 2f : r * 0.6f;
        start = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getVal()) / total * 360f;
            double mid = Math.toRadians(start + sweep / 2f);
            float value = mUsePercentValues ? Math.abs(e.getVal()) / total * 100f : e.getVal();
            String text = formatValue(value, e, 0) + (mUsePercentValues ? " %" : "");
            if (mDrawSliceText) {
                text = xLabel(e.getXIndex()) + " " + text;
            }
            canvas.drawText(text, cx + textRadius * (float) Math.cos(mid), cy + textRadius * (float) Math.sin(mid), mPaint);
            start += sweep;
        }
    }

    /** A tap on a slice selects it by its place in the pie; a tap off the slices selects nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        performClick();
        float height = pieHeight(), r = radius(height);
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - height / 2f;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        PieDataSet set = isEmpty() ? null : mData.getDataSetByIndex(0);
        float total = set == null ? 0f : total(set);
        float hole = mDrawHole ? r * mHoleRadiusPercent / 100f : 0f;
        if (total <= 0 || dist > r || dist < hole) {
            highlightValue(-1, 0);
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - 270f) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += Math.abs(set.getEntryForIndex(i).getVal()) / total * 360f;
            if (angle < end || i == set.getEntryCount() - 1) {
                highlightValue(i, 0);
                break;
            }
        }
        return true;
    }
}
