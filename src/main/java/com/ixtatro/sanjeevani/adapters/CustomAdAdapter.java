/*
 * Binds Advice entries to checkbox rows that are ticked when an entry's selected flag is clear,
 * and narrows the list by a search term. The constructor keeps the caller's list as the displayed
 * list and copies it into arrayList as the full set. filter() clears and refills the displayed
 * list in place, so the caller's list object changes too. A tap flips the flag of the Advice at
 * the row's bound position.
 */
package com.ixtatro.sanjeevani.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Advice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomAdAdapter extends RecyclerView.Adapter<CustomAdAdapter.MyViewHolder> {
    private List<Advice> symptomList;
    /**
     * Full set captured at construction; filter() always rebuilds from it, so entries added to the
     * caller's list later are not included.
     */
    private ArrayList<Advice> arrayList = null;
    public Advice advice;

    public CustomAdAdapter(List<Advice> symptomList) {
        this.symptomList = symptomList;
        arrayList = new ArrayList<>();
        this.arrayList.addAll(symptomList);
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
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        advice = symptomList.get(position);
        // Entries named "" or the text "null" get a hidden row; names must be non-null since
        // equals is called on them.
        if (!advice.getAdviceName().equals("null") && !advice.getAdviceName().equals("")) {
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemCheckBox.setText(advice.getAdviceName());
            // Advice starts ticked; the selected flag marks an item the user has unticked.
            holder.itemCheckBox.setChecked(!advice.isSelected());

            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time this runs the CheckBox has already toggled itself, so flipping
                    // the flag keeps box and flag in step without a rebind.
                    if (symptomList.get(position).isSelected()) {
                        symptomList.get(position).setSelected(false);
                    } else {
                        symptomList.get(position).setSelected(true);
                    }
                }
            });
        } else {
            holder.itemCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return symptomList.size();
    }

    public List<Advice> getItemList() {
        return symptomList;
    }

    public void filter(String charText) {
        charText = charText.toUpperCase(Locale.getDefault());
        Log.d("charText", "" + charText);
        symptomList.clear();
        if (charText.length() == 0) {
            symptomList.addAll(arrayList);
        } else {
            for (Advice wp : arrayList) {
                // Both sides are uppercased in the default locale, so "col" matches "Cold
                // compress" as "COL" inside "COLD COMPRESS".
                if (wp.getAdviceName().toUpperCase(Locale.getDefault()).contains(charText)) {
                    symptomList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
