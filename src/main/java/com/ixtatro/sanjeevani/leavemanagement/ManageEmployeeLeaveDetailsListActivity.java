/*
 * Loads the signed-in user's employee leave requests from the server and shows them in a
 * scrollable table, one row per request. onCreate sets the header, the column widths and a title
 * chosen from the SCREEN_TYPE extra. fetchLeaveRequests then fills mDataListLeaveModel, and
 * addData turns that list into the table's string array. Table rows and list entries share
 * indexes, so a tap opens the detail screen for the matching LeaveModel with the same SCREEN_TYPE.
 * The list is fetched again whenever that screen returns.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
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

public class ManageEmployeeLeaveDetailsListActivity extends BaseActivity {
    /**
     * The column order here is the order addData writes each record's fields in and the indexes
     * the width settings refer to.
     */
    private static final String[] HEADER = { "Employee ID","Employee Name","From Date","To Date","Role","Shift",
            "Status","Leave Type","Reason"};
    TableView<String[]> tableView;
    TextView tvNoResults;
    ProgressBar progressBar_custom;
    RelativeLayout relativeLayout;
    String[][] values;
    DatabaseHandler databaseHandler;

    ProgressDialog pDialog;

    List<LeaveModel> mDataListLeaveModel = new ArrayList<>();
    String noResults="No leave requests found.";
    /**
     * Used both to pick the toolbar title and to tell the detail screen which mode to open in.
     */
    private String screenType = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(ManageEmployeeLeaveDetailsListActivity.this);
        setContentView(R.layout.activity_leave_cancel);
        setToolBar(getResources().getString(R.string.title_cancel_leave));

        databaseHandler = new DatabaseHandler(ManageEmployeeLeaveDetailsListActivity.this);
        progressBar_custom = (ProgressBar) findViewById(R.id.progressBar_custom);
        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        tvNoResults = (TextView) findViewById(R.id.tv_noresults);
        AppUtils.applyThemeToTableView(ManageEmployeeLeaveDetailsListActivity.this, tableView);

        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(ManageEmployeeLeaveDetailsListActivity.this, HEADER));
        relativeLayout = (RelativeLayout) findViewById(R.id.nofarmers);
        // A null or unknown screen type keeps the default title set above.
        screenType= getIntent().getStringExtra("SCREEN_TYPE");

        if(screenType!=null&&screenType.equals("ViewLeaves")){
            setToolBar("Leave History");
        }
        if(screenType!=null&&screenType.equals("Rejoin")){
            setToolBar("Leave Re-Jion");
        }
        if(screenType!=null&&screenType.equals("CancelLeave")){
            setToolBar("Leave Cancel");
        }


        // Every column starts at 130 dp, and the calls below change all but column 6 (Status),
        // which keeps 130; Reason, column 8, gets 400 dp for its free text.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(ManageEmployeeLeaveDetailsListActivity.this, HEADER.length, 130);
        columnModel.setColumnWidth(0, 200);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 150);
        columnModel.setColumnWidth(3, 150);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 100);
        columnModel.setColumnWidth(7, 150);
        columnModel.setColumnWidth(8, 400);
        tableView.setColumnModel(columnModel);
        tableView.addDataClickListener(new ManageEmployeeLeaveDetailsListActivity.RowClickListener());
        // When offline no request is made; addData then sees the still-empty list and shows the
        // connection error through visibleNoresults.
        if (ConnectivityReceiver.isConnected()) {
            fetchLeaveRequests();
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            addData();
        }

    }

    public void setData() {
        addData();
    }

    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked(final int rowIndex, final String[] clickedData) {
            // The table has blank padding rows after the last record
            if (rowIndex < 0 || rowIndex >= mDataListLeaveModel.size()) {
                return;
            }
            // Row i of the table was filled from list element i in addData, so the row index picks
            // the matching model directly.
            LeaveModel leaveModel=mDataListLeaveModel.get(rowIndex);
            Intent intent=new Intent(ManageEmployeeLeaveDetailsListActivity.this, ManageEmployeeLeaveDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SCREEN_TYPE",screenType);
            intent.putExtra("LeaveModel",leaveModel);
            // Request code 123 is what onActivityResult checks to trigger a reload.
            startActivityForResult(intent,123);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads after any return from the detail
        // screen, back-press included, and a cancel or rejoin made there shows up with its new
        // status.
        if (requestCode == 123) {
            fetchLeaveRequests();
        }
    }

    private void showProgressDialog() {
        // This screen uses an inline ProgressBar rather than a dialog, so the table stays visible
        // underneath.
        progressBar_custom.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar_custom.setVisibility(View.GONE);
    }


    private void fetchLeaveRequests() {
        showProgressDialog();
        hideNoResults();
        // The URL is the base stored under "EmployeeLeaveDetailsList" with the trimmed "doctorid"
        // appended directly, with no separator added.
        String url = databaseHandler.getApiDetails("EmployeeLeaveDetailsList").getApiUrl() + "" + SharedPreference.getString(ManageEmployeeLeaveDetailsListActivity.this, "doctorid").trim();
        VolleyRequest volleyRequest = new VolleyRequest(this);
        volleyRequest.sendGetRequest(url, new VelleyResponceCallBackListener() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int statuscode = jsonObj.getJSONArray("Message").getJSONObject(0).getInt("StatusCode");
                    // Clearing before filling makes a reload replace rows instead of appending; it
                    // runs for every status code, so a status other than 1 leaves an empty table.
                    mDataListLeaveModel.clear();
                    if (statuscode == 1) {
                        JSONArray jsonArray = jsonObj.getJSONArray("EmpLeaveDetails");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                LeaveModel model = new LeaveModel();
                                JSONObject insObj = jsonArray.getJSONObject(i);
                                model.setId(insObj.getString("SQID"));
                                model.setEmployeeId(insObj.getString("EmployeeID"));
                                // Skip rows without an employee
                                if (insObj.getString("EmployeeID") != null && !insObj.getString("EmployeeID").equals("null")) {

                                    model.setEmployeeName(insObj.getString("EmployeeName"));
                                    model.setFromDate(insObj.getString("FromDate"));
                                    model.setToDate(insObj.getString("ToDate"));
                                    model.setRole(insObj.getString("Role"));
                                    // Shift is the only field passed through AppUtils.removeNull
                                    // before display.
                                    model.setShift(AppUtils.removeNull(insObj.getString("Shift")));
                                    model.setLeaveStatus(insObj.getString("Status"));
                                    model.setReason(insObj.getString("Reason"));
                                    model.setLeaveType(insObj.getString("LeaveType"));
                                    model.setDeviceCreatedDateTime(insObj.getString("DeviceCreatedDateTime"));
                                    model.setFlag("Online");
                                    mDataListLeaveModel.add(model);
                                }
                            }
                        }
                        addData();
                    } else {
                        AppUtils.showToast(ManageEmployeeLeaveDetailsListActivity.this, "No Leave Requests found.");
                        addData();
                    }

                } catch (Exception e) {
                    // Any parse failure is only printed and addData is not called, so the table
                    // keeps showing its previous rows.
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the progress bar; the table and no-results text
                // stay as they were.
                hideProgressDialog();
            }
        });
    }


    private void addData() {
        if (mDataListLeaveModel.size() > 0) {
            hideNoResults();
            try {
                // The array is three rows and three columns larger than the data needs; the extra
                // cells stay null and form the blank padding rows that the click guard ignores.
                // For example, 2 records give a 5 by 12 array, with HEADER.length being 9.
                values = new String[mDataListLeaveModel.size() + 3][HEADER.length + 3];
                for (int i = 0; i < mDataListLeaveModel.size(); i++) {

                    values[i][0] = mDataListLeaveModel.get(i).getEmployeeId();
                    values[i][1] = mDataListLeaveModel.get(i).getEmployeeName();
                    values[i][2] = mDataListLeaveModel.get(i).getFromDate();
                    values[i][3] = mDataListLeaveModel.get(i).getToDate();
                    values[i][4] = mDataListLeaveModel.get(i).getRole();
                    values[i][5] = mDataListLeaveModel.get(i).getShift();
                    // The raw status is mapped for display through the same
                    // AppUtils.getLeaveStatus call the detail screen uses.
                    values[i][6] = AppUtils.getLeaveStatus(mDataListLeaveModel.get(i).getLeaveStatus());
                    values[i][7] = mDataListLeaveModel.get(i).getLeaveType();
                    values[i][8] = mDataListLeaveModel.get(i).getReason();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tableView.setDataAdapter(new SimpleTableDataAdapter(ManageEmployeeLeaveDetailsListActivity.this, values));
        } else {
            // A zero-row array as wide as the header clears any rows left from an earlier load.
            tableView.setDataAdapter(new SimpleTableDataAdapter(ManageEmployeeLeaveDetailsListActivity.this, new String[0][HEADER.length]));
            visibleNoresults();
        }
    }

    private void visibleNoresults() {
        tvNoResults.setVisibility(View.VISIBLE);
        // Connectivity is checked at display time, so an empty table reads as a connection error
        // when offline and as no requests when online.
        if (ConnectivityReceiver.isConnected()) {
            tvNoResults.setText(noResults);
        } else {
            tvNoResults.setText(getResources().getString(R.string.internet_connection_error));
        }
    }

    private void hideNoResults() {
        tvNoResults.setVisibility(View.GONE);
    }
}
