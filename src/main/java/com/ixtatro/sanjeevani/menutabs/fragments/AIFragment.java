/*
 * Builds the Artificial Insemination menu tab: one horizontal row whose entries are chosen from
 * static permission flags on BaseActivity when the view is created. Each enabled flag appends a
 * title and an icon resource in step, and both lists go to HorizontalListAdapter with the
 * "Artificial Insemination" label.
 */
package com.ixtatro.sanjeevani.menutabs.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.HorizontalListAdapter;
import com.ixtatro.sanjeevani.treatment.BaseActivity;

import java.util.ArrayList;

public class AIFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself; container only supplies the layout parameters.
        View view = inflater.inflate(R.layout.fragment_ai, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so entries appear left to right in the order they are
        // appended below.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // The flags are read only here, so a flag changed later shows only after the view is
        // recreated; with all four false the adapter gets two empty lists.
        if (BaseActivity.aiDashboard) {
            titles.add("Dash Board");
            icons.add(R.drawable.pi_chart);
        }
        if (BaseActivity.aiAppointment) {
            titles.add("Appointment");
            icons.add(R.drawable.ic_appointment);
        }
        if (BaseActivity.aiTreatmentStatus) {
            titles.add("AI Status");
            icons.add(R.drawable.ic_treatment);
        }
        if (BaseActivity.aiFeedback) {
            titles.add("AI Feedback");
            icons.add(R.drawable.ic_ai);
        }
        HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), titles, icons, "Artificial Insemination");
        recyclerView.setAdapter(adapter);
        return view;
    }
}
