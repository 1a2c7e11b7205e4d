/*
 * Builds the MIS menu tab as one horizontal row of up to three dashboard entries, chosen by static
 * flags on BaseActivity when the view is created. Titles and icon resources are appended in
 * matching pairs and passed with the "MIS" label to HorizontalListAdapter.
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

public class MisFragment extends Fragment {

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
        View view = inflater.inflate(R.layout.fragment_mis, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Declares the RecyclerView's own size independent of its content, so adapter changes need
        // not trigger a relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        // Checked in a fixed order, so with misDashboard off the row starts at Tickets DashBoard;
        // with all three off both lists are empty.
        if (BaseActivity.misDashboard) {
            titles.add("Dash Board");
            icons.add(R.drawable.pi_chart);
        }
        if (BaseActivity.misTicketDashBoard) {
            titles.add("Tickets DashBoard");
            icons.add(R.drawable.ic_treatment);
        }
        if (BaseActivity.misAiDashboard) {
            titles.add("AI Tickets DashBoard");
            icons.add(R.drawable.ic_ai);
        }
        HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), titles, icons, "MIS");
        recyclerView.setAdapter(adapter);
        return view;
    }
}
