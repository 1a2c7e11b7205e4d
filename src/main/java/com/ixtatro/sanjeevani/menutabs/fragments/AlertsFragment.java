/*
 * Builds the Alerts menu tab: a horizontal row of alert entries filtered by three static flags on
 * BaseActivity, read once while the view is created. Matching titles and icon resources are
 * appended in pairs and handed with the "Alerts" label to HorizontalListAdapter.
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

public class AlertsFragment extends Fragment {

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
        View view = inflater.inflate(R.layout.fragment_alerts, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so entries run left to right in the order the flags below
        // are checked.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        if (BaseActivity.misunappointedAlerts) {
            titles.add("UnAppointed Alert");
            icons.add(R.drawable.ic_appointment);
        }
        // Icons need not be unique: this entry and the untreated one both use ic_treatment, so
        // only the titles tell them apart.
        if (BaseActivity.mispretreatedAlerts) {
            titles.add("Un-Pretreatment Alert");
            icons.add(R.drawable.ic_treatment);
        }
        if (BaseActivity.misuntreatedAlerts) {
            titles.add("Untreated Alert");
            icons.add(R.drawable.ic_treatment);
        }
        // Built even when no flag is set, in which case both lists are empty.
        HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), titles, icons, "Alerts");
        recyclerView.setAdapter(adapter);
        return view;
    }
}
