/*
 * Marks tapped prescriptions by storing the Prescription objects in a set rather than by position,
 * so the grey text follows an entry through filtering and row recycling. Each bind picks grey or
 * the row's saved default colours from that set. filter() clears and refills the caller's list in
 * place from the copy taken at construction.
 */
package com.ixtatro.sanjeevani.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Prescription;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Read-only list of prescription names shown as plain text. Tapping a row greys its text, and the adapter remembers the tapped rows.
 */
public class CustomPresDosageAdapter extends RecyclerView.Adapter<CustomPresDosageAdapter.MyViewHolder> {

    private List<Prescription> prescriptionList = null;
    private ArrayList<Prescription> arrayList = null;
    Context context = null;
    /**
     * Membership uses Prescription's equals and hashCode; entries are added and never removed, so
     * a mark lasts for the adapter's lifetime.
     */
    private final Set<Prescription> tapped = new HashSet<>();

    public CustomPresDosageAdapter(List<Prescription> prescriptionList) {
        this.prescriptionList = prescriptionList;
        arrayList = new ArrayList<>();
        arrayList.addAll(prescriptionList);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        /**
         * Saved when the holder is built so a reused holder can return to its original colours
         * after showing a grey row.
         */
        private ColorStateList defaultTextColors;

        public MyViewHolder(View view) {
            super(view);

            // Only TextView behaviour is used, so the cast needs no more than that from the view
            // with this id.
            nameView = (TextView) view.findViewById(R.id.checkbox);
            defaultTextColors = nameView.getTextColors();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Prescription p = prescriptionList.get(position);
        if (!p.getPrescriptionName().equals("null") && !p.getPrescriptionName().equals("")) {
            holder.nameView.setText(p.getPrescriptionName());
            holder.nameView.setVisibility(View.VISIBLE);
            // Both branches set a colour because holders are reused; without the else, a row for
            // an untapped entry could inherit grey from a tapped one.
            if (tapped.contains(p)) {
                holder.nameView.setTextColor(holder.nameView.getContext().getResources().getColor(R.color.grey));
            } else {
                holder.nameView.setTextColor(holder.defaultTextColors);
            }

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The adapter remembers the tap; no Prescription field is changed.
                    tapped.add(p);
                    // Greys the bound row at once without notifying the adapter; later binds keep
                    // it grey through the set.
                    holder.nameView.setTextColor(v.getContext().getResources().getColor(R.color.grey));
                }
            });

        } else {
            holder.nameView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return prescriptionList.size();
    }

    public List<Prescription> getItemList() {
        return prescriptionList;
    }

    public void filter(String charText) {
        charText = charText.toUpperCase(Locale.getDefault());
        Log.d("charText", "" + charText);
        prescriptionList.clear();
        if (charText.length() == 0) {
            prescriptionList.addAll(arrayList);
        } else {
            for (Prescription wp : arrayList) {
                if (wp.getPrescriptionName().toUpperCase(Locale.getDefault()).contains(charText)) {
                    prescriptionList.add(wp);
                }
            }
        }
        // Filtering does not touch tapped, so a tapped entry is grey again when it reappears.
        notifyDataSetChanged();
    }
}
