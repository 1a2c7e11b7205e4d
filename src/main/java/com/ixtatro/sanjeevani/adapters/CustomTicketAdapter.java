/*
 * Shows a fixed list of Symptom entries as checkboxes and toggles each entry's selected flag on
 * tap. It keeps no copy of the list and has no filter. The list given to the constructor is bound
 * as is and returned by getItemList.
 */
package com.ixtatro.sanjeevani.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Symptom;

import java.util.List;

public class CustomTicketAdapter extends RecyclerView.Adapter<CustomTicketAdapter.MyViewHolder>{

    private List<Symptom> symptomList;
    public Boolean fabClick = false;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox symptomCheckBox;

        public MyViewHolder(View view) {
            super(view);
            symptomCheckBox = (CheckBox) view.findViewById(R.id.checkbox);

        }
    }

    public CustomTicketAdapter(List<Symptom> symptomList) {
        this.symptomList = symptomList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_symptoms, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Symptom symptom = symptomList.get(position);

        // Entries named "null" or empty stay in the list, but their checkbox is hidden. VISIBLE is
        // set again otherwise because holders are reused.
        if (symptom.getALLSymptomsName().equals("null") || (symptom.getALLSymptomsName().equals(""))) {
            holder.symptomCheckBox.setVisibility(View.GONE);

        } else {
            holder.symptomCheckBox.setVisibility(View.VISIBLE);
            holder.symptomCheckBox.setText(symptom.getALLSymptomsName());
            // The tick is read from the model flag, so a reused checkbox shows this row's state.
            holder.symptomCheckBox.setChecked(symptomList.get(position).isSelected());
            holder.symptomCheckBox.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final CheckBox checkBox = (CheckBox) v;
                    Symptom s = (Symptom) checkBox.getTag();

                    // The checkbox has already toggled itself, so the flag is flipped to follow
                    // it.
                    if(symptomList.get(position).isSelected()) {
                        symptomList.get(position).setSelected(false);
                    } else {
                        symptomList.get(position).setSelected(true);
                    }

                    // Rebinds every row after each tap, so all checkboxes are redrawn from their
                    // flags.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return symptomList.size();
    }

    public List<Symptom> getItemList() {
        return symptomList;
    }

}
