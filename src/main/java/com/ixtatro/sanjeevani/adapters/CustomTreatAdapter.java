/*
 * Lists Treatment entries as checkboxes in a RecyclerView, and each tap flips the entry's selected
 * flag. filter narrows the list by search text: it refills the caller's list from the snapshot
 * taken at construction, then the view rebinds every row. After a filter, positions refer to the
 * matching entries only. Entries whose name is empty or the text "null" stay in the list but show
 * no checkbox.
 */
package com.ixtatro.sanjeevani.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Treatment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomTreatAdapter extends RecyclerView.Adapter<CustomTreatAdapter.MyViewHolder>{

    /**
     * Bound to the view and shared with the caller. getItemList returns this same list, which
     * holds only the entries of the current filter.
     */
    private List<Treatment> treatmentList = null;
    private ArrayList<Treatment> arrayList = null;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox itemCheckBox;

        public MyViewHolder(View view) {
            super(view);
            itemCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }

    /**
     * treatmentList is the caller's list, and filter() rewrites it in place. arrayList is a
     * snapshot taken here, so entries added to the caller's list later are dropped by the next
     * filter.
     */
    public CustomTreatAdapter(List<Treatment> treatmentList) {
        this.treatmentList = treatmentList;
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(treatmentList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_symptoms, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Treatment treatment = treatmentList.get(position);

        // Hidden rows use GONE so they take no height. The else branch resets VISIBLE for holders
        // recycled from hidden rows.
        if (treatment.getTreatmentName().equals("null") || (treatment.getTreatmentName().equals(""))) {
            holder.itemCheckBox.setVisibility(View.GONE);

        } else {
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemCheckBox.setText(treatment.getTreatmentName());
            // Reads the flag through the list, which at bind time holds the same entry as
            // treatment.
            holder.itemCheckBox.setChecked(treatmentList.get(position).isSelected());

            holder.itemCheckBox.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final CheckBox checkBox = (CheckBox) v;

                    // The checkbox has already toggled on the tap, so flipping the flag keeps the
                    // two in step. position is fixed when the listener is set during binding.
                    if (treatmentList.get(position).isSelected()) {
                        treatmentList.get(position).setSelected(false);
                    } else {
                        treatmentList.get(position).setSelected(true);
                    }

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
     * Both the query and each name are upper-cased in the default locale, so the match ignores
     * case. For example, "par" keeps "Paracetamol" because "PARACETAMOL" contains "PAR". An empty
     * text restores the full snapshot in its original order.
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
        // A full rebind is needed because the list may have shrunk or grown.
        notifyDataSetChanged();
    }

}
