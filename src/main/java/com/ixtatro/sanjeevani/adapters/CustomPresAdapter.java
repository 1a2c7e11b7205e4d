/*
 * Binds Prescription entries to checkbox rows ticked when an entry's selected flag is set, and
 * narrows the list by a search term. The constructor keeps the caller's list as the displayed list
 * and copies it into arrayList as the full set. filter() clears and refills the displayed list in
 * place, so the caller's list object changes too. A tap flips the flag of the entry at the row's
 * bound position.
 */
package com.ixtatro.sanjeevani.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Prescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomPresAdapter extends RecyclerView.Adapter<CustomPresAdapter.MyViewHolder> {

    private List<Prescription> prescriptionList = null;
    /**
     * Full set captured at construction; every filter() call rebuilds the displayed list from it
     * alone.
     */
    private ArrayList<Prescription> arrayList = null;

    public CustomPresAdapter(List<Prescription> presList) {
        prescriptionList = presList;
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(prescriptionList);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox itemCheckBox;

        public MyViewHolder(View view) {
            super(view);
            itemCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_symptoms, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Prescription p = prescriptionList.get(position);
        // A name of "" or the text "null" hides the row, which still counts in getItemCount.
        if (!p.getPrescriptionName().equals("null") && !p.getPrescriptionName().equals("")) {
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemCheckBox.setText(p.getPrescriptionName());
            // Set on each bind because holders are reused; without it a recycled row would show
            // the previous entry's tick.
            holder.itemCheckBox.setChecked(p.isSelected());

            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // get the model using the tag
                    Prescription model = (Prescription) cb.getTag();
                    // The CheckBox has toggled itself before this runs, so flipping the flag keeps
                    // the two in step.
                    if (prescriptionList.get(position).isSelected()) {
                        prescriptionList.get(position).setSelected(false);
                    } else {
                        prescriptionList.get(position).setSelected(true);
                    }
                }
            });
        } else {
            holder.itemCheckBox.setVisibility(View.GONE);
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
            // Matching is a case-insensitive substring test in the default locale, so "para" keeps
            // "Paracetamol".
            for (Prescription wp : arrayList) {
                if (wp.getPrescriptionName().toUpperCase(Locale.getDefault()).contains(charText)) {
                    prescriptionList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
