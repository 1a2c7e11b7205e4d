/*
 * Stand-in for the codecrafters TableView 2.8 API (no registry serves it), written from this app's calls.
 */
package de.codecrafters.tableview.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The number of columns and the width of each in dp, with one default for the columns not set. */
public class TableColumnDpWidthModel {

    private final Context context;
    private final int columnCount;
    private final int defaultColumnWidthDp;
    private final Map<Integer, Integer> columnWidthsDp = new HashMap<Integer, Integer>();

    public TableColumnDpWidthModel(Context context, int columnCount, int defaultColumnWidthDp) {
        this.context = context;
        this.columnCount = columnCount;
        this.defaultColumnWidthDp = defaultColumnWidthDp;
    }

    public void setColumnWidth(int columnIndex, int columnWidthDp) {
        columnWidthsDp.put(columnIndex, columnWidthDp);
    }

    public int getColumnCount() {
        return columnCount;
    }

    /** The width of a column in pixels. */
    public int getColumnWidth(int columnIndex) {
        Integer dp = columnWidthsDp.get(columnIndex);
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((dp != null ? dp : defaultColumnWidthDp) * density);
    }
}
