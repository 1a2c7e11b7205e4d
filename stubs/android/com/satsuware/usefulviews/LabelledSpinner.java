/*
 * Stand-in for satsuware's LabelledSpinner (no registry serves it), written from this app's calls.
 */
package com.satsuware.usefulviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

/**
 * A label above a Spinner. The Spinner's selections are passed on to the OnItemChosenListener
 * with this view as the first argument; as with any Spinner, setting items selects position 0,
 * which is reported once the view is laid out. The label text may come from a "labelText"
 * attribute in the layout.
 */
public class LabelledSpinner extends LinearLayout {

    /** Told when an item of the spinner is chosen, or when nothing is. */
    public interface OnItemChosenListener {

        void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id);

        void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView);
    }

    private final TextView label;
    private final Spinner spinner;
    private OnItemChosenListener onItemChosenListener;

    public LabelledSpinner(Context context) {
        this(context, null);
    }

    public LabelledSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelledSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        label = new TextView(context);
        spinner = new Spinner(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("labelText".equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                label.setText(res != 0 ? context.getString(res) : attrs.getAttributeValue(i));
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onItemChosenListener != null) {
                    onItemChosenListener.onItemChosen(LabelledSpinner.this, parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (onItemChosenListener != null) {
                    onItemChosenListener.onNothingChosen(LabelledSpinner.this, parent);
                }
            }
        });
    }

    /** Fills the spinner with these items, shown by their toString(). */
    @SuppressWarnings("unchecked")
    public void setItemsArray(List<?> items) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getContext(),
                android.R.layout.simple_spinner_item, (List<Object>) items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        onItemChosenListener = listener;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /** The label's text; "" when there is none, never null. */
    public CharSequence getLabelText() {
        return label.getText();
    }

    /**
     * Chooses the item at this position, as a user would; the listener hears of it from the
     * main looper. (Under Robolectric, Spinner.setSelection(int) would also report it at once.)
     */
    public void setSelection(int position) {
        spinner.setSelection(position, false);
    }
}
