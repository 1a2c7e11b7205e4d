/*
 * Shows one leave request handed over by the list screen and, depending on the screen mode, lets
 * the user cancel it with remarks or submit a rejoin date. onCreate reads the LeaveModel and
 * SCREEN_TYPE extras and fills the read-only fields. One of three mode methods then decides
 * whether the remarks field, the rejoin-date field and the two buttons are visible. Each button
 * checks its input and connectivity before cancelLeave or reJoinLeave posts JSON built from the
 * model to a URL looked up by key in DatabaseHandler. A response with StatusCode 1 ends the screen
 * with result 123, and the list screen then reloads.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;
import com.ixtatro.sanjeevani.utils.VelleyResponceCallBackListener;
import com.ixtatro.sanjeevani.utils.VolleyRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageEmployeeLeaveDetailsActivity extends BaseActivity {


    private String TAG = ManageEmployeeLeaveDetailsActivity.class.getSimpleName();
    private EditText etLeaveType,etReason,etEmpName,fromdate,todate,etstatus,etEmpId,etRole,etShift, etAssignTo,edRemarks,etFromDate_rejoin;
    private TextInputLayout til_status,til_assignTo,til_remarks,til_rejoinDate;
    private DatabaseHandler databaseHandler;
    private ProgressDialog pDialog;
    private LeaveModel leaveModel;
    private String mEmpId = "", mLeaveStatus = "Approved";
    private Button btnCancel,btnRejoin;
    private String userRole = "";
    private String screenType = "";
    private String rejoinDate = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(ManageEmployeeLeaveDetailsActivity.this);
        setContentView(R.layout.activity_cancel_leave_details);
        setToolBar(getResources().getString(R.string.title_cancel_leave_details));
        userRole =SharedPreference.getString(getApplicationContext(),"role");
        databaseHandler = new DatabaseHandler(getApplicationContext());
        // The list screen puts the tapped row's LeaveModel under this key, and every later step
        // dereferences leaveModel, so the screen needs this extra to be present.
        leaveModel=(LeaveModel) getIntent().getSerializableExtra("LeaveModel");
        // SCREEN_TYPE is forwarded unchanged from the list screen; a null or unknown value matches
        // none of the three branches below, so the layout's own visibility settings stay in
        // effect.
        screenType=getIntent().getStringExtra("SCREEN_TYPE");
        initViews();
        etstatus.setText(AppUtils.getLeaveStatus(leaveModel.getLeaveStatus()));
        etEmpId.setText(leaveModel.getEmployeeId());
        etEmpName.setText(leaveModel.getEmployeeName());
        etRole.setText(leaveModel.getRole());
        etShift.setText(leaveModel.getShift());
        etReason.setText(leaveModel.getReason());
        fromdate.setText(leaveModel.getFromDate());
        todate.setText(leaveModel.getToDate());
        etLeaveType.setText(leaveModel.getLeaveType());
        etstatus.setText(AppUtils.getLeaveStatus(leaveModel.getLeaveStatus()));

        // The three mode strings are distinct, so at most one of these branches runs.
        if(screenType!=null&&screenType.equals("Rejoin")){
            reJoinLeaveScreenChanges();
        }
        if(screenType!=null&&screenType.equals("ViewLeaves")){
            viewLeaveScreenChanges();
        }
        if(screenType!=null&&screenType.equals("CancelLeave")){
            cancelLeaveChanges();
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remarks are required before cancelling, and trim makes whitespace-only text
                // count as empty.
                if(edRemarks.getText().toString().trim().length()==0){
                    AppUtils.showToast(ManageEmployeeLeaveDetailsActivity.this, "Please enter remarks.");
                }else {
                    if (ConnectivityReceiver.isConnected()) {
                        cancelLeave();
                    }
                    else {
                        AppUtils.showToast(ManageEmployeeLeaveDetailsActivity.this, getResources().getString(R.string.internet_connection_error));
                    }
                }
            }
        });
    }

    /**
     * Cancel mode hides the rejoin controls and shows remarks plus the cancel button only for a
     * raw status of "Pending", or for "Approve" when the leave has not yet started; any other
     * status leaves those two views as the layout sets them.
     */
    private void cancelLeaveChanges() {
        leaveModel.getLeaveType();
        String status=leaveModel.getLeaveStatus();
        btnRejoin.setVisibility(View.GONE);
        til_rejoinDate.setVisibility(View.GONE);
        if(status!=null&&status.equals("Pending")) {
            til_remarks.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }
        else if(status!=null&&status.equals("Approve")) {
            // An approved leave can only be cancelled before it starts
            String fromDateStr = leaveModel.getFromDate();
            // The pattern must match the FromDate text from the server (two-digit day, short month
            // name, four-digit year); a mismatch throws ParseException, which the catch below
            // swallows so the cancel controls keep their layout visibility.
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                Date fromDate = dateFormat.parse(fromDateStr);
                // Formatting today and parsing it back drops the time of day, so both dates sit at
                // midnight and the comparison is by calendar day only.
                String currentDateStr = dateFormat.format(new Date());
                Date currentDate = dateFormat.parse(currentDateStr);

                // A result below zero means today is strictly earlier than the start day; on the
                // start day itself compareTo returns zero, so cancelling is not offered.
                if (currentDate.compareTo(fromDate) < 0) {
                    til_remarks.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * View mode is read-only: all four action views are hidden whatever the status.
     */
    private void viewLeaveScreenChanges() {
        btnRejoin.setVisibility(View.GONE);
        til_rejoinDate.setVisibility(View.GONE);
        til_remarks.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
    }
    /**
     * Rejoin mode only ever makes the rejoin date and button visible, for a raw status of
     * "Approve"; for other statuses it changes nothing, and remarks and cancel keep their layout
     * visibility.
     */
    private void reJoinLeaveScreenChanges() {
        String status=leaveModel.getLeaveStatus();
        if (status!=null&&status.equals("Approve")) {
            til_rejoinDate.setVisibility(View.VISIBLE);
            btnRejoin.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        btnCancel = findViewById(R.id.btnCancel);
        etEmpId=findViewById(R.id.etEmpId);
        etEmpName=findViewById(R.id.etEmpName);
        etRole=findViewById(R.id.etRole);
        etShift=findViewById(R.id.etShift);
        etReason=findViewById(R.id.etReason);
        fromdate=findViewById(R.id.fromdate);
        todate=findViewById(R.id.todate);
        etLeaveType=findViewById(R.id.etLeaveType);
        etstatus=findViewById(R.id.etstatus);
        til_status=findViewById(R.id.til_status);
        til_assignTo=findViewById(R.id.til_assignTo);
        til_remarks=findViewById(R.id.til_remarks);
        etAssignTo=findViewById(R.id.etAssignTo);
        edRemarks=findViewById(R.id.edRemarks);
        btnRejoin = findViewById(R.id.btnRejoin);
        etFromDate_rejoin=findViewById(R.id.fromdate_rejoin);
        til_rejoinDate=findViewById(R.id.til_rejoinDate);

        btnRejoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rejoin field is filled only through the date picker, so an empty field means
                // no date was picked yet.
                if(etFromDate_rejoin.getText().toString().trim().length()==0){
                    AppUtils.showToast(ManageEmployeeLeaveDetailsActivity.this, "Please select rejoin date");
                    etFromDate_rejoin.requestFocus();
                }
                else {
                    if (ConnectivityReceiver.isConnected()) {
                        reJoinLeave();
                    }
                    else {
                        AppUtils.showToast(ManageEmployeeLeaveDetailsActivity.this, getResources().getString(R.string.internet_connection_error));
                    }
                }

            }
        });

        etFromDate_rejoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calendar seeds the picker with today, and date is final so the listener can
                // write the picked day into it.
                Calendar calendar = Calendar.getInstance();
                final Calendar date = Calendar.getInstance();


                DatePickerDialog datePickerDialog = new DatePickerDialog(ManageEmployeeLeaveDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker's month is zero-based like Calendar's, so it goes straight
                        // into set; the logged string adds one to show the usual month number.
                        date.set(year,month,dayOfMonth);
                        Log.v("Result","The choosen one "+date.getTime());
                        String d = year+"-"+(month+1)+"-"+dayOfMonth;
                        Log.d("date",""+d);

                        // The field holds the date in AppUtils' leave format, and reJoinLeave
                        // sends this exact text as RejoinDate.
                        String shortDate = AppUtils.getDateTimeLeaveMgt(ManageEmployeeLeaveDetailsActivity.this, date.getTime());
                        etFromDate_rejoin.setText(shortDate);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                // Rejoin date must be from tomorrow onwards
                Calendar maxcalendar = Calendar.getInstance();
                maxcalendar.setTime(new Date());
                maxcalendar.add(Calendar.DATE, 1);
                // The minimum is this moment one day ahead, less one second, so today and earlier
                // days are disabled and tomorrow is the first day that can be picked.
                datePickerDialog.getDatePicker().setMinDate(maxcalendar.getTimeInMillis() - 1000);
                datePickerDialog.show();
            }
        });
    }

    private void finishActivity() {
        // Result code 123 equals the request code the list screen uses; that screen reloads based
        // on its request code, whatever result comes back.
        setResult(123);
        finish();
    }

    private void showProgressDialog() {
        // Each call builds a new non-cancelable spinner and replaces pDialog, so
        // hideProgressDialog dismisses the one shown most recently.
        pDialog = new ProgressDialog(ManageEmployeeLeaveDetailsActivity.this, R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        // The null check covers a hide call made before any dialog was ever shown.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    public void cancelLeave() {
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        // A JSONException while building is only printed; the request is still sent with whatever
        // fields were put before it.
        try {
            jsonObject.put("SQID", leaveModel.getId());
            jsonObject.put("FromDate", leaveModel.getFromDate());
            jsonObject.put("ToDate", leaveModel.getToDate());
            jsonObject.put("DoctorId", leaveModel.getEmployeeId());
            // UserName is the signed-in user's id stored under "doctorid", while DoctorId carries
            // the employee whose leave this is.
            jsonObject.put("UserName", SharedPreference.getString(ManageEmployeeLeaveDetailsActivity.this, "doctorid"));
            jsonObject.put("Status","Cancel");
            jsonObject.put("Remarks",edRemarks.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint URL is stored locally under the key "LeaveCancel" rather than written in
        // code.
        String url = databaseHandler.getApiDetails("LeaveCancel").getApiUrl();
        VolleyRequest volleyRequest = new VolleyRequest(this);
        volleyRequest.sendPostRequest(jsonObject, url, new VelleyResponceCallBackListener() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server wraps its result in a "Message" array; only the first element is
                    // read, and a StatusCode of 1 means success, anything else shows ErrorMessage.
                    int statuscode = jsonObject.getJSONArray("Message").getJSONObject(0).getInt("StatusCode");
                    String success = jsonObject.getJSONArray("Message").getJSONObject(0).getString("SuccessMessage");
                    String error = jsonObject.getJSONArray("Message").getJSONObject(0).getString("ErrorMessage");
                    if (statuscode == 1) {
                        finishActivity();
                        AppUtils.showToast(ManageEmployeeLeaveDetailsActivity.this, success);
                    } else {
                        AppUtils.showToast(ManageEmployeeLeaveDetailsActivity.this, error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        });
    }
    /**
     * Same request and response handling as cancelLeave, but it posts the chosen RejoinDate
     * instead of Status and Remarks, to the URL stored under "LeaveRejoin".
     */
    public void reJoinLeave() {
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SQID", leaveModel.getId());
            jsonObject.put("FromDate", leaveModel.getFromDate());
            jsonObject.put("ToDate", leaveModel.getToDate());
            jsonObject.put("DoctorId", leaveModel.getEmployeeId());
            jsonObject.put("UserName", SharedPreference.getString(ManageEmployeeLeaveDetailsActivity.this, "doctorid"));
            // The rejoin date is sent as the untrimmed display text the date picker wrote into the
            // field.
            jsonObject.put("RejoinDate",etFromDate_rejoin.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = databaseHandler.getApiDetails("LeaveRejoin").getApiUrl();
        VolleyRequest volleyRequest = new VolleyRequest(this);
        volleyRequest.sendPostRequest(jsonObject, url, new VelleyResponceCallBackListener() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int statuscode = jsonObject.getJSONArray("Message").getJSONObject(0).getInt("StatusCode");
                    String success = jsonObject.getJSONArray("Message").getJSONObject(0).getString("SuccessMessage");
                    String error = jsonObject.getJSONArray("Message").getJSONObject(0).getString("ErrorMessage");
                    if (statuscode == 1) {
                        finishActivity();
                        AppUtils.showToast(ManageEmployeeLeaveDetailsActivity.this, success);
                    } else {
                        AppUtils.showToast(ManageEmployeeLeaveDetailsActivity.this, error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike cancelLeave, a malformed response here also shows the exception
                    // message as a toast.
                    AppUtils.showToast(ManageEmployeeLeaveDetailsActivity.this,e.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        });
    }
}
