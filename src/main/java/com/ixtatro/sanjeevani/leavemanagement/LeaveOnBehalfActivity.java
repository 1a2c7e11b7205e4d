/*
 * Lets the signed-in user file a leave request for another employee and send it to a server. What
 * the user can pick depends on the "role" preference. A role containing "Deputy Director" or
 * "Nodal Officer" first picks an employee kind, then a doctor or paravet from the district lists.
 * A role containing "Doctor" picks from the paravets linked to the user's own doctor id. The
 * spinner and radio listeners write shared fields (mEmpId, leave_type, startDate, endDate), and
 * attemptSubmit reads them. It then hands off to postLeaveManagement, which posts JSON through
 * Volley and, on a success code, stores a local copy and closes the screen.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.DoctorMaster;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both LabelledSpinners report to this same listener, so onItemChosen tells them apart by view id.
 */
public class LeaveOnBehalfActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener {

    private String TAG = LeaveRequestActivity.class.getSimpleName();
    DatabaseHandler databaseHandler;
    LabelledSpinner lbDoctors, spinnerEmpRole;
    EditText etFromDate, etToDate, etReason;
    Button buttonSubmit;
    String fromDate, toDate;
    /**
     * Built as year-month-day without zero padding, with the zero-based month plus one, e.g. month
     * index 0 and day 7 give "-1-7" at the end.
     */
    String fromServerDate, toServerDate;
    /**
     * Compared in attemptSubmit to reject a start after the end; each keeps the time of day of the
     * moment its picker was opened, not midnight.
     */
    Calendar startDate, endDate;
    /**
     * Each picker click replaces this with a fresh Calendar, and the date-set listeners read the
     * field when they fire, so startDate and endDate end up holding separate objects.
     */
    Calendar date;
    RadioGroup radiotype;
    RadioButton rbadvance, rbemergency;
    LoginDetailsBean loginDetailsBean;
    LeaveModel leaveModel;
    ProgressDialog pDialog;
    StringRequest submitRequest;
    private String tag_string_req = "str_req";
    /**
     * leave_type stays empty until a radio button is chosen, and mEmpId stays null until an
     * employee is chosen; both gate submission.
     */
    String leave_type = "", mEmpId;
    String userRole = "";
    /**
     * The label lists and id lists are kept in parallel: the spinner position of a label is used
     * as the index into the matching id list.
     */
    List<DoctorMaster> doctorMasterList;
    List<String> doctorIds = new ArrayList<>();
    List<DoctorMaster> paravetsMasterList;
    List<String> paravetsIds = new ArrayList<>();
    List<String> employeeRoles = new ArrayList<>();
    ArrayList<String> listOfDoctors = new ArrayList<>();
    ArrayList<String> listOfParavets = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activityleave_behalf);
        setToolBar(getResources().getString(R.string.title_activity_onbehalf));
        databaseHandler =new DatabaseHandler(this);
        lbDoctors =(LabelledSpinner)findViewById(R.id.doctorlist);
        spinnerEmpRole =(LabelledSpinner)findViewById(R.id.spinnerEmpRole);
        // The same listener handles both spinners; the role spinner decides which list lbDoctors
        // shows.
        lbDoctors.setOnItemChosenListener(this);
        spinnerEmpRole.setOnItemChosenListener(this);

        etFromDate =(EditText)findViewById(R.id.fromdate);
        etToDate =(EditText)findViewById(R.id.todate);
        etReason =(EditText)findViewById(R.id.reason);
        buttonSubmit=(Button)findViewById(R.id.submitbutton);
        buttonSubmit.requestFocus();

        // The branches below use contains, so the supervisor check runs first and a role matching
        // neither branch loads no lists at all.
        userRole = SharedPreference.getString(getApplicationContext(), "role");
        // These exact strings are compared again in onItemChosen, so a text change here must be
        // made there too.
        employeeRoles.add("Doctor/AI Doctor");
        employeeRoles.add("Paravet/AI Agent");

        // Supervisors load both district lists, but lbDoctors is not filled here; it is filled
        // when the role spinner reports its chosen item.
        if (userRole.contains("Deputy Director") || userRole.contains("Nodal Officer")) {
            spinnerEmpRole.setVisibility(View.VISIBLE);
            spinnerEmpRole.setItemsArray(employeeRoles);
            paravetsMasterList = databaseHandler.getAllParavetListByDstId(SharedPreference.getString(this, "districtid"));
            doctorMasterList = databaseHandler.getAllDoctorListByDstId(SharedPreference.getString(this, "districtid"));
            paravetsIds.clear();
            listOfParavets.clear();
            // Each label reads "name ( id )", and the bare id goes to the same index of
            // paravetsIds.
            for (DoctorMaster paravetBean : paravetsMasterList) {
                listOfParavets.add(paravetBean.getParavetName() + " ( " + paravetBean.getParavetID() + " )");
                paravetsIds.add(paravetBean.getParavetID());
            }
            doctorIds.clear();
            listOfDoctors.clear();
            for (DoctorMaster doctorMaster : doctorMasterList) {
                listOfDoctors.add(doctorMaster.getDoctorName() + " ( " + doctorMaster.getDoctorID() + " )");
                doctorIds.add(doctorMaster.getDoctorID());
            }
        } else if(userRole.contains("Doctor") || userRole.contains("AI Doctor") ) {
            // Doctor roles see only the paravets linked to their own doctor id, so lbDoctors is
            // filled right away and the role spinner is not set up.
            paravetsMasterList = databaseHandler.getAllParavetListByDoctorId(SharedPreference.getString(this, "doctorid"));
            paravetsIds.clear();
            listOfParavets.clear();
            for (DoctorMaster paravetBean : paravetsMasterList) {
                listOfParavets.add(paravetBean.getParavetName() + " ( " + paravetBean.getParavetID() + " )");
                paravetsIds.add(paravetBean.getParavetID());
            }
            lbDoctors.setItemsArray(listOfParavets);
        }

        etFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A leave type must be chosen first, because it decides which earliest date the
                // picker allows.
                if(leave_type.equals("")){
                    AppUtils.showToast(LeaveOnBehalfActivity.this, getResources().getString(R.string.leave_type_validatoin));
                } else {
                    // Only Advance opens a picker here; for Emergency the radio handler has
                    // already filled the from-date with today.
                    if(leave_type.equals("Advance")){
                        Calendar now = Calendar.getInstance();
                        date = Calendar.getInstance();
                        DatePickerDialog dpDialog = new DatePickerDialog(LeaveOnBehalfActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // set changes only the year, month and day, so the time of day
                                // from getInstance stays in the Calendar.
                                date.set(year, monthOfYear, dayOfMonth);
                                startDate = date;
                                Log.v(TAG, "The choosen one " + date.getTime());
                                fromServerDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                Log.d("date", "" + fromServerDate);
                                // The formatted display text, not fromServerDate, is what
                                // postLeaveManagement later sends.
                                fromDate = AppUtils.getDateTimeLeaveMgt(LeaveOnBehalfActivity.this, date.getTime());
                                etFromDate.setText(fromDate);
                            }
                        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                        if (leave_type.equals("Advance")) {
                            Calendar minCalender = Calendar.getInstance();
                            // Advance leave cannot start today: the earliest choice is the same
                            // time tomorrow.
                            minCalender.add(Calendar.DATE, 1);
                            dpDialog.getDatePicker().setMinDate(minCalender.getTimeInMillis());
                        } else {
                            dpDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        }
                        dpDialog.show();
                    }
                }
            }
        });
        etToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The to-date depends on the from-date, so it cannot be picked before one exists.
                if (etFromDate.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_fromdate),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Calendar now = Calendar.getInstance();
                    date = Calendar.getInstance();
                    DatePickerDialog dpDialog = new DatePickerDialog(LeaveOnBehalfActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            date.set(year, monthOfYear, dayOfMonth);
                            endDate = date;
                            Log.v(TAG, "The choosen one " + date.getTime());
                            toServerDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            Log.d("date", "" + toServerDate);
                            toDate = AppUtils.getDateTimeLeaveMgt(LeaveOnBehalfActivity.this, date.getTime());
                            etToDate.setText(toDate);
                        }
                    }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    if (leave_type.equals("Advance")) {
                        // Switching to Advance clears the from-date text but not startDate, so
                        // both are checked before using startDate as the lower bound.
                        if (startDate != null && etFromDate.getText().toString().length() > 0) {
                            Calendar afterTodayCal = Calendar.getInstance();
                            afterTodayCal.setTimeInMillis(startDate.getTimeInMillis());
                            dpDialog.getDatePicker().setMinDate(afterTodayCal.getTimeInMillis());
                        } else {
                            // No start picked yet, so the same tomorrow limit as the from-date
                            // applies.
                            Calendar minCalender = Calendar.getInstance();
                            minCalender.add(Calendar.DATE, 1);
                            dpDialog.getDatePicker().setMinDate(minCalender.getTimeInMillis());
                        }
                    } else {
                        // For Emergency the limit is one second before now, so today can still be
                        // picked.
                        dpDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    }
                    dpDialog.show();
                }
            }
        });
        radiotype =(RadioGroup)findViewById(R.id.radiotype);
        rbadvance =(RadioButton)findViewById(R.id.radioadvance);
        rbemergency =(RadioButton)findViewById(R.id.radioemergency);
        radiotype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioadvance:
                        // Both dates are cleared so a stale Emergency start of today cannot carry
                        // over into Advance.
                        leave_type = "Advance";
                        etFromDate.setText("");
                        etToDate.setText("");
                        break;

                    case R.id.radioemergency:
                        // Emergency leave always starts now: startDate becomes the current moment
                        // and the from field shows today, while the to-date must be picked again.
                        leave_type = "Emergency";
                        etToDate.setText("");
                        Date date = new Date();
                        startDate = Calendar.getInstance();
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        String currentDate = formatter.format(date.getTime());
                        etFromDate.setText(AppUtils.getDateTimeLeaveMgt(LeaveOnBehalfActivity.this, date));
                        break;
                }
            }
        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no radio button in the group is checked.
                if (radiotype.getCheckedRadioButtonId() != -1) {
                    attemptSubmit();
                } else {
                    Toast.makeText(LeaveOnBehalfActivity.this, getResources().getString(R.string.leave_type_validatoin),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and focuses
     * that field. If all pass, the request is posted only when ConnectivityReceiver reports a
     * connection.
     */
    private void attemptSubmit() {
        // Reset errors.
        etFromDate.setError(null);
        etToDate.setError(null);
        etReason.setError(null);
        View v = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(etFromDate.getText().toString())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.empty_fromdate), Toast.LENGTH_SHORT).show();
            v = etFromDate;
            cancel = true;
        } else if (TextUtils.isEmpty(etToDate.getText().toString())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.empty_todate), Toast.LENGTH_SHORT).show();
            v = etToDate;
            cancel = true;
        } else if (TextUtils.isEmpty(etReason.getText().toString())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.empty_reason), Toast.LENGTH_SHORT).show();
            v = etReason;
            cancel = true;
        } else if(startDate != null && endDate != null && startDate.after(endDate)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.date_validation), Toast.LENGTH_SHORT).show();
            v = etToDate;
            cancel = true;
        } else if (TextUtils.isEmpty(mEmpId)) {
            Toast.makeText(getApplicationContext(), "Please select an employee", Toast.LENGTH_SHORT).show();
            v = lbDoctors;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't submit and focus the first
            // form field with an error.
            if (v != null) {
                v.requestFocus();
            }
        } else if(ConnectivityReceiver.isConnected()) {
            postLeaveManagement();
        } else {
            AppUtils.showToast(LeaveOnBehalfActivity.this, getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * The dialog cannot be cancelled, so the form stays blocked until a response or error callback
     * hides it.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(this, R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
    }

    private void hideProgressDialog() {
        // Guarded because it is called from both callbacks and from onDestroy, possibly before any
        // dialog was shown.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Builds the JSON body and a LeaveModel from the same form values. The model is kept only so
     * the success path can store it locally.
     */
    public void postLeaveManagement() {
        leaveModel = new LeaveModel();
        showProgressDialog();
        JSONObject jsonobject = new JSONObject();
        try {
            // UserName carries the chosen employee's id, while CreatedBy is the signed-in user's
            // "doctorid" preference.
            jsonobject.put("UserName", mEmpId);
            jsonobject.put("CreatedBy", SharedPreference.getString(getApplicationContext(), "doctorid"));
            // Dates go out as the display text from AppUtils.getDateTimeLeaveMgt.
            jsonobject.put("FromDate", etFromDate.getText().toString());
            jsonobject.put("ToDate", etToDate.getText().toString());
            jsonobject.put("Reason", etReason.getText().toString());
            jsonobject.put("LeaveType", leave_type);
            jsonobject.put("DeviceCreatedDateTime", AppUtils.getDeviceCreatedDateTime(this));

            Log.i(TAG, "Input---> " + jsonobject.toString());

            leaveModel.setEmployeeId(mEmpId);
            leaveModel.setCreatedBy(SharedPreference.getString(getApplicationContext(), "doctorid"));
            leaveModel.setFromDate(etFromDate.getText().toString());
            leaveModel.setToDate(etToDate.getText().toString());
            leaveModel.setReason(etReason.getText().toString());
            leaveModel.setLeaveType(leave_type);
            leaveModel.setFlag("Online");
            leaveModel.setDeviceCreatedDateTime(AppUtils.getDeviceCreatedDateTime(this));
        }
        catch (JSONException e) {
            // A JSONException here is only printed, and the request is still sent with whatever
            // fields were put so far.
            e.printStackTrace();
        }
        // Made final so the anonymous request's getBody can read it.
        final String saveData = jsonobject.toString();

        // The endpoint comes from the local API table under the key "LeaveRequest".
        String URL_LEAVE_MANAGEMENT = databaseHandler.getApiDetails("LeaveRequest").getApiUrl();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_LEAVE_MANAGEMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                hideProgressDialog();

                try {
                    JSONObject jsonObjec = new JSONObject(response);
                    Log.i("jsonObject", "" + jsonObjec);

                    // Parsing json array response
                    // loop through each json object
                    JSONArray jsonArray = jsonObjec.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonArray);
                    loginDetailsBean = new LoginDetailsBean();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A new bean is made per entry, so only the last array entry decides the
                        // outcome below.
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonobject = jsonArray.getJSONObject(i);

                        loginDetailsBean.setStatusCode(jsonobject.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonobject.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonobject.getString("ErrorMessage"));

                        Log.i("jsonObject1", "" +loginDetailsBean.getSuccessMessage());

                    }
                    // Code 1 stores the request locally flagged "Online" and closes the screen;
                    // code 0 shows the server's error text; any other code leaves the form open
                    // with no message.
                    if (loginDetailsBean.getStatusCode() == 1) {

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        leaveModel.setFlag("Online");
                        databaseHandler.addLeaveReqRecord(leaveModel);
                        finish();
                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is hidden first so the user can retry with the form still filled.
                hideProgressDialog();
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to submit the leave. Please try again.", Toast.LENGTH_LONG).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                // networkResponse is used only in the ServerError branch below.
                NetworkResponse response = error.networkResponse;
                // Failures are logged and reported. The form stays filled so the same entries can be
                // submitted again.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    String json = null;
                    try {
                        // The charset comes from the response headers, with utf-8 when none is
                        // given.
                        json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject responseBody = new JSONObject(json);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("servererror", "Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror", "Error: " + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("parseerror", "Error: " + error.getMessage());
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON string is encoded with the platform default charset, which is UTF-8 on
                // Android.
                return saveData.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Sent as JSON rather than Volley's default form encoding, matching the body
                // above.
                return "application/json";
            }
        };


        //Set a retry policy in case of SocketTimeout & ConnectionTimeout Exceptions. Volley does retry for you if you have specified the policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each try waits 50000 ms at first, and Volley grows the timeout by the backoff multiplier
        // on each retry. The tag groups this request in the app-wide queue.
        AppController.getInstance().addToRequestQueue(stringRequest, tag_string_req);
        // Kept so onDestroy can cancel a request still in flight.
        submitRequest = stringRequest;
    }
    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops Volley from delivering the response or error to a destroyed activity,
        // which would otherwise touch its views or call finish.
        if (submitRequest != null) {
            submitRequest.cancel();
        }
        // Dismissing here prevents the dialog window from outliving the activity.
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {

        // The view id tells which of the two spinners made the choice.
        switch (labelledSpinner.getId()) {
            case R.id.doctorlist:
                if (userRole.contains("Deputy Director") || userRole.contains("Nodal Officer")) {
                    // The role spinner's current position shows which list lbDoctors is showing,
                    // so the same position indexes the matching id list.
                    String selectedEmpRole = employeeRoles.get(spinnerEmpRole.getSpinner().getSelectedItemPosition());
                    if (selectedEmpRole.equals("Doctor/AI Doctor")) {
                        mEmpId = doctorIds.get(position);
                    } else if (selectedEmpRole.equals("Paravet/AI Agent")) {
                        mEmpId = paravetsIds.get(position);
                    }
                } else if(userRole.contains("Doctor") || userRole.contains("AI Doctor") ) {
                    // Doctor users only ever see paravets, so the position maps straight into
                    // paravetsIds.
                    mEmpId = paravetsIds.get(position);
                }
                Log.d(TAG, " empId : " + mEmpId);
                break;

            case R.id.spinnerEmpRole:
                // Guards the index before reading the role string.
                if (employeeRoles.size() > position) {
                    String selectedEmpRole = employeeRoles.get(position);
                    if (selectedEmpRole.equals("Doctor/AI Doctor")) {
                        // Replacing the items changes which id list later positions map to, e.g.
                        // position 2 becomes doctorIds at index 2.
                        lbDoctors.setItemsArray(listOfDoctors);
                    } else if (selectedEmpRole.equals("Paravet/AI Agent")) {
                        lbDoctors.setItemsArray(listOfParavets);
                    }
                }
                break;
        }
    }

    /**
     * Nothing is reset here, so mEmpId keeps its last value.
     */
    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }
}
