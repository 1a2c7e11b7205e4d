/*
 * Binds Treatment names as plain text rows and keeps a set of tapped entries. onBindViewHolder
 * checks that set to grey a row, so the grey survives scrolling and row recycling. filter rebuilds
 * the caller's list from a copy taken at construction and rebinds every row. The tapped set is
 * kept across filters, since it holds entries rather than positions.
 */
package com.ixtatro.sanjeevani.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Treatment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Plain text list of Treatment names, using the list layout rather than list_symptoms. A tap greys
 * the name; the adapter remembers tapped entries, and no flag is kept on the Treatment.
 */
public class CustomTreatDosageAdapter extends RecyclerView.Adapter<CustomTreatDosageAdapter.MyViewHolder>{

    private List<Treatment> treatmentList = null;
    private ArrayList<Treatment> arrayList = null;
    Dialog dialog = null; private static Context mContext;
    /**
     * Membership uses Treatment's equals and hashCode. Entries are only ever added, on tap, so a
     * tapped row stays grey for the adapter's lifetime.
     */
    private final Set<Treatment> tapped = new HashSet<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        private ColorStateList defaultTextColors;

        public MyViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.checkbox);
            // Captured before any colour change, so rows that are not tapped can be reset to their
            // original text colours when a recycled holder had been greyed.
            defaultTextColors = nameView.getTextColors();
            // Each holder created replaces the adapter's dialog with one built on that row's
            // context.
            dialog = new Dialog(view.getContext());

        }

    }

    public CustomTreatDosageAdapter(List<Treatment> treatmentList) {
        this.treatmentList = treatmentList;
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(treatmentList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list, parent, false);



        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Treatment treatment = treatmentList.get(position);

        // Empty or "null" names hide the row with GONE. The else branch makes it visible again for
        // a reused holder.
        if (treatment.getTreatmentName().equals("null") || (treatment.getTreatmentName().equals(""))) {
            holder.nameView.setVisibility(View.GONE);

        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(treatment.getTreatmentName());
            // The colour is set on both branches because a recycled view keeps the colour of the
            // row it showed before.
            if (tapped.contains(treatment)) {
                holder.nameView.setTextColor(holder.nameView.getContext().getResources().getColor(R.color.grey));
            } else {
                holder.nameView.setTextColor(holder.defaultTextColors);
            }



            holder.nameView.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                // The adapter remembers the tap; no Treatment field is changed.
                tapped.add(treatment);
                // Greys the row at once, without waiting for a rebind.
                holder.nameView.setTextColor(v.getContext().getResources().getColor(R.color.grey));

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return treatmentList.size();
    }

    public List<Treatment> getItemList() {
        return treatmentList;
    }

    /**
     * Case-insensitive substring match in the default locale; an empty text restores all entries
     * of the copy. Tapped entries that a filter drops come back still grey.
     */
    public void filter(String text) {
        String charText = text.toUpperCase(Locale.getDefault());
        Log.d("charText",""+charText);
        treatmentList.clear();
        if (charText.length() == 0) {
            treatmentList.addAll(arrayList);
        } else {
            for (Treatment wp : arrayList) {
                if (wp.getTreatmentName().toUpperCase(Locale.getDefault()).contains(charText)) {
                    treatmentList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
