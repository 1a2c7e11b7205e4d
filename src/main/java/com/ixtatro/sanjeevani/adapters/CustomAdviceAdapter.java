/*
 * Binds Advice entries to checkbox rows ticked exactly when an entry's selected flag is set, and
 * narrows the list by a search term. The constructor keeps the caller's list as the displayed list
 * and copies it into arrayList as the full set. filter() clears and refills the displayed list in
 * place, so the caller's list object changes too.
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

public class CustomAdviceAdapter extends RecyclerView.Adapter<CustomAdviceAdapter.MyViewHolder> {
    private List<Advice> symptomList;
    private ArrayList<Advice> arrayList = null;
    /**
     * Overwritten on every bind, so it holds whichever entry was bound last.
     */
    public Advice advice;

    public CustomAdviceAdapter(List<Advice> symptomList) {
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
        // Rows whose name is "" or the text "null" are hidden but still counted by getItemCount.
        if (!advice.getAdviceName().equals("null") && !advice.getAdviceName().equals("")) {
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemCheckBox.setText(advice.getAdviceName());
            holder.itemCheckBox.setChecked(advice.isSelected());

            // The listener captures this bind's position; filter() calls notifyDataSetChanged, so
            // rows rebind and the captured position stays aligned with the current list.
            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // The CheckBox has already toggled itself when this runs, so flipping the flag
                    // keeps both in step.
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
        // An empty query restores the full set in its construction order; any other query keeps
        // only names containing it, ignoring case.
        if (charText.length() == 0) {
            symptomList.addAll(arrayList);
        } else {
            for (Advice wp : arrayList) {
                if (wp.getAdviceName().toUpperCase(Locale.getDefault()).contains(charText)) {
                    symptomList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
