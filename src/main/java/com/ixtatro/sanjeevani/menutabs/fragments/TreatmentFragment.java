/*
 * Builds the Treatment menu tab as a horizontal row of up to three entries, included according to
 * static BaseActivity flags that are read once when the view is created. Titles and icon resources
 * are appended in pairs, so each title's index matches its icon's. Both lists go to
 * HorizontalListAdapter with the "Treatment" label.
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

public class TreatmentFragment extends Fragment {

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
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_treatment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        if (BaseActivity.trDashboard) {
            titles.add("Dash Board");
            icons.add(R.drawable.pi_chart);
        }
        if (BaseActivity.trAppointment) {
            titles.add("Appointment");
            icons.add(R.drawable.ic_appointment);
        }
        // trTtreatmentStatus yields the "Health Care Status" entry; with only this flag set, the
        // row holds that single item.
        if (BaseActivity.trTtreatmentStatus) {
            titles.add("Health Care Status");
            icons.add(R.drawable.ic_treatment);
        }
        HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), titles, icons, "Treatment");
        recyclerView.setAdapter(adapter);
        return view;
    }

}
