/*
 * Lets a doctor fix an appointment time for a ticket passed in through the launching intent, then
 * posts it to the server and records it in the local database. onCreate fills read-only fields
 * from the extras and the database. The date field opens a date picker and then a time picker,
 * which set serverDate and clientDate. The submit button runs attemptSubmit, which starts
 * postAppointment and a 30-second timer; a successful reply, a Volley error or the timer,
 * whichever comes first, writes ticket and tracker rows marked Online or Offline and closes the
 * screen with result code 111. The savedOffline flag and the progress dialog's visibility stop a
 * later arrival from writing them again, and onResume refreshes the shared location used in the
 * request and the rows.
 */
package com.ixtatro.sanjeevani.treatment;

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
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketApoointment extends AppCompatActivity {
    EditText etTicketID,etFarmerID,etFarmerNm,etMobileNo,etLevel,etStatus,etSymptoms,etDisease,etVillage,etDateTime;
    Button submit;
    LoginDetailsBean loginDetailsBean;
    DatabaseHandler databaseHandler;
    /**
     * Most of these hold extras from the launching intent. serverDate holds the picked time as
     * shown and sent to the server, clientDate holds the same moment in the unpadded form used in
     * the SMS text, and currentDateandTime holds the submission moment written to tracker rows.
     */
    String ticketid,farmerid,farmername,level,status,symptoms,villageID,villageName,doctorname,mobilenum,doctorid,jmfid,datetime,currentDateandTime,otp,complaintDate,ticketActive,serverDate,clientDate;
    GPSTracker gpsTracker;
    ProgressDialog pDialog;
    ImageView callImageView;
    /**
     * One more than the sequence number stored for this ticket; it is sent as SQNO and stored with
     * every row this screen writes.
     */
    int sequenceid;
    /**
     * Set once the 30-second fallback has saved the appointment offline, so a server reply or
     * error that arrives afterwards returns without touching the dialog or the database.
     */
    boolean savedOffline;
    /**
     * Static, so the last fix read by any instance of this screen is visible to all of them;
     * String.valueOf turns an unset value into the text null when it is sent or stored.
     */
    public static Double latitude, longitude;

    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 12;

    List<Disease> listDiseasePres = new ArrayList<>();
    private String TAG = TicketApoointment.class.getSimpleName();
    private String tag_string_req = "str_req";
    /**
     * Receives the picked date and time but is only logged; the values that are used are built
     * separately in the time listener.
     */
    Calendar date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(TicketApoointment.this);
        setContentView(R.layout.activity_ticket_apoointment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        TextView tv_appversion = (TextView) findViewById(R.id.tv_appversion);
        toolbar_title.setText(getResources().getString(R.string.title_activity_ticket_apoointment));
        String appVersion = SharedPreference.getString(TicketApoointment.this, "appVersion");
        // The label shows the saved version with a V: prefix, or stays empty when none was saved.
        if (appVersion != null)
            tv_appversion.setText("V:" + appVersion);
        else
            tv_appversion.setText("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false); // disable the default title element here (for centered title)
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketApoointment.this.finish();
            }
        });
        // Extras are read only when present; without them every ticket field below stays null.
        Bundle b = getIntent().getExtras();
        databaseHandler = new DatabaseHandler(getApplicationContext());
        gpsTracker = new GPSTracker(TicketApoointment.this);
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");
        doctorname = SharedPreference.getString(getApplicationContext(), "doctorname");

        datetime = new SimpleDateFormat("MM/dd/yyyy hh:mm aa").format(new Date());

        if (b != null) {
            ticketid = b.getString("TicketID");
            farmerid = b.getString("FarmerID");
            farmername = b.getString("FarmerName");
            level = b.getString("Level");
            status = b.getString("Status");
            symptoms = b.getString("Symptoms");
            villageID = b.getString("VillageID");
            villageName = b.getString("VillageName");
            mobilenum = b.getString("MobileNumber");
            jmfid = b.getString("JMFID");
            complaintDate=b.getString("complaintDate");
            ticketActive=b.getString("TicketActive");
            Log.d("ticketActive",ticketActive+"\n"+ complaintDate);

        }

        // Example: a stored sequence number of 3 for this ticket makes this appointment use 4.
        sequenceid=(databaseHandler.getSequenceid(ticketid).getSequenceID());
        sequenceid=sequenceid+1;
        Log.i("sequenceid", ""+sequenceid);

        // Only the first disease found for the ticket is shown.
        listDiseasePres = databaseHandler.getTicketDisease(ticketid);

        etTicketID = (EditText) findViewById(R.id.ticketid);
        etFarmerID = (EditText) findViewById(R.id.farmerid);
        etFarmerNm = (EditText) findViewById(R.id.farmername);
        etMobileNo = (EditText) findViewById(R.id.mobilenumber);
        etLevel = (EditText) findViewById(R.id.level);
        etStatus = (EditText) findViewById(R.id.status);
        etSymptoms = (EditText) findViewById(R.id.symptoms);
        etDisease = (EditText) findViewById(R.id.disease);
        etVillage = (EditText) findViewById(R.id.villagename);
        etDateTime = (EditText) findViewById(R.id.datetime);
        callImageView = (ImageView) findViewById(R.id.callImageView);

        submit = (Button) findViewById(R.id.submitbutton);


        etTicketID.setText(ticketid);
        etFarmerID.setText(farmerid);
        etFarmerNm.setText(farmername);
        etMobileNo.setText(mobilenum);
        etLevel.setText(level);
        etSymptoms.setText(symptoms);
        etVillage.setText(villageName);
        // The status field shows the state this screen is about to set, not the one passed in.
        etStatus.setText("Appointed");
        if (listDiseasePres != null && listDiseasePres.size() > 0) {
            etDisease.setText(listDiseasePres.get(0).getDiseaseName());

        }

        // A ticket marked 0 can be viewed but not submitted; any value other than 0 or 1 leaves
        // the button's layout visibility as it is.
        if(ticketActive.equals("0")){
            submit.setVisibility(View.GONE);
        }else if(ticketActive.equals("1")){
            submit.setVisibility(View.VISIBLE);
        }

        etDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // c supplies today's date and the current time as the starting values of both
                // pickers.
                final Calendar c = Calendar.getInstance();
                date = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(TicketApoointment.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                        // Date selected by the user
                        date.set(year, monthOfYear, dayOfMonth);

                        new TimePickerDialog(TicketApoointment.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                date.set(Calendar.MINUTE, minute);
                                Log.v(TAG, "The choosen one " + date.getTime());
                                Calendar calendar = Calendar.getInstance();
                                // Clearing the calendar to the epoch first zeroes the seconds and
                                // milliseconds, so the moment built here carries only the chosen
                                // fields.
                                calendar.setTimeInMillis(0);
                                calendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute, 0);
                                Date chosenDate = calendar.getTime();
                                Log.d("date", "" + chosenDate.toString());
                                // serverDate uses a 12-hour clock with an AM/PM marker, so hour 14
                                // and minute 7 become 02:07 PM.
                                SimpleDateFormat dt1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                                serverDate = dt1.format(chosenDate);
                                Log.d("date", "" + serverDate);

                                // monthOfYear counts from 0, hence the plus one; nothing is
                                // zero-padded, so hour 14 and minute 7 become 14:7 here.
                                clientDate=dayOfMonth + "-" +( monthOfYear + 1) + "-" + year + " " + hourOfDay + ":" + minute;

                                etDateTime.setText(serverDate);
                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Allowing dates from one second before now keeps today selectable while earlier
                // days are blocked; the time picker itself accepts any hour, including one already
                // past today.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();


            }
        });

        callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mobile",""+mobilenum);

                try {
                    // The permission is checked on every tap because it can be denied or revoked
                    // after the startup request.
                    if (checkPermission(Manifest.permission.CALL_PHONE)) {
                        String uri = "tel:" + mobilenum;
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                        startActivity(intent);
                    } else {
                        Toast.makeText(TicketApoointment.this, "Permission Call Phone denied", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException activityException) {
                    activityException.printStackTrace();

                }


            }
        });
        // Asked once at startup so that, once granted, the call icon works on its first tap.
        if (!checkPermission(Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, MAKE_CALL_PERMISSION_REQUEST_CODE);
        }


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                attemptSubmit();
                Log.d("date", "" + serverDate);

            }
        });

    }

    /**
     * Only an empty date field blocks submission. The field is filled only by the pickers, so a
     * non-empty value means serverDate and clientDate are set.
     */
    private void attemptSubmit() {
        etDateTime.setError(null);
        View focusView = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(etDateTime.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_datetime), Toast.LENGTH_SHORT).show();
            focusView = etDateTime;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            // A new dialog is built for each submission. postAppointment shows it, and the timer
            // below treats its visibility as the sign that no reply has been handled yet.
            pDialog = new ProgressDialog(this, R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            postAppointment();
            // Save the appointment offline if the request is still pending after 30 seconds
            Handler mHandler = new Handler();
            // A dialog still showing after 30 seconds means neither listener has hidden it, so the
            // appointment is saved offline. If onStop has already cleared pDialog, nothing is
            // saved here. Unlike the error path, this path sends no SMS.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pDialog != null) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                            savedOffline = true;
                            Date currentDate = new Date();
                            SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                            currentDateandTime = dt1.format(currentDate);
                            Toast.makeText(getApplicationContext(), "New Appointment Submitted offline.", Toast.LENGTH_LONG).show();
                            // These two rows match the ones written by the online and error paths
                            // except for the Offline marker.
                            databaseHandler.updateTicket(new Ticket(etTicketID.getText().toString(), level, "07", "Appointed", serverDate, jmfid, "", sequenceid, "1", "Offline"));
                            databaseHandler.addTicketTracker(new Ticket(ticketid, farmerid, farmername, villageID, villageName, level, "07", "Appointed", "", complaintDate, mobilenum, String.valueOf(latitude),String.valueOf(longitude),serverDate, "", currentDateandTime, "", "", sequenceid, otp, "", "","1","Offline"));

                            Log.i("complaintdateinfohand", complaintDate);

                            setResultAndFinish();

                        }
                    }
                }
            }, 30000);
        }

    }

    /**
     * Assumes attemptSubmit has already created pDialog.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Null-checked because onStop may already have cleared the dialog.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Sends the appointment as a JSON body to the URL stored under the Appointment API entry; the
     * two listeners below handle the outcome and decide which rows are written.
     */
    public void postAppointment() {
        Log.d("clientDate",""+clientDate);
        Date currentDate = new Date();
        SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        // Stamped before sending, so every saving path records the same submission time in its
        // tracker row.
        currentDateandTime = dt1.format(currentDate);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime",""+currentDateandTime);
        showProgressDialog();

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("UserName", doctorid);
            jsonParam.put("TicketID", etTicketID.getText().toString());
            jsonParam.put("AppointmentDate", serverDate);
            jsonParam.put("DeviceCreatedDateTime", AppUtils.getDeviceCreatedDateTime(TicketApoointment.this));
            jsonParam.put("SQNO", sequenceid);
            jsonParam.put("Latitude", String.valueOf(latitude));
            jsonParam.put("Longitude", String.valueOf(longitude));
            Log.i("dataaaa", ""+latitude+longitude+ etTicketID.getText().toString() + "\n" + doctorid + "\n" + serverDate + "\n" +sequenceid );


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Serialised once here and returned by getBody on each attempt, including the retry.
        final String requestBody = jsonParam.toString();
        String postUrl = databaseHandler.getApiDetails("Appointment").getApiUrl();

        StringRequest StringPostRequest = new StringRequest(Request.Method.POST, postUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // response
                Log.i(TAG, response.toString());
                // The timer has already saved offline and finished the screen; handling this reply
                // as well would write duplicate rows.
                if (savedOffline) return;
                // Hidden before parsing so the timer does not also save while this reply is
                // handled.
                hideProgressDialog();
                boolean stored = false;

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("jsonObject", "" + jsonObject);
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonArray);
                    loginDetailsBean = new LoginDetailsBean();
                    // Each element replaces the bean, so only the last message decides the outcome
                    // below.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject objectMsg = jsonArray.getJSONObject(j);
                        loginDetailsBean.setStatusCode(objectMsg.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(objectMsg.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(objectMsg.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }
                    if (loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        databaseHandler.updateTicket(new Ticket(etTicketID.getText().toString(), level, "07", "Appointed", serverDate, jmfid, "", sequenceid, "1","Online"));
                        databaseHandler.addTicketTracker(new Ticket(ticketid, farmerid, farmername, villageID, villageName, level, "07", "Appointed", "", complaintDate, mobilenum, String.valueOf(latitude),String.valueOf(longitude),serverDate, "", currentDateandTime, "", "", sequenceid, otp, "", "","1","Online"));
                        // Marked before DoctorID and DoctorName are read, so if those keys are
                        // missing the catch below does not hand the already stored appointment
                        // back to the timer.
                        stored = true;
                        Log.d("sequenceid online",sequenceid+"\n"+complaintDate);
                        Log.i("complaintdateinfosuss", complaintDate);

                        String  doctor_id = jsonObject.getString("DoctorID");
                        String  doctor_name = jsonObject.getString("DoctorName");
                        SharedPreference.saveString(getApplicationContext(), "doctorid", doctor_id);
                        SharedPreference.saveString(getApplicationContext(), "doctorname", doctor_name);
                        setResultAndFinish();

                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Showing the dialog again lets the still-pending timer save the appointment
                    // offline when it fires, 30 seconds after submission.
                    if (!stored && pDialog != null) {
                        // An unreadable reply leaves the offline fallback to save the appointment
                        showProgressDialog();
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error

                        error.printStackTrace();
                        // Same guard as in onResponse: the timer has already saved and finished.
                        if (savedOffline) return;
                        hideProgressDialog();
                        // Built from clientDate, so the time reads in 24-hour form without
                        // padding.
                        String Message = "Dear " + etFarmerNm.getText().toString() + ", Appointment fixed by " + doctorname + " for TicketID " + etTicketID.getText().toString() + " will visit you at " + clientDate;
                        Toast.makeText(TicketApoointment.this, "Appointment saved offline.", Toast.LENGTH_SHORT).show();
                        // An SMS to the farmer is sent only on this error path, not after a
                        // successful reply or from the timer.
                        sendSmsMsgFnc(etMobileNo.getText().toString(), Message);
                        databaseHandler.updateTicket(new Ticket(etTicketID.getText().toString(), level, "07", "Appointed", serverDate, jmfid, "", sequenceid, "1","Offline"));
                        databaseHandler.addTicketTracker(new Ticket(ticketid, farmerid, farmername, villageID, villageName, level, "07", "Appointed", "", complaintDate, mobilenum, String.valueOf(latitude),String.valueOf(longitude),serverDate, "", currentDateandTime, "", "", sequenceid, otp, "", "","1","Offline"));
                        Log.d("sequenceid offline", String.valueOf(sequenceid));
                        Log.i("complaintdateinfoffline", complaintDate);

                        // Finishing does not end this method; the checks below run afterwards and
                        // only log the kind of error.
                        setResultAndFinish();
                        Log.i(TAG, "Error: " + error.getLocalizedMessage());
                        NetworkResponse response = error.networkResponse;
                        // In Volley, NoConnectionError is a subclass of NetworkError, so testing
                        // it here first sends it to the timeout log rather than the network one.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout", "Error: " + error.getMessage());
                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror", "Error: " + error.getMessage());
                        } else if (error instanceof ServerError) {
                            try {
                                // The error body is decoded and parsed only as a check; the parsed
                                // object is discarded and only the error message is logged.
                                String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                new JSONObject(responseBody);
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
                }
        ) {
            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();

            }
        };


        // Adding request to request queue
        StringPostRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1.0f));
        AppController.getInstance().addToRequestQueue(StringPostRequest, tag_string_req);

    }

    @Override
    public void onStop() {
        super.onStop();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Sends the text as one message when SEND_SMS is granted. Otherwise, on Android 6.0 and later,
     * it requests the permission and this message is not sent; on older versions it does nothing.
     * A failure while sending is shown as a toast with the exception's message.
     */
    void sendSmsMsgFnc(String mblNumVar, String smsMsgVar) {

        if (ActivityCompat.checkSelfPermission(TicketApoointment.this, Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                SmsManager smsMgrVar = SmsManager.getDefault();
                smsMgrVar.sendTextMessage(mblNumVar, null, smsMsgVar, null, null);
            } catch (Exception ErrVar) {
                Toast toast = Toast.makeText(getApplicationContext(), ErrVar.getMessage().toString(), Toast.LENGTH_LONG);

                toast.show();
                ErrVar.printStackTrace();
            }//end catch
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int MY_PERMISSIONS_REQUEST_SEND_SMS = 10;
                requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS);
            }
        }

    }

    /**
     * Parses both strings with the pattern MM/dd/yyyy hh:mm aa. It returns true when d1 is equal
     * to or later than d2, and false when d1 is earlier or when either string fails to parse,
     * since b starts as false.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        boolean b = false;
        try {
            if (dateFormat.parse(d1).before(dateFormat.parse(d2))) {
                b = false;
                Log.d("b before", "" + b);

            } else if (dateFormat.parse(d1).equals(dateFormat.parse(d2))) {
                b = true;
                Log.d("b equal", "" + b);

            } else {
                b = true;
                Log.d("b after", "" + b);

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

        } else {
            gpsTracker.showSettingsAlert(TicketApoointment.this);
        }

    }
    /**
     * Each of the three saving paths ends here, returning result code 111 with Finish set to true.
     */
    private void setResultAndFinish() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Finish", true);
        setResult(111, returnIntent);
        finish();
    }
    private boolean checkPermission(String s) {
        return ContextCompat.checkSelfPermission(this, s) == PackageManager.PERMISSION_GRANTED;

    }
    /**
     * A grant needs no action here because the call icon checks the permission again at each tap.
     * Other request codes, including the SMS one, are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MAKE_CALL_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;


        }

    }

}
