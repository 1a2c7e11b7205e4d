/*
 * Shows one ticket's details, passed in as intent extras, and lets the user record feedback on it.
 * The user marks the ticket as Success or Failure, adding remarks on failure, and for a 270-day
 * ticket also picks a calf status from options stored in the local database. onCreate reads the
 * extras and the stored doctor id, works out the next sequence number for the ticket and wires the
 * listeners, while onResume refreshes the shared coordinates from GPSTracker. Submitting goes
 * through attemptSubmit, which builds the progress dialog, and then postAIFeedback, which posts a
 * JSON body to a URL looked up locally. A server status code of 1 stores the ticket as "Online"
 * and any Volley error stores it as "Offline", and both paths return to AIDashBoard, while a
 * status code of 0 only shows the server's error and keeps the form open.
 */
package com.ixtatro.sanjeevani.ai;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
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
import com.ixtatro.sanjeevani.io.Breed;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Status;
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

public class AITicketFeedback extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener {

    /**
     * These are filled from the launching intent's extras in onCreate and stay null when no extras
     * are present; totalDays is kept as a string and compared with "270" to decide whether the
     * calf status spinner is shown.
     */
    String ticketid, farmerid, farmername, statusid, statusname, breedid, breedname, mobilenum, complaintDate, otp,
            ticketActive, village, totalDays;
    private String TAG = AITicketFeedback.class.getSimpleName();
    private String tag_string_req = "str_req";
    EditText etTicketID, etFarmerID, etFarmerNm, etMobileNo, etDateTime, etRemarks, etLactation, etVillage, etBullNo;
    LabelledSpinner lbStatus;
    Calendar date;
    /**
     * calfStatus is only set by onItemChosen, so it holds no value until the spinner reports a
     * choice; radioButtonSatus only supplies the toast text.
     */
    String radioButtonSatus, serverDate, clientDate, currentDateandTime, datetime, calfStatus, doctorid, doctorname;
    ProgressDialog pDialog;
    /**
     * These are static, so every instance of this activity shares them and they keep their last
     * values between screens; onResume overwrites them whenever GPSTracker can supply a location.
     */
    public static Double longitude, latitude;
    Button submit;
    RadioGroup radioGroup;
    RadioButton radioSuccess, radioFailure;
    /**
     * Starts at "1", so a submission made without touching the radio group reports success; the
     * radio listener switches it between "1" and "0".
     */
    String feedBackStatus = "1";
    ArrayList<String> statusNameArrayList, subStatusArrayList;
    Breed breedDetails = new Breed();
    List<Status> listStatus = new ArrayList<>();
    GPSTracker gpsTracker;
    ImageView callImageView;
    /**
     * days comes from the "Days" extra as an int and is sent as NoOfDays; sequenceid is one past
     * the stored sequence for this ticket and is sent as SQNO and written into both local records.
     */
    int days, sequenceid;

