/*
 * Lists Symptom entries as checkboxes in a RecyclerView, storing each tick in the entry's selected
 * flag, and filters the list by search text. The shown list is the caller's own. A copy made in
 * the constructor is the full set that filter rebuilds it from before asking the view to rebind.
 * Every symptom gets a visible checkbox here, whatever its name.
 */
package com.ixtatro.sanjeevani.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Symptom;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomSymptomAdapter extends RecyclerView.Adapter<CustomSymptomAdapter.MyViewHolder> {
    /**
     * Holds the entry of the row bound most recently, so it follows scrolling rather than any
     * selection.
     */
    public Symptom symptom;
    private List<Symptom> symptomList = null;
    private ArrayList<Symptom> arrayList = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox symptomCheckBox;

        public MyViewHolder(View view) {
            super(view);
            symptomCheckBox = (CheckBox) view.findViewById(R.id.checkbox);

        }

    }

    public CustomSymptomAdapter(List<Symptom> symptomList) {
        this.symptomList = symptomList;
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(symptomList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_symptoms, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        symptom = symptomList.get(position);
        holder.symptomCheckBox.setChecked(true);
        holder.symptomCheckBox.setText(symptom.getALLSymptomsName());
        // The tick shown comes from the model's flag, which is what survives row recycling.
        holder.symptomCheckBox.setChecked(symptom.isSelected());
        holder.symptomCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    Symptom s = (Symptom) checkBox.getTag();
                    // Copies the checkbox's new state into the entry, so after a tap the flag
                    // matches what the user sees.
                    symptomList.get(position).setSelected(checkBox.isChecked());

                }
            });

        }


    @Override
    public int getItemCount() {
        return symptomList.size();
    }

    public List<Symptom> getItemList() {
        return symptomList;
    }

    /**
     * Case-insensitive substring match on the symptom name, with both sides upper-cased in the
     * default locale. An empty text brings back every entry in its original order.
     */
    public void filter(String text) {
        String charText = text.toUpperCase(Locale.getDefault());
        Log.d("charText",""+charText);
        symptomList.clear();
        if (charText.length() == 0) {
            symptomList.addAll(arrayList);

        } else {
            for (Symptom wp : arrayList) {
                if (wp.getALLSymptomsName().toUpperCase(Locale.getDefault()).contains(charText)) {

                    symptomList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
