/*
 * Shows rejected leave records in a scrollable table and lets the user open one of them. onCreate
 * creates the DatabaseHandler, and onCreateView builds the table, then calls addData, which needs
 * that handler. addData loads the records with status "Reject", keeps them in mDataListLeaveModel
 * and copies their fields into the string grid behind the table. When there are no records, it
 * shows a "no records" text instead. A row tap looks up the record at the same index and opens the
 * details screen with it. setData lets outside code run the same reload.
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

public class RejectedLeaveFragment extends Fragment {

    RelativeLayout relativeLayout;
    TextView tvNoResults;
    DatabaseHandler databaseHandler;
    /**
     * Column order here must match the cell indexes written in addData, e.g. index 6 is "Status".
     * Its length also sets how many columns the width model has.
     */
    private static final String[] HEADER = {"Employee ID", "Employee Name",
            "From Date", "To Date", "Role", "Shift", "Status", "Leave Type", "Reason"};

    TableView<String[]> tableView;
    /**
     * Grid backing the table adapter, rebuilt on every addData call; row i holds the fields of
     * mDataListLeaveModel entry i.
     */
    String[][] values;
    String noResults = "No records found.";
    /**
     * Same order as the table rows, so a clicked row index can be used directly as a list index.
     */
    List<LeaveModel> mDataListLeaveModel = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView calls addData, which reads from this handler.
        databaseHandler = new DatabaseHandler(getActivity());
        Log.d("oncreate", "oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppUtils.applyTheme((AppCompatActivity) getActivity());
        View myFragmentView = inflater.inflate(R.layout.fragment_ticket, container, false);
        tvNoResults = (TextView) myFragmentView.findViewById(R.id.tv_noresults);
        tableView = (TableView) myFragmentView.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);
        relativeLayout = (RelativeLayout) myFragmentView.findViewById(R.id.nofarmers);
        // Every column starts at 130 dp. The calls below widen or narrow all but column 6
        // (Status), which keeps 130.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(),
                HEADER.length, 130);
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

        return myFragmentView;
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

    private class RowClickListener implements TableDataClickListener<String[]> {

        @Override
        public void onDataClicked(int i, String[] data) {
            // The table has blank padding rows after the last record
            if (i < 0 || i >= mDataListLeaveModel.size()) {
                return;
            }
            // Records were written into rows in list order, so row i and list entry i are the same
            // record.
            LeaveModel leaveModel = mDataListLeaveModel.get(i);
            Intent mInt = new Intent(getActivity(),
                    OfficerLeaveApproveDetailsActivity.class);
            // The whole record goes along as an extra, together with the fixed status "Rejected"
            // for the details screen.
            mInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mInt.putExtra("LeaveModel", leaveModel);
            mInt.putExtra("Status","Rejected");
            startActivity(mInt);
            // Once the details screen is started, the top back-stack entry of the hosting
            // activity's fragment manager is popped.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void addData() {
        // Clearing first means a later call through setData replaces the rows instead of appending
        // duplicates.
        mDataListLeaveModel.clear();
        mDataListLeaveModel.addAll(databaseHandler.getLeaveRecordsApproved("Reject"));

        if (mDataListLeaveModel.size() > 0) {
            hideNoResults();
            try {
                // The grid has three more rows and three more columns than the data needs, and
                // those cells stay null. For example, 2 records give a 5 x 12 grid. Rows 0 and 1
                // are filled, and columns 0 to 8 of them hold the fields.
                values = new String[mDataListLeaveModel.size() + 3][HEADER.length + 3];
                for (int i = 0; i < mDataListLeaveModel.size(); i++) {
                    values[i][0] = mDataListLeaveModel.get(i).getEmployeeId();
                    values[i][1] = mDataListLeaveModel.get(i).getEmployeeName();
                    values[i][2] = mDataListLeaveModel.get(i).getFromDate();
                    values[i][3] = mDataListLeaveModel.get(i).getToDate();
                    values[i][4] = mDataListLeaveModel.get(i).getRole();
                    values[i][5] = mDataListLeaveModel.get(i).getShift();
                    // The stored status value is turned into display text by AppUtils before it
                    // goes in the cell.
                    values[i][6] = AppUtils.getLeaveStatus(mDataListLeaveModel.get(i).getLeaveStatus());
                    values[i][7] = mDataListLeaveModel.get(i).getLeaveType();
                    values[i][8] = mDataListLeaveModel.get(i).getReason();
                }
            } catch (Exception e) {
                // A failure part way through leaves the later rows null, and the adapter below is
                // still set with the partly filled grid.
                e.printStackTrace();
            }
            // The adapter is replaced with the loaded records.
            tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
        } else {
            // With no records the text is shown and the table is given an empty adapter.
            tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), new String[0][HEADER.length]));
            visibleNoresults();
        }
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) getActivity().findViewById(R.id.fragment)).removeAllViews();
        super.onDestroyView();
    }

    public void setData() {
        // Reloads from the database and resets the table adapter.
        addData();
    }

}
