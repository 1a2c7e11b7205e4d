/*
 * Shows the leave records that the database returns for the "Approve" status in a scrollable
 * table, and opens a detail screen when a row is tapped. onCreateView sets up the header, column
 * widths and click handling, then calls addData. setData lets other code reload the same table
 * later. mDataListLeaveModel is shared between the loader and the row click listener, so table row
 * indexes map straight onto list positions. The DatabaseHandler is created in onCreate, so it must
 * exist before any load.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

public class ApprovedLeaveFragment extends Fragment {

    DatabaseHandler databaseHandler;
    /**
     * Its order fixes the column indexes used by addData and by the width settings, and its length
     * sets the column count.
     */
    private static final String[] HEADER = {"Employee ID", "Employee Name", "From Date", "To Date", "Role", "Shift", "Status", "Leave Type", "Reason"};
    TableView<String[]> tableView;
    String[][] values;
    /**
     * Filled by addData and read by RowClickListener. It is cleared before each reload so repeated
     * calls don't duplicate rows.
     */
    List<LeaveModel> mDataListLeaveModel = new ArrayList<>();
    RelativeLayout relativeLayout;
    TextView tvNoResults;
    String noResults = "No records found.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHandler = new DatabaseHandler(getActivity());
        Log.d("oncreate", "oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containeqw, Bundle savedInstanceState) {
        AppUtils.applyTheme((AppCompatActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_ticket, containeqw, false);
        tvNoResults = view.findViewById(R.id.tv_noresults);
        tableView = view.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);
        relativeLayout = view.findViewById(R.id.nofarmers);
        // Every column starts at 130 dp. Column 6 (Status) gets no override below and keeps that
        // default.
        final TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), HEADER.length, 130);
        columnModel.setColumnWidth(0, 200);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 150);
        columnModel.setColumnWidth(3, 150);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 100);
        columnModel.setColumnWidth(7, 150);
        columnModel.setColumnWidth(8, 400);
        tableView.setColumnModel(columnModel);
        tableView.addDataClickListener(new RowClickListener());
        addData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void visibleNoresults() {
        tvNoResults.setVisibility(View.VISIBLE);
        tvNoResults.setText(noResults);
    }

    private void hideNoResults() {
        tvNoResults.setVisibility(View.GONE);
    }

    private void addData() {
        mDataListLeaveModel.clear();
        mDataListLeaveModel.addAll(databaseHandler.getLeaveRecordsApproved("Approve"));
        // When nothing is returned, an empty data adapter is set and the no-results text is shown.
        if (mDataListLeaveModel.size() > 0) {
            hideNoResults();
            try {
                // The array is three rows and three columns larger than the data. For 5 records
                // this gives an 8 by 12 array: rows 5 to 7 stay null, and only columns 0 to 8 are
                // ever filled.
                values = new String[mDataListLeaveModel.size() + 3][HEADER.length + 3];
                for (int i = 0; i < mDataListLeaveModel.size(); i++) {
                    values[i][0] = mDataListLeaveModel.get(i).getEmployeeId();
                    values[i][1] = mDataListLeaveModel.get(i).getEmployeeName();
                    values[i][2] = mDataListLeaveModel.get(i).getFromDate();
                    values[i][3] = mDataListLeaveModel.get(i).getToDate();
                    values[i][4] = mDataListLeaveModel.get(i).getRole();
                    values[i][5] = mDataListLeaveModel.get(i).getShift();
                    // The stored status is passed through AppUtils.getLeaveStatus before display
                    // rather than shown as stored.
                    values[i][6] = AppUtils.getLeaveStatus(mDataListLeaveModel.get(i).getLeaveStatus());
                    values[i][7] = mDataListLeaveModel.get(i).getLeaveType();
                    values[i][8] = mDataListLeaveModel.get(i).getReason();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the catch, so if a getter throws midway the adapter still gets the
            // rows filled up to that point.
            tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
        } else {
            // Zero rows but the header's column count, so any earlier data is cleared from the
            // table.
            tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), new String[0][HEADER.length]));
            visibleNoresults();
        }
    }

    /**
     * Before calling the superclass, it removes every child view of the activity's R.id.fragment
     * container, so the fragment must still be attached to its activity here.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) getActivity().findViewById(R.id.fragment)).removeAllViews();
        super.onDestroyView();
    }

    /**
     * Public entry point for reloading. onCreateView must have run first, since addData writes to
     * tableView and tvNoResults.
     */
    public void setData() {
        addData();
    }

    private class RowClickListener implements TableDataClickListener<String[]> {

        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            // The table has blank padding rows after the last record
            if (rowIndex < 0 || rowIndex >= mDataListLeaveModel.size()) {
                return;
            }
            // The guard above filters out the padding rows, so rowIndex is a valid list position
            // here. For example, with 5 records a tap on row 6 returns early.
            LeaveModel leaveModel = mDataListLeaveModel.get(rowIndex);
            Intent intent = new Intent(getActivity(), OfficerLeaveApproveDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Intent extras only accept Parcelable or Serializable objects, so LeaveModel must be
            // one of these.
            intent.putExtra("LeaveModel", leaveModel);
            intent.putExtra("Status", "Approved");
            startActivity(intent);
            // This pops the activity's support FragmentManager back stack.
            getActivity().getSupportFragmentManager().popBackStack();

        }
    }

}
