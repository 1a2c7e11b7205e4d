/*
 * Shows Treatment entries as checkboxes in a RecyclerView, saving each tick into the entry's
 * selected flag, and filters them by search text. The caller's list is the one shown. filter
 * rewrites it in place from a copy made in the constructor, after which every row is rebound.
 * Entries with empty or "null" names keep their slot but are hidden.
 */
package com.ixtatro.sanjeevani.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.Treatment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomTreatmentAdapter extends RecyclerView.Adapter<CustomTreatmentAdapter.MyViewHolder>{

    /**
     * Shared with the caller and returned by getItemList, so it holds only the entries of the
     * current filter.
     */
    private List<Treatment> treatmentList = null;
    /**
     * Full set of entries as passed in; filter only reads it.
     */
    private ArrayList<Treatment> arrayList = null;
    Dialog dialog = null; private static Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox itemCheckBox;

        public MyViewHolder(View view) {
            super(view);
            itemCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
            // Each new holder replaces the adapter's dialog with one created on that row's
            // context.
            dialog = new Dialog(view.getContext());

        }
    }

    public CustomTreatmentAdapter(List<Treatment> treatmentList) {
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

        if (treatment.getTreatmentName().equals("null") || (treatment.getTreatmentName().equals(""))) {
            // GONE frees the row's height. VISIBLE is set again below for holders reused from
            // hidden rows.
            holder.itemCheckBox.setVisibility(View.GONE);

        } else {
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemCheckBox.setText(treatment.getTreatmentName());
            // The model flag, not the recycled checkbox, decides which tick is shown.
            holder.itemCheckBox.setChecked(treatment.isSelected());

            holder.itemCheckBox.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final CheckBox checkBox = (CheckBox) v;
                    Prescription p = (Prescription) checkBox.getTag();
                    // Stores the checkbox's state after the tap, so the flag and the tick agree.
                    treatmentList.get(position).setSelected(checkBox.isChecked());
                    if(checkBox.isChecked()){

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
     * The query and the names are upper-cased in the default locale before a substring test, so
     * "ibu" matches "Ibuprofen". An empty query restores every original entry in order.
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
