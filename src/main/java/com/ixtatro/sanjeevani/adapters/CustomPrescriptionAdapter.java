/*
 * Shows Prescription entries as a RecyclerView list of checkboxes whose ticks are written back to
 * each entry's selected flag, and narrows that list by a search text. The constructor keeps the
 * caller's list as the shown list and copies it into a second list that serves as the full set.
 * filter clears the shown list, refills it from that copy, then has the view rebind. Binding reads
 * names and flags from the shown list, so after a filter each position points at a matching entry
 * only.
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

public class CustomPrescriptionAdapter extends RecyclerView.Adapter<CustomPrescriptionAdapter.MyViewHolder>{

    /**
     * The list bound to the view; it is the caller's own list, so filter changes it for the caller
     * as well.
     */
    private List<Prescription> prescriptionList = null;
    /**
     * Copy of the entries present at construction, the source every filter draws from.
     */
    private ArrayList<Prescription> arrayList = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox itemCheckBox;

        public MyViewHolder(View view) {
            super(view);
            itemCheckBox = (CheckBox) view.findViewById(R.id.checkbox);

        }
    }

    public CustomPrescriptionAdapter(List<Prescription> prescriptionList) {
        this.prescriptionList = prescriptionList;
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(prescriptionList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_symptoms, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Prescription prescription = prescriptionList.get(position);

        // An entry named with the text "null" or empty keeps its slot, but its checkbox is GONE
        // and takes no space. The else branch sets VISIBLE again because a recycled holder may
        // have been hidden by an earlier row.
        if (prescription.getPrescriptionName().equals("null") || (prescription.getPrescriptionName().equals(""))) {
            holder.itemCheckBox.setVisibility(View.GONE);

        } else {
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemCheckBox.setText(prescription.getPrescriptionName());
            // Restores the tick from the model, since a recycled checkbox still shows the state of
            // the row it last held.
            holder.itemCheckBox.setChecked(prescription.isSelected());

            holder.itemCheckBox.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final CheckBox checkBox = (CheckBox) v;
                    Prescription p = (Prescription) checkBox.getTag();

                    // The checkbox flips itself on the tap, so the flag is flipped to match;
                    // position is the one captured when the row was bound.
                    if (prescriptionList.get(position).isSelected()) {
                        prescriptionList.get(position).setSelected(false);
                    } else {
                        prescriptionList.get(position).setSelected(true);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return prescriptionList.size();
    }

    public List<Prescription> getItemList() {
        return prescriptionList;
    }

    /**
     * Matching is a case-insensitive substring test, with both sides upper-cased in the default
     * locale. For example, "asp" keeps an entry named "Aspirin" because "ASPIRIN" contains "ASP".
     * An empty text restores every entry of the copy in its original order.
     */
    public void filter(String text) {
        String charText = text.toUpperCase(Locale.getDefault());
        Log.d("charText",""+charText);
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
        // Rebinds every row, since entries may now sit at other positions.
        notifyDataSetChanged();
    }


}
