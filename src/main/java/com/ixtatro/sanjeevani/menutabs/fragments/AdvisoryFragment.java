/*
 * Builds the Advisory menu tab as one horizontal row of up to three entries, each included only if
 * its static flag on BaseActivity is set when the view is created. Titles and icon resources are
 * appended in pairs so index i in one list matches index i in the other, and both go to
 * HorizontalListAdapter with the "Advisory" label.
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

public class AdvisoryFragment extends Fragment {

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
        View view = inflater.inflate(R.layout.fragment_advisory, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Declares that item content never changes the RecyclerView's own size, letting it skip
        // relayout of itself when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        if (BaseActivity.adDashboard) {
            titles.add("Dash Board");
            icons.add(R.drawable.pi_chart);
        }
        if (BaseActivity.adAppointment) {
            titles.add("Appointment");
            icons.add(R.drawable.ic_appointment);
        }
        // adTreatmentStatus yields the "Advisory Closure" entry; for example, with only
        // adAppointment and this flag set the row is Appointment then Advisory Closure.
        if (BaseActivity.adTreatmentStatus) {
            titles.add("Advisory Closure");
            icons.add(R.drawable.ic_advisory);
        }
        HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), titles, icons, "Advisory");
        recyclerView.setAdapter(adapter);
        return view;
    }
}
