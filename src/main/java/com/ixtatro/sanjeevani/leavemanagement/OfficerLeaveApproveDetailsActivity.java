/*
 * Shows one leave request passed in as a serialized LeaveModel extra, lets an officer approve or
 * reject it and choose a replacement employee, then posts the decision to the server. onCreate
 * fills the read-only fields from the model, builds the replacement list from the local database
 * using both the logged-in user's role and the applicant's role, and wires both spinners to
 * onItemChosen. onItemChosen keeps mLeaveStatus and mEmpId current, and postData reads them when
 * the request is built. Only after the server reports success does addRecordToDb store the
 * decision locally, set result 123 and finish. When the "Status" extra is "Approved" or
 * "Rejected", the controls are hidden so the screen is view-only.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.DoctorMaster;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;
import com.ixtatro.sanjeevani.utils.VelleyResponceCallBackListener;
import com.ixtatro.sanjeevani.utils.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both spinners report to the single onItemChosen callback, which tells them apart by view id.
 */
public class OfficerLeaveApproveDetailsActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener {


    EditText fromdate;
    EditText todate;
    EditText etEmpName, etEmpId, etRole, etShift, etReason;
    EditText etLeaveType;
    EditText etstatus;
    EditText etAssignTo;

    LabelledSpinner lbDoctors, approvalSpinner;


    Button submit;
    ProgressDialog pDialog;
    DatabaseHandler databaseHandler;
    List<DoctorMaster> doctorMasterList;
    /**
     * The approval options; onItemChosen reads this list by spinner position, so its order must
     * match the items given to approvalSpinner.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    private String TAG = OfficerLeaveApproveDetailsActivity.class.getSimpleName();

    LeaveModel leaveModel;

    /**
     * Replacement employee id sent as AssignedTo and stored by addRecordToDb; it stays empty until
     * the doctor spinner reports a choice that falls within employeeIds.
     */
    String mEmpId = "";
    /**
     * The default equals the first approval option, so a submit made before the approval spinner
     * reports a choice sends "Approve".
     */
    String mLeaveStatus = "Approve";

