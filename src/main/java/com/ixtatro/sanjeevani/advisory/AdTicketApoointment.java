/*
 * Lets an advisory user fix an appointment for a ticket and then returns to the advisory
 * dashboard. `onCreate` fills the form from the intent extras and reads the next sequence number
 * from the local database. A chained date and time picker writes `serverDate` for the request and
 * `clientDate` for the screen and SMS. `attemptSubmit` checks that a time was picked, builds the
 * progress dialog and calls `postAppointment`. That method posts JSON to a URL read from the local
 * database. Either way the ticket is saved locally as "Online" or "Offline"; on failure the farmer
 * also gets an SMS.
 */
package com.ixtatro.sanjeevani.advisory;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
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
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields because the picker callbacks, the submit path and both Volley
 * listeners run at different times and share it.
 */
public class AdTicketApoointment extends BaseActivity {

    EditText etTicketID;
    EditText etFarmerID;
    EditText etFarmerNm;
    EditText etDateTime;
    EditText etMobileNo;
    EditText etLevel;
    EditText etStatus;
    EditText etVillage;
    EditText et_advisoryType;
    EditText et_adquery;
    ImageView callImageView;
    Button submit;
    String ticketid;
    String farmerid;
    String farmername;
    String level;
    String status;
    String villageID;
    String villageName;
    String ticketActive;
    String advisoryType;
    String adQuery;
    String mobilenum;
    ProgressDialog pDialog;
    /**
     * Appointment time sent in the request and stored locally, in year-month-day form with two
     * spaces before the time; it stays null until the time dialog completes.
     */
    String serverDate;
    /**
     * The same moment in day-month-year, 12-hour form; shown in the date field and put into the
     * offline SMS text.
     */
    String clientDate;
    String datetime;
    String currentDateandTime;
    String doctorid;
    String doctorname;
    String complaintDate;
    DatabaseHandler databaseHandler;
    LoginDetailsBean loginDetailsBean;
    private String TAG = AdTicketApoointment.class.getSimpleName();
    private String tag_string_req = "str_req";
    Calendar date;
    /**
     * One more than the sequence number stored for this ticket; sent as SQNO and written into both
     * local ticket records.
     */
    int sequenceid;
    /**
     * Request code passed when asking for the call permission, and matched again in
     * `onRequestPermissionsResult`.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(AdTicketApoointment.this);
        setContentView(R.layout.activity_adticket_apoointment);
        setToolBar(getResources().getString(R.string.title_activity_ticket_apoointment));
        Bundle extras = getIntent().getExtras();
        databaseHandler = new DatabaseHandler(getApplicationContext());
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");
        doctorname = SharedPreference.getString(getApplicationContext(), "doctorname");
        datetime = new SimpleDateFormat("MM/dd/yyyy hh:mm aa").format(new Date());
        // Without extras every ticket field stays null; the sequence lookup and the `ticketActive`
        // check below then run with null values.
        if (extras != null) {
            ticketid = extras.getString("TicketID");
            farmerid = extras.getString("FarmerID");
            farmername = extras.getString("FarmerName");
            level = extras.getString("Level");
            status = extras.getString("Status");
            villageID = extras.getString("VillageID");
            villageName = extras.getString("VillageName");
            mobilenum = extras.getString("MobileNumber");
            complaintDate = extras.getString("ComplaintDate");
            ticketActive = extras.getString("TicketActive");
            advisoryType = extras.getString("advisoryType");
            adQuery = extras.getString("adQuery");
            Log.d("ticketActive", "" + ticketActive);
        }

        // Reads the ticket's current sequence from the local database and adds one, so this
        // appointment is recorded as the next step of the ticket.
        sequenceid = databaseHandler.getAdvisorySequenceid(ticketid).getSequenceID();
        sequenceid = sequenceid + 1;
        Log.i("sequenceid", "" + sequenceid);
        etTicketID = (EditText) findViewById(R.id.ticketid);
        etFarmerID = (EditText) findViewById(R.id.farmerid);
        etFarmerNm = (EditText) findViewById(R.id.farmername);
        etMobileNo = (EditText) findViewById(R.id.mobilenumber);
        etLevel = (EditText) findViewById(R.id.level);
        etStatus = (EditText) findViewById(R.id.status);
        et_advisoryType = (EditText) findViewById(R.id.et_advisoryType);
        et_advisoryType.setText("FODDER");
        et_adquery = (EditText) findViewById(R.id.et_adquery);
        et_adquery.setText("Test query, test query");
        etVillage = (EditText) findViewById(R.id.villagename);
        etDateTime = (EditText) findViewById(R.id.datetime);
        callImageView = (ImageView) findViewById(R.id.callImageView);
        submit = (Button) findViewById(R.id.submitbutton);

        etTicketID.setText(ticketid);
        etFarmerID.setText(farmerid);
        etFarmerNm.setText(farmername);
        etMobileNo.setText(mobilenum);
        etLevel.setText(level);
        etVillage.setText(villageName);
        etStatus.setText("Appointed");
        et_advisoryType.setText(advisoryType);
        et_adquery.setText(adQuery);

        // "0" hides the submit button so the screen is view-only, and "1" shows it. Any other
        // value keeps the visibility set in the layout.
        if (ticketActive.equals("0")) {
            submit.setVisibility(View.GONE);
        } else if (ticketActive.equals("1")) {
            submit.setVisibility(View.VISIBLE);
        }

        etDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar currentDate = Calendar.getInstance();
                date = Calendar.getInstance();
                // The date dialog opens on today. Picking a date stores it in `date` and then
                // opens a time dialog, so a time is always chosen after a date.
                DatePickerDialog datePicker = new DatePickerDialog(AdTicketApoointment.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                        // `monthOfYear` is zero-based here, as in `Calendar`, which is why one is
                        // added when the text forms are built.
                        date.set(year, monthOfYear, dayOfMonth);
                        new TimePickerDialog(AdTicketApoointment.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                date.set(Calendar.MINUTE, minute);
                                Log.v(TAG, "The choosen one " + date.getTime());
                                // Fields are not zero-padded. For example, year Y, month index 2,
                                // day 5, 15:07 gives "Y-3-5  15:7".
                                serverDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + "  " + hourOfDay + ":" + minute;
                                Log.d("date", "" + serverDate);

                                // Convert the 24-hour value to a 12-hour display with AM/PM
                                String am_pm = "";
                                // Maps 0 to 12 AM, 1–11 to AM, 12 to 12 PM and 13–23 to hour minus
                                // 12 PM. For example, 15:07 becomes "5-3-Y 3:7 PM" for the date
                                // above.
                                if (hourOfDay == 0) {
                                    hourOfDay += 12;
                                    am_pm = "AM";
                                } else if (hourOfDay == 12) {
                                    am_pm = "PM";
                                } else if (hourOfDay > 12) {
                                    hourOfDay -= 12;
                                    am_pm = "PM";
                                } else {
                                    am_pm = "AM";
                                }
                                clientDate = dayOfMonth+"-"+(monthOfYear + 1) + "-" + year +  " " + hourOfDay + ":" + minute + " " + am_pm;
                                etDateTime.setText(clientDate);

                            }
                        }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
                // Setting the minimum one second before now keeps today selectable while disabling
                // earlier days. The time dialog has no such limit.
                datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePicker.show();
            }
        });

        callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mobile", "" + mobilenum);
                Intent intent;
                String callnum;
                try {
                    // The permission is checked again at every tap. A grant given after the
                    // startup request therefore works on the next tap without restarting the
                    // screen.
                    if (checkPermission(Manifest.permission.CALL_PHONE)) {
                        callnum = "tel:" + mobilenum;
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse(callnum));
                        startActivity(intent);
                    } else {
                        Toast.makeText(AdTicketApoointment.this, "Permission Call Phone denied", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException activityException) {
                    activityException.printStackTrace();
                }
            }
        });

        // Asks for the call permission once on entry; the result is handled in
        // `onRequestPermissionsResult`.
        if (!checkPermission(Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MAKE_CALL_PERMISSION_REQUEST_CODE);
        }


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmit();
                Log.d("date", "" + serverDate);
            }
        });
    }


    /**
     * The only check is that the date field has text, which the picker sets only after both
     * dialogs complete. So a non-empty field means `serverDate` and `clientDate` are set.
     */
    private void attemptSubmit() {
        // Reset errors.
        etDateTime.setError(null);

        View focusView = null;
        boolean cancel = false;

        //Check if datetime empty
        if (TextUtils.isEmpty(etDateTime.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_datetime), Toast.LENGTH_SHORT).show();
            focusView = etDateTime;
            cancel = true;
        }

