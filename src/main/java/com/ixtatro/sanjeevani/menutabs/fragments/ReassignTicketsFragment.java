/*
 * Builds the Reassign Tickets menu tab: one horizontal row whose first entry depends on a static
 * BaseActivity flag and whose last entry is always present. The title and icon lists go to
 * HorizontalListAdapter with the "Reassign Tickets" label.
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

public class ReassignTicketsFragment extends Fragment {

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
        View view = inflater.inflate(R.layout.fragment_reassignment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Only this entry is gated: with the flag off the row holds just Ticket Reassign, and with
        // it on the row holds Reassign Tickets then Ticket Reassign.
        if (BaseActivity.menu_misReassign) {
            titles.add("Reassign Tickets");
            icons.add(R.drawable.ic_reassign_tickets);
        }
        // Added unconditionally, so the lists are never empty; its icon is appended separately
        // below, which keeps both lists the same length.
        titles.add("Ticket Reassign");

        icons.add(R.drawable.ic_tickethistory);
        HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), titles, icons, "Reassign Tickets");
        recyclerView.setAdapter(adapter);
        return view;
    }
}
