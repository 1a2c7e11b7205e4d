/*
 * Builds the Leave menu tab: one horizontal row with up to five leave actions, each included when
 * its static flag on BaseActivity is set at view creation. Each flag appends a title and an icon
 * resource together, keeping the two lists the same length and order. Both lists go to
 * HorizontalListAdapter with the "Leave" label.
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

public class LeavFragment extends Fragment {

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
        View view = inflater.inflate(R.layout.fragment_leave, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so the row follows the order of the checks below.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Positions depend on which flags are set: with only LeaveRequest and LeaveCancel on, the
        // row is Leave Request at 0 and Leave Cancel at 1; with none on, both lists stay empty.
        if (BaseActivity.LeaveRequest) {
            titles.add("Leave Request");
            icons.add(R.drawable.ic_leaverequest);
        }
        if (BaseActivity.LeaveApproveReject) {
            titles.add("Leave Approve");
            icons.add(R.drawable.approve_leave);
        }
        if (BaseActivity.LeaveRejoin) {
            titles.add("Re-Join");
            icons.add(R.drawable.add_user_ic);
        }
        if (BaseActivity.LeaveBehalf) {
            titles.add("On Behalf");
            icons.add(R.drawable.leave_on_behalf_of);
        }
        if (BaseActivity.LeaveCancel) {
            titles.add("Leave Cancel");
            icons.add(R.drawable.leave_cancel);
        }
        HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), titles, icons, "Leave");
        recyclerView.setAdapter(adapter);
        return view;
    }
}