    TextInputLayout til_assignTo;
    TextInputLayout til_status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_leave_management);

        setToolBar(getResources().getString(R.string.title_activity_leave_management));
        databaseHandler = new DatabaseHandler(getApplicationContext());


        lbDoctors = (LabelledSpinner) findViewById(R.id.doctorlist);
        submit = (Button) findViewById(R.id.submitbutton);
        approvalSpinner = (LabelledSpinner) findViewById(R.id.approvalSpinner);

        etEmpId = (EditText) findViewById(R.id.etEmpId);
        etEmpName = (EditText) findViewById(R.id.etEmpName);
        etRole = (EditText) findViewById(R.id.etRole);
        etShift = (EditText) findViewById(R.id.etShift);
        etReason = (EditText) findViewById(R.id.etReason);
        fromdate = (EditText) findViewById(R.id.fromdate);
        todate = (EditText) findViewById(R.id.todate);
        etLeaveType = (EditText) findViewById(R.id.etLeaveType);
        etstatus = (EditText) findViewById(R.id.etstatus);

        til_status = (TextInputLayout) findViewById(R.id.til_status);
        til_assignTo = (TextInputLayout) findViewById(R.id.til_assignTo);

        etAssignTo = (EditText) findViewById(R.id.etAssignTo);

        approvalSpinner.setOnItemChosenListener(this);

        arrayList = new ArrayList<>();
        arrayList.add("Approve");
        arrayList.add("Reject");
        approvalSpinner.setItemsArray(arrayList);

        lbDoctors.setOnItemChosenListener(this);

        Intent i = getIntent();
        // The extra is required: every field fill below dereferences leaveModel unconditionally.
        leaveModel = (LeaveModel) i.getSerializableExtra("LeaveModel");


        // A missing extra (null) leaves the editable approval form; PendingLeaveFragment in this
        // document starts the activity without a "Status" extra.
        String status = getIntent().getStringExtra("Status");
        if (status != null && status.equals("Approved")) {

            etstatus.setText(AppUtils.getLeaveStatus(leaveModel.getLeaveStatus()));
            til_assignTo.setVisibility(View.GONE);
            til_status.setVisibility(View.VISIBLE);
            approvalSpinner.setVisibility(View.GONE);
            lbDoctors.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);

            setToolBar("Approved Leave Details");
        }

        if (status != null && status.equals("Rejected")) {

            etstatus.setText(AppUtils.getLeaveStatus(leaveModel.getLeaveStatus()));
            til_assignTo.setVisibility(View.GONE);
            til_status.setVisibility(View.VISIBLE);
            approvalSpinner.setVisibility(View.GONE);
            lbDoctors.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);

            setToolBar("Rejected Leave Details");
        }


        etEmpId.setText(leaveModel.getEmployeeId());
        etEmpName.setText(leaveModel.getEmployeeName());
        etRole.setText(leaveModel.getRole());
        etShift.setText(leaveModel.getShift());
        etReason.setText(leaveModel.getReason());
        fromdate.setText(leaveModel.getFromDate());
        todate.setText(leaveModel.getToDate());
        etLeaveType.setText(leaveModel.getLeaveType());
        etstatus.setText(AppUtils.getLeaveStatus(leaveModel.getLeaveStatus()));


        // role and doctorId describe the applicant; doctorId is used below to keep the applicant
        // out of the replacement list. myRole is the logged-in user's role.
        String role = leaveModel.getRole();
        String doctorId = leaveModel.getEmployeeId();
        String myRole = SharedPreference.getString(OfficerLeaveApproveDetailsActivity.this, "role");

        // Doctors reassign to their paravets; district officers reassign within the district by the applicant's role
        if (myRole != null && (myRole.contains("Doctor") || myRole.contains("AI Doctor"))) {
            // contains("Doctor") already matches "AI Doctor", so this branch wins for any role
            // containing "Doctor". A role matching neither branch, or an applicant role matching
            // neither inner test, leaves doctorMasterList null and the spinner empty.
            doctorMasterList = databaseHandler.getAllParavetListByDoctorId(SharedPreference.getString(OfficerLeaveApproveDetailsActivity.this, "doctorid"));
        } else if (myRole != null && (myRole.contains("Deputy Director") || myRole.contains("Nodal Officer"))) {
            if (role != null && (role.contains("Doctor") || role.contains("AI Doctor"))) {
                doctorMasterList = databaseHandler.getAllDoctorListByDstId(SharedPreference.getString(OfficerLeaveApproveDetailsActivity.this, "districtid"));
            } else if (role != null && (role.contains("Paravet") || role.contains("AI Agent"))) {
                doctorMasterList = databaseHandler.getAllParavetListByDstId(SharedPreference.getString(OfficerLeaveApproveDetailsActivity.this, "districtid"));
            }
        }


        // doctorList (the display strings) and employeeIds are filled in step, so a spinner
        // position indexes both. The clear keeps that alignment if onCreate runs again on the same
        // instance.
        ArrayList doctorList = new ArrayList();
        employeeIds.clear();
        if (doctorMasterList != null && doctorMasterList.size() > 0) {

            for (DoctorMaster doctorMaster : doctorMasterList) {


                if (myRole != null && (myRole.contains("Doctor") || myRole.contains("AI Doctor"))) {
                    // The comparison ignores case, so an applicant with id "ab12" is skipped
                    // against an entry "AB12". Entries are shown as "Name ( ID )".
                    if (!(doctorId != null && doctorMaster.getParavetID() != null && doctorId.toLowerCase().equals(doctorMaster.getParavetID().toLowerCase()))) {
                        doctorList.add(doctorMaster.getParavetName() + " ( " + doctorMaster.getParavetID() + " )");
                        employeeIds.add(doctorMaster.getParavetID());
                    }
                } else if (myRole != null && (myRole.contains("Deputy Director") || myRole.contains("Nodal Officer"))) {

                    if (role != null && (role.contains("Doctor") || role.contains("AI Doctor"))) {
                        if (!(doctorId != null && doctorMaster.getDoctorID() != null && doctorId.toLowerCase().equals(doctorMaster.getDoctorID().toLowerCase()))) {
                            doctorList.add(doctorMaster.getDoctorName() + " ( " + doctorMaster.getDoctorID() + " )");
                            employeeIds.add(doctorMaster.getDoctorID());
                        }
                    } else if (role != null && (role.contains("Paravet") || role.contains("AI Agent"))) {
                        if (!(doctorId != null && doctorMaster.getParavetID() != null && doctorId.toLowerCase().equals(doctorMaster.getParavetID().toLowerCase()))) {
                            doctorList.add(doctorMaster.getParavetName() + " ( " + doctorMaster.getParavetID() + " )");
                            employeeIds.add(doctorMaster.getParavetID());
                        }

                    }


                }
            }
        }

        // The spinner receives an empty list when no rows matched or none were loaded.
        lbDoctors.setItemsArray(doctorList);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at click time; offline, only a toast appears and nothing
                // is sent or saved.
                if (ConnectivityReceiver.isConnected()) {
                    attemptSubmit();
                } else {

                    AppUtils.showToast(OfficerLeaveApproveDetailsActivity.this, OfficerLeaveApproveDetailsActivity.this.getResources().getString(R.string.internet_connection_error));
                }
            }
        });

    }


    /**
     * No validation happens before posting, so an empty mEmpId is sent as-is.
     */
    private void attemptSubmit() {
        postData();
    }

    /**
     * Runs only after a successful server response; it stamps approver, chosen status, assignee
     * and device time onto the model before saving it locally.
     */
    private void addRecordToDb(String flag) {


        leaveModel.setApprovedBy(SharedPreference.getString(OfficerLeaveApproveDetailsActivity.this, "doctorid"));
        leaveModel.setLeaveStatus(mLeaveStatus);
        leaveModel.setFlag(flag);
        leaveModel.setAssignTo(mEmpId);
        leaveModel.setDeviceCreatedDateTime(AppUtils.getDeviceCreatedDateTime(OfficerLeaveApproveDetailsActivity.this));


        databaseHandler.addLeaveApproveRecord(leaveModel);

        // PendingLeaveFragment handles request code 123 and removes the opened row only when data
        // is non-null, so this Intent must be passed.
        setResult(123, new Intent().putExtra("Remove", ""));

        finish();
    }


    /**
     * Parallel to the spinner's display list built in onCreate; position i here is the id of
     * display item i.
     */
    List<String> employeeIds = new ArrayList<>();

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {

        // Both spinners share this callback; the view id selects which state field to update.
        switch (labelledSpinner.getId()) {
            case R.id.approvalSpinner:
                mLeaveStatus = arrayList.get(position);
                Log.d("array", "" + arrayList.get(position));
                // "Reject" hides the replacement spinner with INVISIBLE, which keeps its layout
                // space. mEmpId keeps its last value.
                if (mLeaveStatus.equals("Reject")) {
                    lbDoctors.setVisibility(View.INVISIBLE);
                } else {
                    lbDoctors.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.doctorlist:
                // Guards against positions beyond the id list, for example when the spinner holds
                // no entries; the assignee then becomes empty.
                if (employeeIds.size() > position)
                    mEmpId = employeeIds.get(position);
                else
                    mEmpId = "";

                Log.d(TAG, " empId : " + mEmpId);

                break;


        }

    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }


    /**
     * A new dialog is created on each call; it cannot be cancelled, so the user waits until
     * onResponse or onErrorResponse hides it.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(this, R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Builds the JSON body from the model plus the current spinner choices and posts it to the URL
     * stored locally under "LeaveApproval". A JSONException is only logged, and whatever params
     * were already added are still sent.
     */
    public void postData() {
        showProgressDialog();
        JSONObject params = new JSONObject();

        try {
            params.put("SQID", leaveModel.getId());
            params.put("FromDate", leaveModel.getFromDate());
            params.put("ToDate", leaveModel.getToDate());
            params.put("DoctorId", leaveModel.getEmployeeId());
            params.put("ApprovedBy", SharedPreference.getString(OfficerLeaveApproveDetailsActivity.this, "doctorid"));
            params.put("AssignedTo", mEmpId);
            params.put("Status", mLeaveStatus);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        String url = databaseHandler.getApiDetails("LeaveApproval").getApiUrl();


        new VolleyRequest(this).sendPostRequest(params, url, new VelleyResponceCallBackListener() {
            @Override
            public void onResponse(String response) {

                hideProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);


                    // The expected response is
                    // {"Message":[{"StatusCode":..,"SuccessMessage":..,"ErrorMessage":..}]}; a
                    // missing key throws, the catch below only logs it, and the screen stays open
                    // with no message.
                    int statusCode = jsonObject.getJSONArray("Message").getJSONObject(0).getInt("StatusCode");
                    String successMEssage = jsonObject.getJSONArray("Message").getJSONObject(0).getString("SuccessMessage");
                    String errorMessage = jsonObject.getJSONArray("Message").getJSONObject(0).getString("ErrorMessage");

                    // Only status code 1 saves locally and closes the screen; any other code shows
                    // the server's error text and leaves the form open for another try.
                    if (statusCode == 1) {
                        addRecordToDb("Online");
                        AppUtils.showToast(OfficerLeaveApproveDetailsActivity.this, successMEssage);
                    } else {
                        AppUtils.showToast(OfficerLeaveApproveDetailsActivity.this, errorMessage);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is hidden with no message, and the user stays on
                // this screen.
                hideProgressDialog();
            }
        });


    }


}
