/*
 * Stand-in for the codecrafters TableView 2.8 API (no registry serves it), written from this app's calls.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

/**
 * A table: child 0 is the header row, child 1 a ScrollView whose LinearLayout holds the data rows.
 * Each row is a clickable horizontal LinearLayout of the adapter's cells, one a column of the
 * column model; a click on row i calls every data click listener with (i, getRowData(i)).
 * Setting an adapter or the column model lays the table out again. Given an unbounded width (in a
 * HorizontalScrollView), the table takes the full width of its columns.
 */
public class TableView<T> extends LinearLayout {

    private final LinearLayout headerRow;
    private final LinearLayout dataRows;
    private final List<TableDataClickListener<T>> dataClickListeners = new ArrayList<TableDataClickListener<T>>();
    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter<T> dataAdapter;
    private TableColumnDpWidthModel columnModel;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        headerRow.setBackgroundColor(Color.LTGRAY);
        addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        dataRows = new LinearLayout(context);
        dataRows.setOrientation(VERTICAL);
        scroll.addView(dataRows, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        renderHeader();
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        renderData();
    }

    public void setColumnModel(TableColumnDpWidthModel columnModel) {
        this.columnModel = columnModel;
        renderHeader();
        renderData();
    }

    public void addDataClickListener(TableDataClickListener<T> listener) {
        dataClickListeners.add(listener);
    }

    public void setHeaderBackgroundColor(int color) {
        headerRow.setBackgroundColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int width = getPaddingLeft() + getPaddingRight();
            for (int c = 0; c < columnCount(); c++) {
                width += columnModel.getColumnWidth(c);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int columnCount() {
        return columnModel == null ? 0 : columnModel.getColumnCount();
    }

    private LayoutParams cellParams(int columnIndex) {
        return new LayoutParams(columnModel.getColumnWidth(columnIndex), LayoutParams.WRAP_CONTENT);
    }

    private void renderHeader() {
        headerRow.removeAllViews();
        if (headerAdapter == null) {
            return;
        }
        for (int c = 0; c < columnCount(); c++) {
            headerRow.addView(headerAdapter.getHeaderView(c, headerRow), cellParams(c));
        }
    }

    /**
     * Every row and its cells are built here at once, and rebuilt in full on each call, so changes
     * to the adapter's list show only after the adapter or column model is set again. The
     * library's TableView instead gives its data adapter, an ArrayAdapter, to a ListView, which
     * makes rows as they scroll into view.
     */
    private void renderData() {
        dataRows.removeAllViews();
        if (dataAdapter == null) {
            return;
        }
        final TableDataAdapter<T> adapter = dataAdapter;
        for (int r = 0; r < adapter.getData().size(); r++) {
            final int rowIndex = r;
            LinearLayout row = new LinearLayout(getContext());
            row.setBackgroundColor(r % 2 == 0 ? Color.WHITE : Color.rgb(236, 236, 236));
            row.setClickable(true);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    T rowData = adapter.getRowData(rowIndex);
                    for (TableDataClickListener<T> l : new ArrayList<TableDataClickListener<T>>(dataClickListeners)) {
                        l.onDataClicked(rowIndex, rowData);
                    }
                }
            });
            for (int c = 0; c < columnCount(); c++) {
                row.addView(adapter.getCellView(r, c, row), cellParams(c));
            }
            dataRows.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