        // On failure nothing is sent and the date field gets focus.
        if (cancel) {
            // There was an error; don't submit and focus the field with the error.
            focusView.requestFocus();
        } else {
            // The dialog must be built here, before `postAppointment`, because
            // `showProgressDialog` uses `pDialog` without a null check.
            pDialog = new ProgressDialog(AdTicketApoointment.this, R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            postAppointment();

        }
    }

    /**
     * Shows the dialog only if it is not already visible, so repeated calls don't stack it.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guards against null because `onStop` sets `pDialog` to null, and a Volley callback may still
     * arrive after that.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Builds the JSON body, then queues a POST request. The response listener saves the ticket as
     * "Online" when the server reports status 1. The error listener saves it as "Offline" and
     * sends an SMS for any Volley error, including server errors. Both paths go to the dashboard
     * and finish this screen.
     */
    public void postAppointment() {
        Log.d("clientDate", "" + clientDate);
        Date currentDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        currentDateandTime = formatter.format(currentDate);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime", "" + currentDateandTime);
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // The logged-in doctor id from shared preferences is sent as UserName. The ticket id
            // is read back from its field rather than the extra.
            jsonObject.put("UserName", doctorid);
            jsonObject.put("TicketID", etTicketID.getText().toString());
            jsonObject.put("AppointmentDate",serverDate);
            jsonObject.put("DeviceCreatedDateTime", AppUtils.getDeviceCreatedDateTime(AdTicketApoointment.this));
            // A JSONException from these puts is only printed, and the request is still sent with
            // whatever keys were already added.
            jsonObject.put("SQNO", sequenceid);
            Log.i("dataaaa", etTicketID.getText().toString() + "\n" + doctorid + "\n" + serverDate + "\n" + sequenceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = jsonObject.toString();
        // The endpoint is not fixed in code; it is looked up by the name "Appointment" in the
        // local API table.
        String url = databaseHandler.getApiDetails("Appointment").getApiUrl();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("jsonObject", "" + jsonObject);
                            // The server replies with a "Message" array of status objects. A
                            // missing array throws JSONException, which the catch below swallows,
                            // and the dialog is still hidden afterwards.
                            JSONArray jsonArray = jsonObject.getJSONArray("Message");
                            Log.i("jsonObject1", "" + jsonArray);
                            loginDetailsBean = new LoginDetailsBean();
                            // Each pass creates a new bean, so only the last array element decides
                            // the outcome.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                JSONObject obj = jsonArray.getJSONObject(i);
                                loginDetailsBean.setStatusCode(obj.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(obj.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(obj.getString("ErrorMessage"));
                                Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                            }

                            // Status 1 saves the ticket locally and navigates away. Status 0 shows
                            // the server's error text and keeps the user on this screen. Other
                            // codes only hide the dialog.
                            if (loginDetailsBean.getStatusCode() == 1) {

                                Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                                Intent in = new Intent(AdTicketApoointment.this, AdvisoryDashBoardActivity.class);
                                // Updates the ticket row with the appointed status, the
                                // appointment time and the new sequence number, marked "Online".
                                databaseHandler.updateAdTicket(new Ticket(
                                        etTicketID.getText().toString(),
                                        level,
                                        "07",
                                        "Appointed",
                                        complaintDate,
                                        serverDate,
                                        "",
                                        sequenceid,
                                        "1",
                                        advisoryType,
                                        adQuery,
                                        "Online",
                                        mobilenum));

                                // Adds a history row with the same values, so the tracker keeps
                                // one entry per sequence step while the ticket row holds the
                                // latest state.
                                databaseHandler.addAdTicketTracker(new Ticket(
                                        etTicketID.getText().toString(),
                                        level,
                                        "07",
                                        "Appointed",
                                        complaintDate,
                                        serverDate,
                                        "",
                                        sequenceid,
                                        "1",
                                        advisoryType,
                                        adQuery,
                                        "Online",
                                        mobilenum));
                                Log.d("sequenceid online", "" + sequenceid);
                                // `FLAG_ACTIVITY_CLEAR_TOP` returns to an existing dashboard
                                // instance, if any, and removes activities above it instead of
                                // adding another copy.
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in);
                                finish();
                                // These reads run after `finish()` is called and use the top-level
                                // object. If either key is missing, the JSONException skips the
                                // preference updates, but the local saves and navigation are
                                // already done.
                                String userid = jsonObject.getString("DoctorID");
                                String usernm = jsonObject.getString("DoctorName");
                                SharedPreference.saveString(getApplicationContext(), "doctorid", userid);
                                SharedPreference.saveString(getApplicationContext(), "doctorname", usernm);

                            } else if (loginDetailsBean.getStatusCode() == 0) {
                                Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {

                        }

                        hideProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The offline path runs for every error type, and its local saves and
                        // navigation happen before the error type is examined below.
                        error.printStackTrace();
                        // Offline fallback: notify the farmer by SMS and store the ticket locally
                        String message = "Dear " + etFarmerNm.getText().toString() + ", Appointment fixed by " + doctorname + " for TicketID " + etTicketID.getText().toString()+
                        " will visit you at "+clientDate;
                        // The SMS number comes from the mobile field, which holds the
                        // "MobileNumber" extra. If SMS permission is missing, `sendSmsMsgFnc` only
                        // asks for it and this message is not sent.
                        String phNo = etMobileNo.getText().toString();
                        sendSmsMsgFnc(phNo, message);

                        // Same values as the online path except the mode "Offline". The row is
                        // written to both the ticket table and the tracker so the two stay in
                        // step.
                        Ticket ticket = new Ticket(
                                etTicketID.getText().toString(),
                                level,
                                "07",
                                "Appointed",
                                complaintDate,
                                serverDate,
                                "",
                                sequenceid,
                                "1",
                                advisoryType,
                                adQuery,
                                "Offline",
                                mobilenum);
                        databaseHandler.updateAdTicket(ticket);

                        databaseHandler.addAdTicketTracker(new Ticket(
                                etTicketID.getText().toString(),
                                level,
                                "07",
                                "Appointed",
                                complaintDate,
                                serverDate,
                                "",
                                sequenceid,
                                "1",
                                advisoryType,
                                adQuery,
                                "Offline",
                                mobilenum));

                        // Navigation happens on every error, so the user leaves this screen even
                        // when the server was reached but rejected the request.
                        Intent in = new Intent(AdTicketApoointment.this, AdvisoryDashBoardActivity.class);
                        Log.d("sequenceid offline", "" + sequenceid);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        finish();
                        Log.i(TAG, "Error: " + error.getLocalizedMessage());
                        NetworkResponse networkResponse = error.networkResponse;
                        // The remaining branches only log by error type. For server errors the
                        // body is decoded using the charset from the response headers, defaulting
                        // to UTF-8, and parsed as JSON.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout", "Error: " + error.getMessage());
                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror", "Error: " + error.getMessage());
                        } else if (error instanceof ServerError) {
                            try {
                                String body = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                JSONObject object = new JSONObject(body);

                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror", "Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror", "Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror", "Error: " + error.getMessage());
                        }

                        hideProgressDialog();

                    }
                }) {

            // Volley calls `getBody` to send the prebuilt JSON string as the raw POST body. The
            // bytes use the platform default charset.
            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // 50-second initial timeout with one retry. A backoff multiplier of 1.0 makes Volley
        // double the timeout for the retry, so the second attempt waits up to 100 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                1,
                1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_string_req);
    }

    /**
     * Dismisses and drops the dialog so it doesn't outlive the visible screen. Later
     * `hideProgressDialog` calls then see null and do nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Sends the text as a single SMS without delivery callbacks. Any exception is shown as a toast
     * and printed instead of being thrown.
     */
    void sendSmsMsgFnc(String mblNumVar, String smsMsgVar) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            try {
                SmsManager smsMgrVar = SmsManager.getDefault();
                smsMgrVar.sendTextMessage(mblNumVar, null, smsMsgVar, null, null);
                Toast.makeText(getApplicationContext(), "Message Sent",
                        Toast.LENGTH_LONG).show();
            } catch (Exception ErrVar) {
                Toast.makeText(getApplicationContext(), ErrVar.getMessage().toString(),
                        Toast.LENGTH_LONG).show();
                ErrVar.printStackTrace();
            }
        } else {
            // The runtime request is made only on API 23 and up. The result arrives with code 10,
            // which `onRequestPermissionsResult` does not match, so the message must be triggered
            // again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new java.lang.String[]{Manifest.permission.SEND_SMS},
                        10);
            }
        }
    }

    /**
     * Wraps the compat permission check so callers get a plain granted or not-granted answer.
     */
    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the call permission code is matched, and it reads the first result without acting on
     * it. Calls work because the call button checks the permission again at each tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case MAKE_CALL_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
        }
    }
}
