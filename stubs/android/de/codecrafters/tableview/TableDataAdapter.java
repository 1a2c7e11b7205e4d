/*
 * Stand-in for the codecrafters TableView 2.8 API (no registry serves it), written from this app's calls.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Holds the rows of a TableView and makes the cell of each row and column. */
public abstract class TableDataAdapter<T> {

    private final Context context;
    private final List<T> data;

    public TableDataAdapter(Context context, T[] data) {
        this(context, new ArrayList<T>(Arrays.asList(data)));
    }

    public TableDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    /** A cell; the TableView asks for every column of its column model, in every row. */
    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}