    /**
     * Passed to requestPermissions for CALL_PHONE and matched in onRequestPermissionsResult.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 12;


    LoginDetailsBean loginDetailsBean;
    DatabaseHandler databaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ai_feedbackdetails);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.title_activity_ai_feedback_details));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Up navigation simply finishes, returning to whichever screen started this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();

        databaseHandler = new DatabaseHandler(getApplicationContext());
        gpsTracker = new GPSTracker(this);

        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");
        Log.d("doctorID", "" + doctorid);
        doctorname = SharedPreference.getString(getApplicationContext(), "doctorname");
        // 12-hour pattern with an AM/PM marker, the same pattern CheckDates parses.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        Date date = new Date();
        datetime = (simpledateformat.format(date));

        if (bundle != null) {
            ticketid = bundle.getString("TicketID");
            farmerid = bundle.getString("FarmerID");
            farmername = bundle.getString("FarmerName");
            breedid = bundle.getString("BreedID");
            breedname = bundle.getString("BreedName");
            statusid = bundle.getString("StatusID");
            statusname = bundle.getString("StatusName");
            village = bundle.getString("VillageName");
            mobilenum = bundle.getString("MobileNumber");
            complaintDate = bundle.getString("ComplaintDate");
            otp = bundle.getString("OTP");
            ticketActive = bundle.getString("TicketActive");
            days = bundle.getInt("Days");
            totalDays = bundle.getString("TotalDays");
            Log.d("ticketActive", ticketActive + totalDays);
        }

        // Reads the last stored sequence number for this ticket and adds one, so a stored 2 makes
        // this feedback number 3.
        sequenceid = databaseHandler.getSequenceidAI(ticketid).getSequenceid();
        sequenceid = sequenceid + 1;
        Log.d("sequenceid", sequenceid + "");

        statusNameArrayList = new ArrayList<>();
        subStatusArrayList = new ArrayList<>();

        // Every Status row adds its day status to statusNameArrayList, but only rows with a
        // non-null sub status go into subStatusArrayList, which is the list the spinner shows.
        listStatus = databaseHandler.getAIFeedbackDays();

        for (int i = 0; i < listStatus.size(); i++) {
            statusNameArrayList.add(listStatus.get(i).getDaystatus());

            if (listStatus.get(i).getDaysSubStatus() != null)
                subStatusArrayList.add(listStatus.get(i).getDaysSubStatus());
        }
        Log.d("subStatusArrayList", "" + subStatusArrayList);
        etTicketID = (EditText) findViewById(R.id.ticketid);
        etFarmerID = (EditText) findViewById(R.id.farmerid);
        etFarmerNm = (EditText) findViewById(R.id.farmername);
        etMobileNo = (EditText) findViewById(R.id.mobilenumber);
        callImageView = (ImageView) findViewById(R.id.callImageView);
        submit = (Button) findViewById(R.id.submitbutton);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioSuccess = (RadioButton) findViewById(R.id.radio1);
        radioFailure = (RadioButton) findViewById(R.id.radio2);
        etRemarks = (EditText) findViewById(R.id.remarks);

        lbStatus = (LabelledSpinner) findViewById(R.id.substatus);
        lbStatus.setOnItemChosenListener(this);

        etTicketID.setText(ticketid);
        etFarmerID.setText(farmerid);
        etFarmerNm.setText(farmername);
        etMobileNo.setText(mobilenum);

        // The calf status choice only applies to the 270-day feedback
        if (totalDays.equals("270")) {
            lbStatus.setVisibility(View.VISIBLE);
            // The spinner is filled from subStatusArrayList, so the position handed to
            // onItemChosen indexes that same list.
            lbStatus.setItemsArray(subStatusArrayList);
        } else {
            lbStatus.setVisibility(View.GONE);
        }
        // Success hides the remarks box and Failure shows it, but postAIFeedback sends the remarks
        // text in either case.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radio1) {
                    radioButtonSatus = "Success";
                    feedBackStatus = "1";
                    etRemarks.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), radioButtonSatus, Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.radio2) {
                    radioButtonSatus = "Failure";
                    feedBackStatus = "0";
                    etRemarks.setVisibility(View.VISIBLE);

                    Toast.makeText(getApplicationContext(), radioButtonSatus, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Places a direct ACTION_CALL to the farmer's number only if CALL_PHONE is granted at
        // click time; otherwise a toast appears. A missing handler for the intent is caught and
        // printed.
        callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("mobile", "" + mobilenum);
                try {
                    if (checkPermission(Manifest.permission.CALL_PHONE)) {
                        String dial = "tel:" + mobilenum;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));

                    } else {
                        Toast.makeText(AITicketFeedback.this, "Permission Call Phone denied", Toast.LENGTH_SHORT).show();

                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        // Asks for CALL_PHONE when the screen opens. Because the call button checks the permission
        // again on every click, a grant given here takes effect without reopening the screen.
        if (!checkPermission(Manifest.permission.CALL_PHONE)) {

            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE
            }, MAKE_CALL_PERMISSION_REQUEST_CODE);

        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptSubmit();
            }
        });
    }

    /**
     * A new non-cancelable spinner dialog is created for each submit before postAIFeedback shows
     * it. showProgressDialog dereferences pDialog without a null check, and onStop sets it to
     * null, so submission has to pass through here.
     */
    private void attemptSubmit() {
        pDialog = new ProgressDialog(AITicketFeedback.this, R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        postAIFeedback();
    }
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The null check matters because onStop may already have dismissed and cleared the dialog
     * before a Volley callback arrives.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // Switches on the view id so that only the substatus spinner updates calfStatus.
        switch (labelledSpinner.getId()) {
            case R.id.substatus:
                calfStatus = subStatusArrayList.get(position);
                Log.d("subStatusArray", "" + subStatusArrayList.get(position));
                Log.d("subStatus", "" + calfStatus);
                break;

        }

    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Sends the doctor id as UserName, together with the ticket id, calf status, feedback status,
     * sequence number, remarks and day count, to the URL stored under the "AIFeedBack" key. The
     * response decides whether the ticket is saved as Online, saved as Offline, or left unsaved
     * while an error is shown.
     */
    public void postAIFeedback() {

        Date c = new Date();
        // This pattern differs from the MM/dd/yyyy one used in onCreate; the resulting text
        // becomes the timestamp on the local tracker record.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        currentDateandTime = dateformat.format(c);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime", "" + currentDateandTime);

        showProgressDialog();

        JSONObject feedbackjsonObject = new JSONObject();
        try {
            feedbackjsonObject.put("UserName", doctorid);
            feedbackjsonObject.put("TicketID", etTicketID.getText().toString());
            // With org.json, putting a null value removes the key, so CalfStatus is left out of
            // the body when no calf status has been chosen.
            feedbackjsonObject.put("CalfStatus", calfStatus);
            feedbackjsonObject.put("FeedBackStatus", feedBackStatus);
            feedbackjsonObject.put("SQNO", sequenceid);
            feedbackjsonObject.put("AIRemarks", etRemarks.getText().toString());
            feedbackjsonObject.put("NoOfDays", days);
            Log.i("dataaaa", feedBackStatus + sequenceid + etTicketID.getText().toString() + "\n" + doctorid+"\n"+days);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is captured in a final string so the anonymous request's getBody can return its
        // bytes.
        final String requestBody = feedbackjsonObject.toString();

        String postFeedBackUrl = databaseHandler.getApiDetails("AIFeedBack").getApiUrl();
        AppUtils.trustEveryone();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                postFeedBackUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                hideProgressDialog();
                try {

                    JSONObject object = new JSONObject(response);
                    Log.i("jsonObject", "" + object);
                    // The response is expected to look like
                    // {"Message":[{"StatusCode":..,"SuccessMessage":..,"ErrorMessage":..}]}. The
                    // loop replaces loginDetailsBean for each element, so only the last element
                    // decides the outcome, and an empty array leaves the blank bean created just
                    // before the loop.
                    JSONArray jsonarray = object.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonarray);

                    loginDetailsBean = new LoginDetailsBean();

                    for (int i = 0; i < jsonarray.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();

                        JSONObject object1 = jsonarray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(object1.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(object1.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(object1.getString("ErrorMessage"));

                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());

                    }
                    // Status 1 updates the ticket row and adds a tracker row, both marked "Online"
                    // with flag "1". CLEAR_TOP then brings an existing AIDashBoard forward and
                    // closes any activities above it, and finish removes this form.
                    if (loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(),loginDetailsBean.getSuccessMessage(),Toast.LENGTH_LONG).show();
                        final Intent intent = new Intent(AITicketFeedback.this, AIDashBoard.class);
                        databaseHandler.updateAITicket(new AITickets(etTicketID.getText().toString(), statusid, statusname, serverDate,
                                                                     sequenceid, "1","Online"));
                        databaseHandler.addAITicketTracker(new AITickets(etTicketID.getText().toString(), statusid, statusname, breedid,
                                                                         breedname, complaintDate, mobilenum,
                                                                         serverDate, String.valueOf(latitude), String.valueOf(longitude), "",  currentDateandTime, sequenceid,
                                                                         days,feedBackStatus, etRemarks.getText().toString(), "1", "Online"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(),loginDetailsBean.getErrorMessage(),Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                final Intent intent = new Intent(AITicketFeedback.this, AIDashBoard.class);
                // Keep the feedback locally so it can be synced later
                databaseHandler.updateAITicket(new AITickets(etTicketID.getText().toString(), statusid, statusname, serverDate,
                                                             sequenceid, "1","Offline"));
                // This tracker row gets an empty string where the success path passes breedid;
                // every other field matches the Online record.
                databaseHandler.addAITicketTracker(new AITickets(etTicketID.getText().toString(), statusid, statusname,"",
                                                                  breedname, complaintDate, mobilenum,
                                                                  serverDate, String.valueOf(latitude), String.valueOf(longitude), "",  currentDateandTime, sequenceid,
                                                                  days,feedBackStatus, etRemarks.getText().toString(), "1", "Offline"));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse response = error.networkResponse;
                // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested
                // before the NetworkError branch to get the "timeout" tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Log.i("timeout", "Error: " + error.getMessage());

                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {

                    try {
                        // Decodes the error body using the charset from the response's
                        // Content-Type header, falling back to utf-8.
                        String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject errors = new JSONObject(responseBody);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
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
                // On Android the default charset that getBytes uses is UTF-8.
                return requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Overrides StringRequest's form-encoded default so the server reads the body as
                // JSON.
                return "application/json";
            }

        };
        // Sets a 50-second initial timeout with Volley's defaults of one retry and a backoff
        // multiplier of 1, so the retry waits 50000 + 50000 × 1 = 100000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue

        AppController.getInstance().addToRequestQueue(strReq,
                tag_string_req);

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
     * Sends one SMS when SEND_SMS is already granted. Otherwise, on API 23 and above, it requests
     * the permission with code 10 and sends nothing; onRequestPermissionsResult has no case for
     * code 10, so the caller must invoke this again once the permission is granted.
     */
    void sendSmsMsgFnc(String phonenumber, String message) {
        if (ActivityCompat.checkSelfPermission(AITicketFeedback.this, android.Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            try {

                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(phonenumber, null, message, null, null);
                Toast.makeText(getApplicationContext(), "Message Sent",
                        Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.getMessage().toString(),
                        Toast.LENGTH_LONG).show();
                ex.printStackTrace();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{android.Manifest.permission.SEND_SMS}, 10);
            }
        }
    }

    /**
     * Parses both strings with the pattern onCreate uses. It returns true when d1 is equal to or
     * later than d2, and false when d1 is earlier or when either string fails to parse.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        boolean b = false;
        try {
            if (sdf.parse(d1).before(sdf.parse(d2))) {
                Log.d("b before", "" + b);
                return false;  // If start date is before end date.
            } else if (sdf.parse(d1).equals(sdf.parse(d2))) {
                b = true;
                Log.d("b equal", "" + b);
                return b;  // If two dates are equal.
            } else {
                b = true;
                Log.d("b after", "" + b);
                return b; //If start date is after the end date.
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

        } else {
            gpsTracker.showSettingsAlert(this);
        }

    }

    /**
     * Wraps ContextCompat.checkSelfPermission as a boolean so the call button and onCreate can
     * share it.
     */
    private boolean checkPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            // The length check covers the empty result arrays Android delivers when the permission
            // request is interrupted. Only the first result is inspected, matching the single
            // permission requested in onCreate.
            case MAKE_CALL_PERMISSION_REQUEST_CODE:

                if (grantResults.length > 0) {
                    boolean PermissionToRecord = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
        }
    }
}
