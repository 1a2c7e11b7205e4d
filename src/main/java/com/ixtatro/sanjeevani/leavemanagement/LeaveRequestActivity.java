/*
 * Collects a leave request (advance or emergency type, a date range and a reason) and posts it to
 * a server endpoint as JSON. The radio group sets the leave type and resets the date fields, the
 * two date fields open pickers whose minimum dates depend on that type and on the chosen start,
 * and the submit button runs validation before posting. The picked Calendars are shared between
 * the click handlers and the validator through fields, so the start must be chosen before the end.
 * On a success status from the server, the request is also saved locally and the screen closes.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveRequestActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener {

    /**
     * Log tag shared by the handlers below; the response loop and date pickers also log under
     * their own literal tags.
     */
    private String TAG = LeaveRequestActivity.class.getSimpleName();
    DatabaseHandler databaseHandler;
    /**
     * Tag passed with the request to the app-wide queue, which groups requests sent from this
     * screen.
     */
    private String tag_string_req = "str_req";
    ProgressDialog pDialog;
    /**
     * Kept so onDestroy can cancel the in-flight post; reassigned on each submit, so only the
     * latest request is tracked.
     */
    StringRequest submitRequest;
    RadioGroup radiotype;
    RadioButton rbadvance,rbemergency;
    LinearLayout ll_fabBtn;
    EditText etFromDate,etToDate,etReason;
    Button buttonSubmit;
    LeaveModel leaveModel;
    LoginDetailsBean loginDetailsBean;
    String doctorid;
    /**
     * Empty until a radio button is chosen; the from-date handler and the submit button both treat
     * that as no type selected.
     */
    String leave_type = "";
    /**
     * Scratch Calendar each picker writes into; each date click replaces it with a new instance
     * before the callback aliases it.
     */
    Calendar date;
    String fromServerDate, toServerDate,fromDate,toDate;
    /**
     * Set from the pickers (and by the emergency radio for the start) and compared in
     * attemptSubmit; either may still be null when the user types nothing in that picker.
     */
    Calendar startDate,endDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_leave_request);
        setToolBar(getResources().getString(R.string.title_activity_leave_request));
        databaseHandler = new DatabaseHandler(this);
        ll_fabBtn = (LinearLayout) findViewById(R.id.ll_fabBtn);
        etFromDate = (EditText) findViewById(R.id.fromdate);
        etToDate = (EditText) findViewById(R.id.todate);
        etReason = (EditText) findViewById(R.id.reason);
        buttonSubmit = (Button) findViewById(R.id.submitbutton);
        // The stored id is trimmed once here and reused as both the user name and the creator in
        // the posted JSON and the local record.
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid").trim();

        ll_fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list screen in its view-leaves mode rather than a manager mode, as
                // chosen by the SCREEN_TYPE extra.
                Intent i = new Intent(LeaveRequestActivity.this, ManageEmployeeLeaveDetailsListActivity.class);
                i.putExtra("SCREEN_TYPE", "ViewLeaves");
                startActivity(i);
            }
        });

        etFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker only opens for the Advance type; for Emergency the from date was
                // already filled by the radio handler, so a click does nothing.
                if (leave_type.equals("")) {
                    AppUtils.showToast(LeaveRequestActivity.this, getResources().getString(R.string.leave_type_validatoin));
                }
                else if(leave_type.equals("Advance")) {
                    Calendar now = Calendar.getInstance();
                    date = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(LeaveRequestActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // userAge is the same object as the date field, so startDate ends up
                            // referring to that instance; it stays intact because the to-date
                            // handler assigns date a fresh Calendar before its own picker runs.
                            Calendar userAge = date;
                            // Only the date fields change; the time of day stays at the moment the
                            // picker was opened, which matters later when the start is compared
                            // with the end.
                            userAge.set(year, monthOfYear, dayOfMonth);
                            startDate = userAge;
                            Log.v(TAG, "The choosen one " + date.getTime());
                            // Month is zero-based in the picker, hence the +1, and there is no
                            // zero padding: month index 2, day 5 gives year-3-5.
                            fromServerDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            Log.d("date", "" + fromServerDate);
                            // The text shown in the field comes from the app's own formatter, and
                            // that text, not the dash-joined string above, is what gets posted.
                            fromDate = AppUtils.getDateTimeLeaveMgt(LeaveRequestActivity.this, date.getTime());
                            etFromDate.setText(fromDate);
                        }
                    }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    if(leave_type.equals("Advance"))
                    {
                        // Advance leave can only start from tomorrow
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, 1);
                        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis() );
                    }
                    else
                    {
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                    }

                    datePickerDialog.show();
                }
            }
        });

        etToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requiring a start first ensures startDate exists before the end picker uses it
                // as a floor.
                if(etFromDate.getText().toString().trim().length()==0)
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_fromdate),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Calendar now = Calendar.getInstance();
                    date = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(LeaveRequestActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar userAge = date;
                            userAge.set(year, monthOfYear, dayOfMonth);
                            endDate = userAge;
                            Log.v(TAG, "The choosen one " + date.getTime());
                            toServerDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            Log.d("date", "" + toServerDate);
                            toDate = AppUtils.getDateTimeLeaveMgt(LeaveRequestActivity.this, date.getTime());
                            etToDate.setText(toDate);

                        }
                    }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

                    if(leave_type.equals("Advance"))
                    {
                        // For Advance the end can't precede the chosen start; setMinDate uses
                        // startDate's millis including its time of day, which still leaves that
                        // start day selectable.
                        if(startDate!= null && etFromDate.getText().toString().length()>0) {
                            datePickerDialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
                        }
                        else {
                            // Fallback when no start Calendar exists yet: the floor is the same
                            // tomorrow rule that the start picker uses.
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.DATE, 1);
                            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                        }

                    }
                    else
                    {
                        // Emergency leave can end today: subtracting one second keeps the current
                        // instant, and thus today, selectable.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    }

                    datePickerDialog.show();
                }
            }
        });

        radiotype = (RadioGroup) findViewById(R.id.radiotype);
        rbadvance = (RadioButton) findViewById(R.id.radioadvance);
        rbemergency = (RadioButton) findViewById(R.id.radioemergency);
        radiotype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    // Switching type clears both dates so a range picked under one type's
                    // minimum-date rules isn't kept under the other.
                    switch (i) {
                        case R.id.radioadvance:
                            leave_type = "Advance";
                            etFromDate.setText("");
                            etToDate.setText("");
                            break;
                        case R.id.radioemergency:
                            // Emergency leave starts today
                            leave_type = "Emergency";
                            // Emergency fills the from date, and startDate, with today.
                            Date currentDate = new Date();
                            // startDate becomes now, so the end picker and the order check in
                            // attemptSubmit work without the user opening a start picker.
                            startDate = Calendar.getInstance();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            dateFormat.format(currentDate.getTime());
                            etFromDate.setText(AppUtils.getDateTimeLeaveMgt(LeaveRequestActivity.this,currentDate));
                            etToDate.setText("");
                            break;
                    }

                }

        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                if(radiotype.getCheckedRadioButtonId() !=-1 )
                {
                    attemptSubmit();
                }
                else
                {
                    Toast.makeText(LeaveRequestActivity.this, getResources().getString(R.string.leave_type_validatoin), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Checks the from date, to date and reason in that order, stopping at the first failure, which
     * gets a toast and focus. The date-order check runs only when both Calendars exist and the
     * start is after the end. A post is made only when everything passes and a connection is
     * reported.
     */
    private void attemptSubmit() {
        View focusView = null;
        boolean cancel = false;
        etFromDate.setError(null);
        etToDate.setError(null);
        etReason.setError(null);
        if (TextUtils.isEmpty(etFromDate.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_fromdate),Toast.LENGTH_SHORT).show();
            focusView = etFromDate;
            cancel = true;
        }
        else if (TextUtils.isEmpty(etToDate.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_todate),Toast.LENGTH_SHORT).show();
            focusView = etToDate;
            cancel = true;
        }else if (TextUtils.isEmpty(etReason.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_reason),Toast.LENGTH_SHORT).show();
            focusView = etReason;
            cancel = true;
        }
        else if ((startDate!= null) && (endDate!= null) && (startDate.after(endDate))){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.date_validation),Toast.LENGTH_SHORT).show();
            focusView = etToDate;
            cancel = true;
        }
        if (cancel) {
            // focusView is always set whenever cancel is true, since each failing branch assigns
            // both.
            focusView.requestFocus();
        } else {
            if(ConnectivityReceiver.isConnected())
            {
                postLeaveManagement();
            }
            else
            {
                AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * A new dialog is built on every call. It is not cancelable, so it stays up while the request
     * keeps running.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(this, R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Assumes pDialog was created; onResponse and onErrorResponse run only after
     * showProgressDialog, and onDestroy checks for null first.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The spinner callbacks are required by the implemented interface and have no effect here.
     */
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {

    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Posts the leave request as JSON and stores it locally once the server accepts it.
     */

    public void postLeaveManagement() {
        // The model is filled alongside the JSON so the same values can be written locally if the
        // server accepts the request.
        leaveModel = new LeaveModel();
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName", doctorid);
            jsonObject.put("CreatedBy", doctorid);
            // Dates are sent as the formatted text shown in the fields, in whatever format the
            // app's formatter produced.
            jsonObject.put("FromDate", etFromDate.getText().toString());
            jsonObject.put("ToDate", etToDate.getText().toString());
            jsonObject.put("Reason",etReason.getText().toString());
            jsonObject.put("LeaveType",leave_type);
            // The device timestamp is computed separately for the JSON and for the model, so the
            // two values can differ slightly.
            jsonObject.put("DeviceCreatedDateTime", AppUtils.getDeviceCreatedDateTime(LeaveRequestActivity.this));
            Log.i(TAG, "Input---> " + jsonObject.toString());
            leaveModel.setEmployeeId(doctorid);
            leaveModel.setCreatedBy(doctorid);
            leaveModel.setFromDate(etFromDate.getText().toString());
            leaveModel.setToDate(etToDate.getText().toString());
            leaveModel.setReason(etReason.getText().toString());
            leaveModel.setLeaveType(leave_type);
            leaveModel.setFlag("Online");
            leaveModel.setDeviceCreatedDateTime(AppUtils.getDeviceCreatedDateTime(LeaveRequestActivity.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        // The endpoint URL comes from the locally stored API table under the LeaveRequest key.
        String requestURL = databaseHandler.getApiDetails("LeaveRequest").getApiUrl();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                requestURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.i(TAG, response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("jsonObject", ""+ jsonObject);
                    // The server reply is an object whose Message field is an array of status
                    // entries.
                    JSONArray jsonArray1 = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1", ""+ jsonArray1);
                    loginDetailsBean = new LoginDetailsBean();
                    // Each entry replaces the bean, so the decision below uses only the last
                    // entry; for example two entries with codes 0 then 1 count as success.
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObject4  = jsonArray1.getJSONObject(j);
                        loginDetailsBean.setStatusCode(jsonObject4.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonObject4.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonObject4.getString("ErrorMessage"));

                        Log.i("jsonObject1", ""+ loginDetailsBean.getSuccessMessage());
                    }
                    // Status 1 means accepted: the record is saved with the Online flag and the
                    // screen closes. Status 0 shows the server's error text and keeps the form for
                    // another try.
                    if(loginDetailsBean.getStatusCode()== 1 )
                    {
                        Toast.makeText(getApplicationContext(),loginDetailsBean.getSuccessMessage(),Toast.LENGTH_LONG).show();
                        leaveModel.setFlag("Online");
                        databaseHandler.addLeaveReqRecord(leaveModel);
                        finish();
                    }
                    else if(loginDetailsBean.getStatusCode()== 0){
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(),Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to submit the leave. Please try again.", Toast.LENGTH_LONG).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse networkResponse = error.networkResponse;
                // The error types are checked from most specific to least, so a timeout or missing
                // connection is logged under its own tag before the broader network case.
                if ((error instanceof TimeoutError || error instanceof NoConnectionError)) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    String responseBody = null;
                    try {
                        responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errors = new JSONObject(responseBody);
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
                // Every error type is logged; the user is told and the progress dialog closes.
                hideProgressDialog();
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON body built above is sent in place of form parameters; getBytes uses the
                // platform default charset.
                return body.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as JSON so the server parses it as such and not as form data.
                return "application/json";
            }
        };
        // Each attempt waits up to 50000 ms, with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application-wide request queue, so the request isn't tied to this
        // activity's views.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
        submitRequest = strReq;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancelling the request keeps Volley from delivering its callbacks, which would otherwise
     * touch a destroyed activity's views and call finish. Closing the dialog prevents a leaked
     * window.
     */
    @Override
    protected void onDestroy() {
        if (submitRequest != null) {
            submitRequest.cancel();
        }
        if (pDialog != null) {
            hideProgressDialog();
        }
        super.onDestroy();
    }

}
