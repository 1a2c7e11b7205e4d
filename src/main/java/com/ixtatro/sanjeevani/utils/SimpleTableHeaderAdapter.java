/*
 * Builds a padded, bold TextView for each header column from the array given at construction.
 */
package com.ixtatro.sanjeevani.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableHeaderAdapter;

/**
 * One bold text cell a column. Tables may have more columns than headers; those get an empty
 * header cell.
 */
public class SimpleTableHeaderAdapter extends TableHeaderAdapter {

    private final String[] headers;

    public SimpleTableHeaderAdapter(Context context, String[] headers) {
        super(context);
        this.headers = headers;
    }

    @Override
    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(getContext());
        // Eight dp converted to pixels, for example 16 px on each side at density 2.0.
        int pad = Math.round(8 * getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        // With three headers and five columns, columns 3 and 4 get a blank cell.
        if (columnIndex < headers.length) {
            textView.setText(headers[columnIndex]);
        }
        return textView;
    }
}
