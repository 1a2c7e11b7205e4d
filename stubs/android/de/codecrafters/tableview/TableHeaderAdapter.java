/*
 * Stand-in for the codecrafters TableView 2.8 API (no registry serves it), written from this app's calls.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes the header cell of each column of a TableView. */
public abstract class TableHeaderAdapter {

    private final Context context;

    public TableHeaderAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The header cell of a column; the TableView asks for every column of its column model. */
    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);
}
