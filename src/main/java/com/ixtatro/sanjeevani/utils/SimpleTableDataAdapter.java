package com.ixtatro.sanjeevani.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableDataAdapter;

/**
 * Rows of strings, one text cell a column. Screens size the array before filling it, so padding
 * rows, null cells and rows shorter than the column count draw as empty cells.
 */
public class SimpleTableDataAdapter extends TableDataAdapter<String[]> {

    public SimpleTableDataAdapter(Context context, String[][] data) {
        super(context, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(getContext());
        int pad = Math.round(8 * getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        String[] row = getRowData(rowIndex);
        if (row != null && columnIndex < row.length && row[columnIndex] != null) {
            textView.setText(row[columnIndex]);
        }
        return textView;
    }
}
