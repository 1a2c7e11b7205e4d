/*
 * Shows one AI ticket's farmer and breed details, lets a doctor pick an appointment date and time,
 * and posts it to the server's Appointment API. onCreate fills the form from intent extras and the
 * local database, then wires the picker, call and submit buttons. attemptSubmit validates the
 * form, then starts postAppointment and a 30-second timer that races the request. A status 1
 * response writes the ticket status and a tracker row marked Online; a Volley error, unparsable
 * JSON or the timer instead calls saveOffline, which texts the farmer and writes the same rows
 * marked Offline, and both paths finish with result code 125. GPS coordinates read in onResume are
 * kept in static fields and sent with the request.
 */
package com.ixtatro.sanjeevani.ai;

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
import com.ixtatro.sanjeevani.io.Breed;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AITicketAppointment extends AppCompatActivity{
    private String TAG = AITicketAppointment.class.getSimpleName();
    /**
     * Tag passed with the request when it is added to the shared AppController queue.
     */
    private String tag_string_req = "str_req";
    ImageView callImageView;

    EditText etDateTime, etTicketID, etFarmerID, etFarmerNm, etMobileNo, etBreed, etVillage, etLactation, etBullNo;
    /**
     * serverDate holds the picked appointment formatted for the API and local database; clientDate
     * holds the same moment as unpadded day-month-year and 24-hour time for the SMS text. Both
     * stay null until a date and a time have both been picked.
     */
    String serverDate, datetime, doctorid, doctorname, farmerid, ticketid, breedid, mobilenum, clientDate, breedname, farmername,
            village, ticketActive, currentDateandTime, complaintDate;

    String otp;
    GPSTracker gpsTracker;
    /**
     * Static, so values written in onResume outlive this instance; String.valueOf turns a null
     * into the text "null" in the request body and the database rows.
     */
    public static Double latitude, longitude;
    DatabaseHandler databaseHandler;
    Button submit;
    /**
     * Shared by the two picker callbacks: the date callback sets year, month and day, then the
     * time callback adds hour and minute to the same instance.
     */
    Calendar date;
    /**
     * Created by attemptSubmit before each post and set to null in onStop; the 30-second timer and
     * hideProgressDialog both check it for null.
     */
    ProgressDialog pDialog;
    LoginDetailsBean loginDetailsBean;
    /**
     * Next sequence number for this ticket, the stored value plus one, sent as SQNO and written to
     * both local tables.
     */
    int sequenceid;
    /**
     * Kept so the 30-second timer can cancel the in-flight request before saving offline.
     */
    StringRequest appointmentReq;

    Breed breedDetails = new Breed();
    /**
     * Request code for the CALL_PHONE prompt, matched in onRequestPermissionsResult.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 12;

    /**
     * Fills the form from the intent extras and the local database, then wires the date-time
     * picker, call button and submit button; the phone-call permission is requested here if not
     * yet granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ai_apoointment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbartitle = (TextView) findViewById(R.id.toolbar_title);
        toolbartitle.setText(getResources().getString(R.string.title_activity_aiappointment));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

            // Extras may be null, in which case every ticket field stays null.
            Bundle extras = getIntent().getExtras();
            databaseHandler = new DatabaseHandler(getApplicationContext());
            gpsTracker = new GPSTracker(this);
            // Doctor id and name come from shared preferences; a successful response in
            // postAppointment overwrites them there.
            doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");
            Log.d("doctorID", "" + doctorid);
            doctorname = SharedPreference.getString(getApplicationContext(), "doctorname");
            // Moment the screen opened, in the same pattern CheckDates parses.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
            Date now = new Date();
            datetime = dateFormat.format(now).toString();

            if (extras != null) {
                ticketid = extras.getString("TicketID");
                farmerid = extras.getString("FarmerID");
                farmername = extras.getString("FarmerName");
                breedid = extras.getString("BreedID");
                breedname = extras.getString("BreedName");
                village = extras.getString("VillageName");
                mobilenum = extras.getString("MobileNumber");
                complaintDate = extras.getString("ComplaintDate");
                otp = extras.getString("OTP");
                ticketActive = extras.getString("TicketActive");

                Log.d("ticketActive", "" + ticketActive);

            }

        // Looks up the last sequence id stored for this ticket and adds one; it runs after the
        // extras are read so ticketid is already set.
        sequenceid = databaseHandler.getSequenceidAI(ticketid).getSequenceid();
        sequenceid++;
        Log.d("sequenceid", "" + sequenceid);
            etTicketID = (EditText) findViewById(R.id.ticketid);
            etFarmerID = (EditText) findViewById(R.id.farmerid);
            etFarmerNm = (EditText) findViewById(R.id.farmername);
            etMobileNo = (EditText) findViewById(R.id.mobilenumber);
            etBreed = (EditText) findViewById(R.id.breed);
            etLactation = (EditText) findViewById(R.id.lactation);
            etBullNo = (EditText) findViewById(R.id.bullno);
            etVillage = (EditText) findViewById(R.id.villagename);
            etDateTime = (EditText) findViewById(R.id.datetime);
            callImageView = (ImageView) findViewById(R.id.callImageView);
            submit = (Button) findViewById(R.id.submitbutton);

            etTicketID.setText(ticketid);
            etFarmerID.setText(farmerid);
            etFarmerNm.setText(farmername);
            etMobileNo.setText(mobilenum);
            etBreed.setText(breedname);
            etVillage.setText(village);

            // The breed record, looked up by the breed name from the extras, supplies the
            // lactation (yielder) and straw bull number fields.
            breedDetails = databaseHandler.getBreedID(breedname);
            etLactation.setText(breedDetails.getYielder());
            etBullNo.setText(breedDetails.getStrawBullNo());

            // "0" hides submit so an inactive ticket can only be viewed; "1" shows it; any other
            // value leaves the layout's default visibility.
            if (ticketActive.equals("0")) {
                submit.setVisibility(View.GONE);
            } else if (ticketActive.equals("1")) {
                submit.setVisibility(View.VISIBLE);
            }

            // Opens a date picker and, once a date is set, a time picker; serverDate, clientDate
            // and the field text are written only after both are chosen, so cancelling either
            // leaves them unchanged.
            etDateTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    date = Calendar.getInstance();
                    DatePickerDialog dlg = new DatePickerDialog(AITicketAppointment.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                            date.set(Calendar.YEAR, year);
                            date.set(Calendar.MONTH, month);
                            date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            new TimePickerDialog(AITicketAppointment.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, final int hourOfDay, final int minute) {
                                    date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    date.set(Calendar.MINUTE, minute);
                                    Log.v(TAG, "The choosen one " + date.getTime());
                                    serverDate = (year + "-" + (month + 1) + "-" + dayOfMonth + "  " + hourOfDay + ":" + minute);
                                    Log.d("date", "" + serverDate);
                                    Calendar calender = Calendar.getInstance();
                                    // Zeroes the calendar first so its milliseconds are 0; the set
                                    // call then fixes seconds at 0.
                                    calender.setTimeInMillis(0);
                                    calender.set(year, month, dayOfMonth, hourOfDay, minute, 0);
                                    Date datee = calender.getTime();
                                    Log.d("date", "" + datee.toString());
                                    // Example: hour 14 and minute 7 give a serverDate ending
                                    // "02:07 PM" after a two-digit day and a three-letter month,
                                    // while clientDate below ends "14:7" with no padding.
                                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                                    serverDate = df.format(datee);
                                    Log.d("date", "" + serverDate);

                                    clientDate = (dayOfMonth + "-" + (month + 1) + "-" + year + " " + hourOfDay + ":" + minute);
                                    etDateTime.setText(serverDate);
                                }
                            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show();
                        }
                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    // The minimum is now minus one second, so today stays selectable while earlier
                    // days are blocked; the time picker itself has no minimum.
                    dlg.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    dlg.show();
                }
            });

            // Dials the farmer's number directly with ACTION_CALL, which needs CALL_PHONE; without
            // that permission only a toast appears. ActivityNotFoundException is caught and
            // logged, so a missing dialer does not crash the screen.
            callImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("mobile", "" + mobilenum);

                    try {
                        if (checkPermission(Manifest.permission.CALL_PHONE)) {
                            String dial = "tel:" + mobilenum;
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
                        } else {
                            Toast.makeText(AITicketAppointment.this, "Permission Call Phone denied", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ActivityNotFoundException activityException) {
                        activityException.printStackTrace();
                    }
                }
            });
            // Asks once at startup; the click handler re-checks on each tap, so a later grant
            // works without restarting the screen.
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
     * The only check is that the date-time field has text; on failure it toasts and focuses the
     * field. Otherwise it creates a non-cancelable spinner, sends the post and arms a 30-second
     * fallback.
     */
    private void attemptSubmit() {
        etDateTime.setError(null);

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(etDateTime.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_datetime), Toast.LENGTH_SHORT).show();
            focusView = etDateTime;
            cancel = true;
        }

        if (cancel) {
                focusView.requestFocus();
            } else {
                pDialog = new ProgressDialog(this, R.style.MyTheme);
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                postAppointment();
                // If the request is still pending after 30 seconds, store the appointment offline
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pDialog != null) {
                            if(pDialog.isShowing()) {
                                pDialog.dismiss();
                                if (appointmentReq != null) appointmentReq.cancel();
                                Date date = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                                currentDateandTime = sdf.format(date);
                                Toast.makeText(getApplicationContext(), "New Appointment Submitted", Toast.LENGTH_LONG).show();
                                saveOffline();
                            }
                        }
                        }
                },1000*30);
            }

    }

    /**
     * Assumes pDialog is non-null, which attemptSubmit ensures before calling postAppointment.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Null-safe, since onStop may have cleared pDialog before a response arrives.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds a JSON body with the doctor id as UserName, the ticket id, the chosen serverDate, the
     * device time, the sequence number and the coordinates, and POSTs it to the URL stored locally
     * under "Appointment". Requires pDialog to exist, because showProgressDialog calls isShowing
     * on it.
     */
    public void postAppointment() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        // Timestamp with seconds and a 12-hour marker, written into the tracker row on both the
        // online and offline paths.
        currentDateandTime =  sdf.format(date);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime",""+currentDateandTime);

            showProgressDialog();
            JSONObject obj = new JSONObject();
            try {
                obj.put("UserName", doctorid);
                obj.put("TicketID", etTicketID.getText().toString());
                obj.put("AppointmentDate", serverDate);
                obj.put("DeviceCreatedDateTime", AppUtils.getDeviceCreatedDateTime(AITicketAppointment.this));
                obj.put("SQNO", sequenceid);
                obj.put("Latitude", String.valueOf(latitude));
                obj.put("Longitude", String.valueOf(longitude));
                Log.i("dataaaa", "" + latitude + longitude + etTicketID.getText().toString() + "\n" + doctorid + "\n" + serverDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Held in a final local so the anonymous request's getBody can return it.
            final String requestBody = obj.toString();
            // The endpoint is read from the local API table for the "Appointment" key.
            String url = databaseHandler.getApiDetails("Appointment").getApiUrl();
            StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i(TAG, response.toString());
                    hideProgressDialog();
                    JSONObject jsonObject = null;
                    String doctorid = null;
                    String doctorname = null;
                    boolean stored = false;
                    try {
                        jsonObject = new JSONObject(response);
                        Log.i("jsonObject",""+jsonObject);
                        // Expects a top-level "Message" array; each element overwrites
                        // loginDetailsBean, so only the last element's StatusCode and messages
                        // decide the outcome.
                        JSONArray jsonArray = jsonObject.getJSONArray("Message");
                        Log.i("jsonObject1",""+jsonArray);
                        loginDetailsBean = new LoginDetailsBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            loginDetailsBean = new LoginDetailsBean();
                            JSONObject obj = jsonArray.getJSONObject(i);
                            loginDetailsBean.setStatusCode(obj.getInt("StatusCode"));
                            loginDetailsBean.setSuccessMessage(obj.getString("SuccessMessage"));
                            loginDetailsBean.setErrorMessage(obj.getString("ErrorMessage"));
                            Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                        }
                        // Status 1 updates the ticket row to code "07" Appointed and adds a
                        // tracker row, both tagged "Online" with the real breed id. The DoctorID
                        // and DoctorName in the response then replace the stored preferences, and
                        // the activity finishes.
                        if (loginDetailsBean.getStatusCode() == 1) {
                            Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                            databaseHandler.updateAITicket(new AITickets(etTicketID.getText().toString(), "07", "Appointed", serverDate, sequenceid, "1", "Online"));
                            databaseHandler.addAITicketTracker(new AITickets(etTicketID.getText().toString(), "07", "Appointed", breedid, breedname, complaintDate, mobilenum, serverDate, String.valueOf(latitude), String.valueOf(longitude), "", currentDateandTime, sequenceid, 0, "", "", "1", "Online"));
                            // Set before DoctorID and DoctorName are read, so a missing key there
                            // throws into the catch without also saving offline, and the activity
                            // stays open.
                            stored = true;
                            doctorid = jsonObject.getString("DoctorID");
                            doctorname = jsonObject.getString("DoctorName");
                            SharedPreference.saveString(getApplicationContext(), "doctorid", doctorid);
                            SharedPreference.saveString(getApplicationContext(), "doctorname", doctorname);
                            setResultAndFinish();
                        } else if (loginDetailsBean.getStatusCode() == 0) {
                            Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that fails to parse before anything was stored falls back to
                        // saveOffline.
                        if (!stored) {
                            saveOffline();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    hideProgressDialog();
                    saveOffline();
                    Log.i(TAG, "Error: " + error.getLocalizedMessage());
                    NetworkResponse networkResponse = error.networkResponse;
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Log.i("timeout", "Error: " + error.getMessage());
                    } else if (error instanceof AuthFailureError) {
                        Log.i("autherror", "Error: " + error.getMessage());
                    } else if (error instanceof ServerError) {
                        try {
                            String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            JSONObject obj = new JSONObject(res);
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
                }
            }) {

                // Marks the body as JSON; getBody encodes it with the platform's default charset.
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    return requestBody == null ? null : requestBody.getBytes();
                }
            };

//Adding request to the queue
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    5 * 10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The retry policy above gives each attempt a 50000 ms timeout (5 × 10000), longer
            // than the 30-second fallback, so a request still pending at 30 seconds is cancelled
            // by that timer rather than reaching its own timeout.
            appointmentReq = strReq;
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Dismisses and drops the dialog so it does not outlive the window. With pDialog null, the
     * pending 30-second timer and any later response skip their dialog steps.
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
     * Sends the text only if SEND_SMS is already granted. Otherwise, on API 23 and up, it requests
     * the permission with code 10 and returns without sending; nothing here sends that message
     * again after a grant. SmsManager failures are shown in a toast.
     */
    void sendSmsMsgFnc(String mblNumVar, String smsMsgVar) {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
                smsManager.sendTextMessage(mblNumVar, null, smsMsgVar, null, null);
                Toast.makeText(getApplicationContext(), "Message Sent",
                        Toast.LENGTH_LONG).show();
            } catch (Exception ErrVar) {
                Toast.makeText(getApplicationContext(), ErrVar.getMessage().toString(),
                        Toast.LENGTH_LONG).show();
                ErrVar.printStackTrace();
            }
        } else if ((Build.VERSION.SDK_INT >= 23)) {
            requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 10);
        }
    }

    /**
     * Parses both strings with the same pattern as datetime and returns true when d1 equals or is
     * later than d2, false when it is earlier. Example: d1 one hour after d2 gives true. If either
     * string fails to parse, the exception is logged and false is returned.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat dfDate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        boolean b = false;
        try {
            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = false;//If start date is before end date
                Log.d("b before",""+b);
            } else if (dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = true;//If two dates are equal
                Log.d("b equal",""+b);
            } else {
                b = true; //If start date is after the end date
                Log.d("b after",""+b);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }


    /**
     * Refreshes the static coordinates each time the screen comes to the front; when location is
     * unavailable, the previous values are kept and the settings prompt is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // check if GPS enabled
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gpsTracker.showSettingsAlert(this);
        }
    }

    /**
     * Sends the farmer the appointment SMS, stores the appointment as Offline for the sync to send
     * later, and finishes.
     */
    private void saveOffline() {
        // The text names the doctor stored in preferences and uses the unpadded clientDate.
        String smsMsg = "Dear " + etFarmerNm.getText().toString() + ", " + "Appointment fixed by " + doctorname + " for TicketID " + etTicketID.getText().toString() + " will visit you at " + clientDate;
        sendSmsMsgFnc(etMobileNo.getText().toString(), smsMsg);

        // Same status, code and sequence as the online path, but tagged "Offline", and the tracker
        // row's breed id is an empty string instead of breedid.
        databaseHandler.updateAITicket(new AITickets(etTicketID.getText().toString(), "07", "Appointed", serverDate, sequenceid, "1", "Offline"));
        databaseHandler.addAITicketTracker(new AITickets(etTicketID.getText().toString(), "07", "Appointed", "", breedname, complaintDate, mobilenum, serverDate, String.valueOf(latitude), String.valueOf(longitude), "", currentDateandTime, sequenceid, 0, "", "", "1", "Offline"));
        setResultAndFinish();
    }

    /**
     * Returns result code 125 with a true "Finish" extra to the launching activity, then closes
     * this one.
     */
    private void setResultAndFinish() {
        Intent data = new Intent();
        boolean isFinishable = true;
        data.putExtra("Finish", isFinishable);
        setResult(125, data);
        finish();
    }

    /**
     * True only when the permission is already granted; it never prompts.
     */
    private boolean checkPermission(String permission) {
        int permissionCheck = ContextCompat.checkSelfPermission(
                this, permission);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Receives the outcome of the CALL_PHONE request made in onCreate. The call button re-checks
     * the permission on each tap, so a grant takes effect on the next tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MAKE_CALL_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
        }

    }
}
