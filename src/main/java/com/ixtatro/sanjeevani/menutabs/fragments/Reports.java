/*
 * Builds the Reports tab from four horizontal rows for treatment, AI, AD and MIS reports, each
 * filled from static report flags on BaseActivity read once during view creation. Every flag that
 * is set appends a title and an icon resource to its row's pair of lists and switches that row's
 * wrapping LinearLayout to VISIBLE. As a result, a section shows when at least one of its flags is
 * on. Each row then gets its own HorizontalListAdapter carrying a section label.
 */
package com.ixtatro.sanjeevani.menutabs.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.HorizontalListAdapter;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppUtils;

import java.util.ArrayList;

public class Reports extends Fragment {

    /**
     * Section containers, one per row; they are assigned in onCreateView and only ever set to
     * VISIBLE here, so a section whose flags are all off keeps the layout's own visibility.
     */
    LinearLayout ll_treatment, ll_ai, ll_ad, ll_mis;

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
        // The cast requires the host to be an AppCompatActivity, or it throws ClassCastException.
        // The call runs before inflation, so its effect on the activity comes before this
        // fragment's views are created.
        AppUtils.applyTheme((AppCompatActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        ll_treatment = (LinearLayout) view.findViewById(R.id.ll_treatment);
        ll_ai = (LinearLayout) view.findViewById(R.id.ll_ai);
        ll_ad = (LinearLayout) view.findViewById(R.id.ll_ad);
        ll_mis = (LinearLayout) view.findViewById(R.id.ll_mis);

        // Each RecyclerView gets a fresh LinearLayoutManager, since one manager cannot be shared
        // between RecyclerViews; all four scroll horizontally in insertion order.
        RecyclerView recyclerView1 = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_view2);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        RecyclerView recyclerView3 = (RecyclerView) view.findViewById(R.id.recycler_view3);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        RecyclerView recyclerView4 = (RecyclerView) view.findViewById(R.id.recycler_view4);
        recyclerView4.setHasFixedSize(true);
        recyclerView4.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        ArrayList<Integer> icons_treatmentReports = new ArrayList<>();
        ArrayList<String> titles_treatmentReports = new ArrayList<>();
        // Repeated setVisibility calls within a section are harmless. For example, with only
        // trTicketHistory on, the treatment row is just Ticket History and ll_treatment becomes
        // visible, while ll_ai, ll_ad and ll_mis are untouched.
        if (BaseActivity.trReoportsDeseaseLevel) {
            titles_treatmentReports.add("Disease Level");
            icons_treatmentReports.add(R.drawable.ic_deseaselevel);
            ll_treatment.setVisibility(View.VISIBLE);
        }
        if (BaseActivity.trReportsStatusReport) {
            titles_treatmentReports.add("Status Report");
            icons_treatmentReports.add(R.drawable.ic_status);
            ll_treatment.setVisibility(View.VISIBLE);
        }
        if (BaseActivity.trTicketHistory) {
            titles_treatmentReports.add("Ticket History");
            icons_treatmentReports.add(R.drawable.ic_tickethistory);
            ll_treatment.setVisibility(View.VISIBLE);
        }
        if (BaseActivity.trAppointmentReport) {
            titles_treatmentReports.add("Appointment Report");
            icons_treatmentReports.add(R.drawable.appointment_status);
            ll_treatment.setVisibility(View.VISIBLE);
        }
        ArrayList<Integer> icons_AiReports = new ArrayList<>();
        ArrayList<String> titles_AiReports = new ArrayList<>();
        // The AI row reuses titles and icons from the treatment row; only the list they land in
        // and the section label tell them apart.
        if (BaseActivity.aiReportsStatusRport) {
            titles_AiReports.add("Status Report");
            icons_AiReports.add(R.drawable.ic_status);
            ll_ai.setVisibility(View.VISIBLE);
        }
        if (BaseActivity.aiTicketHistory) {
            titles_AiReports.add("Ticket History");
            icons_AiReports.add(R.drawable.ic_tickethistory);
            ll_ai.setVisibility(View.VISIBLE);
        }
        if (BaseActivity.aiAppointmentReport) {
            titles_AiReports.add("Appointment Report");
            icons_AiReports.add(R.drawable.appointment_status);
            ll_ai.setVisibility(View.VISIBLE);
        }
        ArrayList<Integer> icons_AdReports = new ArrayList<>();
        ArrayList<String> titles_AdReports = new ArrayList<>();
        if (BaseActivity.adStatusReports) {
            titles_AdReports.add("Status Report");
            icons_AdReports.add(R.drawable.ic_status);
            ll_ad.setVisibility(View.VISIBLE);
        }
        if (BaseActivity.adTicketHistory) {
            titles_AdReports.add("Ticket History");
            icons_AdReports.add(R.drawable.ic_tickethistory);
            ll_ad.setVisibility(View.VISIBLE);
        }
        ArrayList<Integer> icons_MisReports = new ArrayList<>();
        ArrayList<String> titles_MisReports = new ArrayList<>();
        // The three MIS entries share one icon and differ only by title; for example, reportsL1
        // and reportsL3 on gives L1 not closed then L3 not closed.
        if (BaseActivity.reportsL1) {
            titles_MisReports.add("L1 not closed");
            icons_MisReports.add(R.drawable.ic_tickethistory);
            ll_mis.setVisibility(View.VISIBLE);
        }
        if (BaseActivity.reportsL2) {
            titles_MisReports.add("L2 not closed");
            icons_MisReports.add(R.drawable.ic_tickethistory);
            ll_mis.setVisibility(View.VISIBLE);
        }
        if (BaseActivity.reportsL3) {
            titles_MisReports.add("L3 not closed");
            icons_MisReports.add(R.drawable.ic_tickethistory);
            ll_mis.setVisibility(View.VISIBLE);
        }

        // Rows map by position: recyclerView1 is treatment, 2 is AI, 3 is AD and 4 is MIS. An
        // adapter is built for each row even when its lists are empty.
        HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), titles_treatmentReports, icons_treatmentReports, "Treatment Reports");
        recyclerView1.setAdapter(adapter);

        HorizontalListAdapter adapter2 = new HorizontalListAdapter(getActivity(), titles_AiReports, icons_AiReports, "AI Reports");
        recyclerView2.setAdapter(adapter2);

        HorizontalListAdapter adapter3 = new HorizontalListAdapter(getActivity(), titles_AdReports, icons_AdReports, "AD Reports");
        recyclerView3.setAdapter(adapter3);

        HorizontalListAdapter adapter4 = new HorizontalListAdapter(getActivity(), titles_MisReports, icons_MisReports, "MIS Reports");
        recyclerView4.setAdapter(adapter4);

        return view;
    }
}
