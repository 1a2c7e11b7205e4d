/*
 * Shows Disease entries as checkbox rows that act as a single choice, with a search filter over
 * names. The chosen row is tracked only by its index in selected_position; no Disease flag is
 * changed here. A tap sets or clears that index and redraws every row. filter() rebuilds the
 * caller's list from the construction-time copy while carrying the choice over to the same
 * disease.
 */
package com.ixtatro.sanjeevani.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Disease;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomDiseaseAdapter extends RecyclerView.Adapter<CustomDiseaseAdapter.MyViewHolder> {

    private List<Disease> diseaseList = null;
    private ArrayList<Disease> arrayList = null;
    private static CheckBox lastChecked;
    private static int lastCheckedPos = 0;

    /**
     * Index into the current list of the checked row; -1 means no row is checked. filter() moves
     * this value to the checked disease's new index, or -1 if that disease is filtered out.
     */
    int selected_position = -1;

    public CustomDiseaseAdapter(List<Disease> diseaseList) {
        this.diseaseList = diseaseList;
        arrayList = new ArrayList<>();
        arrayList.addAll(diseaseList);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox itemCheckBox;
        public RadioGroup group;

        public MyViewHolder(View view) {
            super(view);
            group = (RadioGroup) view.findViewById(R.id.radiogroup);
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
        final Disease disease = diseaseList.get(position);
        if (!disease.getDiseaseName().equals("null") && !disease.getDiseaseName().equals("")) {
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemCheckBox.setText(disease.getDiseaseName());

            // Each bind derives the tick from selected_position, so a recycled row never keeps a
            // stale tick.
            if (selected_position == position) {
                holder.itemCheckBox.setChecked(true);
            } else {
                holder.itemCheckBox.setChecked(false);
            }

            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    Log.d("disdis", "" +diseaseList.get(position).isSelected());
                    // Example: with row 2 ticked, tapping row 5 sets the index to 5 and the redraw
                    // unticks row 2; tapping row 5 again unticks it and leaves -1.
                    if (cb.isChecked()) {
                        selected_position = position;

                    } else {
                        selected_position = -1;

                    }

                    // A full redraw is needed because the previously ticked row, wherever it is,
                    // must be rebound to clear its tick.
                    notifyDataSetChanged();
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
        // The chosen disease is read before clear(), since afterwards the old index no longer
        // names it; the bounds check turns -1 or a stale index into no choice.
        Disease selected = (selected_position >= 0 && selected_position < diseaseList.size())
                ? diseaseList.get(selected_position) : null;
        diseaseList.clear();
        if (charText.length() == 0) {
            diseaseList.addAll(arrayList);
        } else {
            for (Disease wp : arrayList) {
                if (wp.getDiseaseName().toUpperCase(Locale.getDefault()).contains(charText)) {
                    diseaseList.add(wp);
                }
            }
        }
        // indexOf matches by equals() and gives the first match, or -1 when the disease did not
        // survive the filter; for example, index 3 "Fever" with query "fev" becomes 0.
        selected_position = selected == null ? -1 : diseaseList.indexOf(selected);
        notifyDataSetChanged();
    }
}
