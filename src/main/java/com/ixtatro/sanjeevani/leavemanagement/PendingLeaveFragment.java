/*
 * Lists the logged-in officer's pending leave requests in a table and opens
 * OfficerLeaveApproveDetailsActivity for a tapped row. When the view is created and the device is
 * online, fetchLeaveRequests loads the list with a GET request; offline, the current in-memory
 * list is drawn instead, and it is empty on a new instance. Both paths render through addData,
 * with mDataListLeaveModel as the single source of rows. The row click stores SELECTED_ITEM_POS
 * and starts the activity with request code 123. onActivityResult uses that position to drop the
 * handled request and redraw.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;
import com.ixtatro.sanjeevani.utils.VelleyResponceCallBackListener;
import com.ixtatro.sanjeevani.utils.VolleyRequest;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingLeaveFragment extends Fragment {


    RelativeLayout relativeLayout;


    /**
     * Column order must match the indices written in addData, and the column count sizes the width
     * model.
     */
    private static final String[] HEADER = {"Employee ID", "Employee Name", "From Date", "To Date", "Role", "Shift", "Status", "Leave Type", "Reason"};


    ProgressDialog pDialog;

    TableView<String[]> tableView;

    String[][] values;
    TextView tvNoResults;
    ProgressBar progressBar_custom;
    DatabaseHandler databaseHandler;
    String noResults = "No leave requests found.";
    /**
     * Table row i shows record i, for the first size() rows only; rows after those are blank
     * padding.
     */
    List<LeaveModel> mDataListLeaveModel = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHandler = new DatabaseHandler(getActivity());
        Log.d("oncreate", "oncreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.applyTheme((AppCompatActivity) getActivity());
        Log.d("list of tickets", "" + mDataListLeaveModel.size());

        View rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
        progressBar_custom = (ProgressBar) rootView.findViewById(R.id.progressBar_custom);
        tableView = (TableView<String[]>) rootView.findViewById(R.id.tableView);
        tvNoResults = (TextView) rootView.findViewById(R.id.tv_noresults);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);

        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);


        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.nofarmers);

        // Every column starts at 130 dp; column 6 (Status) is the only one not overridden below.
        TableColumnDpWidthModel columnDpWidthModel = new TableColumnDpWidthModel(getActivity(), HEADER.length, 130);


        columnDpWidthModel.setColumnWidth(0, 200);
        columnDpWidthModel.setColumnWidth(1, 200);
        columnDpWidthModel.setColumnWidth(2, 150);
        columnDpWidthModel.setColumnWidth(3, 150);

        columnDpWidthModel.setColumnWidth(4, 200);
        columnDpWidthModel.setColumnWidth(5, 100);

        columnDpWidthModel.setColumnWidth(7, 150);
        columnDpWidthModel.setColumnWidth(8, 400);


        tableView.setColumnModel(columnDpWidthModel);

        tableView.addDataClickListener(new PendingLeaveFragment.RowClickListener());


        if (ConnectivityReceiver.isConnected()) {
            fetchLeaveRequests();
        } else {
            addData();
        }


        return rootView;
    }


    /**
     * Copies the list into a string grid for the table adapter, or shows the no-results message
     * when the list is empty.
     */
    private void addData() {
        hideNoResults();

        if (mDataListLeaveModel.size() > 0) {
            hideNoResults();

            try {
                // The grid has 3 padding rows and 3 padding columns left null; with 2 records it
                // is 5 rows by 12 columns, and rows 2 to 4 are blank. RowClickListener ignores
                // taps on those rows.
                values = new String[mDataListLeaveModel.size() + 3][HEADER.length + 3];

                for (int i = 0; i < mDataListLeaveModel.size(); i++) {

                    values[i][0] = mDataListLeaveModel.get(i).getEmployeeId();
                    values[i][1] = mDataListLeaveModel.get(i).getEmployeeName();
                    values[i][2] = mDataListLeaveModel.get(i).getFromDate();
                    values[i][3] = mDataListLeaveModel.get(i).getToDate();
                    values[i][4] = mDataListLeaveModel.get(i).getRole();
                    values[i][5] = mDataListLeaveModel.get(i).getShift();
                    values[i][6] = AppUtils.getLeaveStatus((mDataListLeaveModel.get(i).getLeaveStatus()));
                    values[i][7] = mDataListLeaveModel.get(i).getLeaveType();
                    values[i][8] = mDataListLeaveModel.get(i).getReason();

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // A zero-row grid clears any rows drawn earlier before the message is shown.
            values = new String[mDataListLeaveModel.size()][HEADER.length];

            tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
            visibleNoresults();
            return;
        }


        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
    }

    /**
     * The text depends on connectivity at the time of the call, so an empty list while offline
     * shows the connection error and also a toast.
     */
    private void visibleNoresults() {


        tvNoResults.setVisibility(View.VISIBLE);
        if (ConnectivityReceiver.isConnected()) {
            tvNoResults.setText(noResults);
        } else {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
            tvNoResults.setText(getResources().getString(R.string.internet_connection_error));
        }

    }

    private void hideNoResults() {


        tvNoResults.setVisibility(View.GONE);

    }

    /**
     * Requires the host activity's layout to contain a ViewGroup with id fragment; all of its
     * child views are removed before the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) getActivity().findViewById(R.id.fragment)).removeAllViews();
        super.onDestroyView();
    }


    public void setData() {
        addData();
    }


    /**
     * Only request 123 is handled. Non-null data, which the details activity sets after a
     * successful approval or rejection, removes the record at SELECTED_ITEM_POS when that index is
     * still in range, then redraws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                if (data != null) {
                    if (SELECTED_ITEM_POS != -1 && mDataListLeaveModel.size() > SELECTED_ITEM_POS)
                        mDataListLeaveModel.remove(SELECTED_ITEM_POS);
                    setData();
                }
                break;
        }
    }

    /**
     * These helpers toggle the inline progress bar rather than a dialog.
     */
    private void showProgressDialog() {
        progressBar_custom.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar_custom.setVisibility(View.GONE);
    }


    private class RowClickListener implements TableDataClickListener<String[]> {

        @Override
        public void onDataClicked(int rowIndex, String[] carData) {
            // The table has blank padding rows after the last record
            if (rowIndex < 0 || rowIndex >= mDataListLeaveModel.size()) {
                return;
            }
            // Remembered so that onActivityResult can remove this exact record after the details
            // screen reports success.
            SELECTED_ITEM_POS = rowIndex;
            LeaveModel item = mDataListLeaveModel.get(rowIndex);

            Intent intent = new Intent(getActivity(), OfficerLeaveApproveDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("LeaveModel", item);
            // The request code 123 must match the case in onActivityResult. Starting from the
            // fragment sends the result back to this fragment.
            startActivityForResult(intent, 123);
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * -1 means no row has been opened, and onActivityResult then removes nothing.
     */
    int SELECTED_ITEM_POS = -1;


    private void fetchLeaveRequests() {
        showProgressDialog();
        hideNoResults();

        // The user's doctorid is appended directly to the stored base URL, with no separator
        // added.
        String url = databaseHandler.getApiDetails("LeaveApprovalList").getApiUrl() + SharedPreference.getString(getActivity(), "doctorid");


        new VolleyRequest(getActivity()).sendGetRequest(url, new VelleyResponceCallBackListener() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray message = jsonObject.getJSONArray("Message");
                    int statusCode = message.getJSONObject(0).getInt("StatusCode");
                    // The list is cleared before the status check, so a non-1 status leaves it
                    // empty.
                    mDataListLeaveModel.clear();
                    if (statusCode == 1) {

                        JSONArray employeeDetails = jsonObject.getJSONArray("EmployeeDetails");

                        if (employeeDetails != null && employeeDetails.length() > 0) {

                            int count = employeeDetails.length();

                            for (int i = 0; i < count; i++) {

                                LeaveModel leaveModel = new LeaveModel();

                                JSONObject jsonObject1 = employeeDetails.getJSONObject(i);


                                // The id is set before the skip check. Records whose EmployeeID is
                                // JSON null come back from getString as the text "null" and are
                                // dropped.
                                leaveModel.setId(jsonObject1.getString("SQID"));
                                leaveModel.setEmployeeId(jsonObject1.getString("EmployeeID"));

                                if (jsonObject1.getString("EmployeeID") == null || jsonObject1.getString("EmployeeID").equals("null"))
                                    continue;
                                leaveModel.setEmployeeName(jsonObject1.getString("EmployeeName"));
                                leaveModel.setFromDate(jsonObject1.getString("FromDate"));
                                leaveModel.setToDate(jsonObject1.getString("ToDate"));
                                leaveModel.setRole(jsonObject1.getString("Role"));
                                leaveModel.setShift(AppUtils.removeNull(jsonObject1.getString("Shift")));
                                leaveModel.setLeaveStatus(jsonObject1.getString("Status"));
                                leaveModel.setReason(jsonObject1.getString("Reason"));
                                leaveModel.setLeaveType(jsonObject1.getString("LeaveType"));
                                leaveModel.setDeviceCreatedDateTime(jsonObject1.getString("DeviceCreatedDateTime"));
                                // Every fetched record is flagged "Online".
                                leaveModel.setFlag("Online");
                                mDataListLeaveModel.add(leaveModel);

                            }

                        }
                        // Runs even when EmployeeDetails is empty, in which case addData shows the
                        // no-results text.
                        addData();


                    } else {
                        visibleNoresults();
                        AppUtils.showToast(getActivity(), "No Leave Requests found.");
                    }

                } catch (Exception e) {
                    // A parse error only hides the progress bar; the table keeps what it showed
                    // before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the progress bar; no message is shown and the table
                // is unchanged.
                hideProgressDialog();
            }
        });

    }

}
