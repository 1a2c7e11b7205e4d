/*
 * Stand-in for the codecrafters TableView 2.8 API (no registry serves it), written from this app's calls.
 */
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableDataAdapter;

/** Rows of strings, one text cell a column; a missing row, column or value is an empty cell. */
public class SimpleTableDataAdapter extends TableDataAdapter<String[]> {

    public SimpleTableDataAdapter(Context context, String[][] data) {
        super(context, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        TextView cell = new TextView(getContext());
        int pad = Math.round(8 * getContext().getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        String[] row = getRowData(rowIndex);
        if (row != null && columnIndex < row.length && row[columnIndex] != null) {
            cell.setText(row[columnIndex]);
        }
        return cell;
    }
}
