/*
 * Binds Disease entries to checkbox rows and keeps each entry's selected flag equal to its box's
 * checked state, with a search filter over disease names. The constructor copies the caller's list
 * into arrayList as the full set. filter() clears and refills the caller's list in place from that
 * copy before notifying the view.
 */
package com.ixtatro.sanjeevani.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Disease;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomDisAdapter extends RecyclerView.Adapter<CustomDisAdapter.MyViewHolder> {

    private List<Disease> diseaseList = null;
    /**
     * Snapshot of the entries at construction; the displayed list is rebuilt only from this.
     */
    private ArrayList<Disease> arrayList = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox itemCheckBox = null;

        public MyViewHolder(View view) {
            super(view);

            itemCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }

    public CustomDisAdapter(List<Disease> diseaseList) {
        this.diseaseList = diseaseList;
        arrayList = new ArrayList<>();
        arrayList.addAll(diseaseList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Disease disease = diseaseList.get(position);
        // Entries named "" or the text "null" are hidden but still counted by getItemCount.
        if (!disease.getDiseaseName().equals("null") && !disease.getDiseaseName().equals("")) {
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemCheckBox.setText(disease.getDiseaseName());
            holder.itemCheckBox.setEnabled(disease.isSelected());
            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CheckBox cb = (CheckBox) v;
                    // get the model using the tag
                    Disease model = (Disease) cb.getTag();
                    // Unlike a toggle, this copies the box's state after the click, so the flag
                    // ends up equal to what the user sees even if the two had drifted apart.
                    if (cb.isChecked()) {
                        Log.d("checked", "" + cb.isChecked());
                        diseaseList.get(position).setSelected(true);
                    } else {
                        Log.d("unchecked", "" + cb.isChecked());
                        diseaseList.get(position).setSelected(false);
                    }

                }
            });
        } else {
            holder.itemCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return diseaseList.size();
    }

    public List<Disease> getItemList() {
        return diseaseList;
    }

    public void filter(String charText) {
        charText = charText.toUpperCase(Locale.getDefault());
        Log.d("charText", "" + charText);
        diseaseList.clear();
        if (charText.length() == 0) {
            diseaseList.addAll(arrayList);
        } else {
            // Both name and query are uppercased in the default locale, so query "dia" keeps
            // "Diabetes" because "DIABETES" contains "DIA".
            for (Disease wp : arrayList) {
                if (wp.getDiseaseName().toUpperCase(Locale.getDefault()).contains(charText)) {
                    diseaseList.add(wp);
                }
            }
        }
        // Positions change after filtering, so the whole list is redrawn and each row's listener
        // captures its new position.
        notifyDataSetChanged();
    }
}
