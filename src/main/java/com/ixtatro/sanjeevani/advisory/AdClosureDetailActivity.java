/*
 * Shows one advisory ticket passed in through intent extras and lets the user record a status and
 * sub-status for it, then posts that closure to a server endpoint whose URL is read from the local
 * database. The status spinner is filled from locally stored status rows. Choosing a status sets
 * statusId, statusname and SelectedSubStatus, and may fill a second sub-status spinner.
 * SaveValidation reads these fields and SendingTreatmentDetails sends them. When the "OTP"
 * configuration is active, closing requires the typed OTP to match the one stored with the ticket,
 * and postOtp can send that OTP to the farmer's number. Whatever the server answers, the ticket
 * and a tracker row are saved locally, flagged Online or Offline, and the app returns to the
 * advisory dashboard.
 */
package com.ixtatro.sanjeevani.advisory;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixtatro.sanjeevani.io.APP_CONFIG;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Status;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the spinner listener so a single onItemChosen callback serves both the status and
 * sub-status spinners, told apart by the view id.
 */
public class AdClosureDetailActivity extends BaseActivity
        implements LabelledSpinner.OnItemChosenListener {
    /**
     * Passed through unchanged into the Ticket records written after a submit.
     */
    private String complaintdate;
    /**
     * "0" hides the submit button and "1" shows it; any other value leaves the layout's default
     * visibility.
     */
    private String ticketActive;
    private String TAG = AdClosureDetailActivity.class.getSimpleName();
    private DatabaseHandler databaseHandler;
    /**
     * SelectedSubStatus first holds the chosen status name and is replaced when a sub-status is
     * picked; it is sent as SubStatus and used in the SMS text.
     */
    private String farmerid, farmername, ticketid, villageid, villagename, SelectedSubStatus;
    /**
     * statusname is set only from the status spinner and is compared with "Closed" in
     * SaveValidation to decide whether the OTP must be checked.
     */
    private String mobilenum, latitude, longitude, mAdvisoryType, mQuery, statusname;
    private String role;
    private String DIDnumber;
    private String datetime;
    private EditText etTicketID, etFarmerID, etFarmerNm, etDateTime, etSemenDate, etOtp;
    /**
     * llOtp wraps the OTP entry and generate button and is shown or hidden as a whole in onCreate.
     */
    private EditText etVillage,et_advisoryType, etQuery;LinearLayout llCallerID, llOtp;
    private Button submit , genOtp;
    private LabelledSpinner lbStatus, lbsubStatus, lbParavet;
    /**
     * Parallel lists: entry i of each comes from the same Status row, so a spinner position maps
     * back to that row's ID and comma-separated sub-status string.
     */
    private ArrayList<String> statusNameArrayList, statusidArrayList, subStatusArrayList;
    private String statusId;
    private String currentDateandTime;
    /**
     * The items currently in the sub-status spinner, rebuilt each time a status is chosen and
     * indexed by the sub-status position.
     */
    private List<String> substatus;
    /**
     * Created by the click handlers just before a network call, because showProgressDialog calls
     * isShowing without a null check.
     */
    private ProgressDialog pDialog;
    ImageView callImageView;
    APP_CONFIG appConfig;
    private String doctorID;
    /**
     * One past the stored sequence number for this ticket; sent as SQNO and saved with both local
     * records.
     */
    private int sequenceid;
    private List<Status> listStatus = new ArrayList<Status>();
    private LoginDetailsBean loginDetailsBean;
    /**
     * The ticket's stored OTP, compared with the typed text at closure and posted by postOtp.
     */
    String otp;

    /**
     * Tag under which both requests are added to the shared request queue.
     */
    private String tag_string_req = "str_req";

    /**
     * Set in onItemChosen: false for the statuses "Treated" and "Closed", true for any other.
     */
    boolean touch = false;

    /**
     * The value the configuration row's active flag must equal for the OTP rules to apply.
     */
    String active = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ad_closure_detail);
        setToolBar(getResources().getString(R.string.title_activity_adClosure_details));
        // Must run before anything below touches a view field, including the submit visibility
        // toggle and the listener setup.
        initViews();
        databaseHandler = new DatabaseHandler(getApplicationContext());
        doctorID = SharedPreference.getString(getApplicationContext(), "doctorid");
        Log.d("doctorID", "" + doctorID);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ticketid = bundle.getString("TicketID");
            farmerid = bundle.getString("FarmerID");
            farmername = bundle.getString("FarmerName");
            villageid = bundle.getString("VillageID");
            villagename = bundle.getString("VillageName");
            complaintdate = bundle.getString("ComplaintDate");
            mobilenum = bundle.getString("MobileNumber");
            latitude = bundle.getString("Latitude");
            longitude = bundle.getString("Longitude");
            mAdvisoryType = bundle.getString("AdvisoryType");
            mQuery = bundle.getString("Query");
            ticketActive = bundle.getString("TicketActive");
        }
        // Only the exact strings "0" and "1" change the submit button.
        if (ticketActive.equals("0")) {
            submit.setVisibility(View.GONE);
        } else if (ticketActive.equals("1")) {
            submit.setVisibility(View.VISIBLE);
        }
        // The next step number is derived from the last stored one, e.g. a stored sequence of 3
        // gives SQNO 4 for this submit.
        Ticket ticket = databaseHandler.getSequenceidAd(ticketid);
        sequenceid = ticket.getSequenceID();
        sequenceid++;

        Log.d("sequenceid", "" + sequenceid);
        // 12-hour clock with an AM/PM marker; this value is only displayed, while the saved time
        // is formatted again at submit.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        Date date = new Date();
        datetime = formatter.format(date);
        //Role Details
        role = SharedPreference.getString(getApplicationContext(), "role");
        Log.d("role", "" + role);
        statusidArrayList = new ArrayList<String>();
        statusNameArrayList = new ArrayList<String>();
        subStatusArrayList = new ArrayList<String>();
        // The loop fills the three parallel lists in the order the database returns the rows,
        // which is also the spinner order.
        listStatus = databaseHandler.getAdStatus();
        for (int i = 0; i < listStatus.size(); i++) {
            statusidArrayList.add(listStatus.get(i).getStatusID());
            statusNameArrayList.add(listStatus.get(i).getStatusName());
            subStatusArrayList.add(listStatus.get(i).getSubMasterStatus());
        }
        etTicketID.setText(ticketid);
        etFarmerNm.setText(farmername);
        etVillage.setText(villagename);
        etSemenDate.setText(datetime);
        // Only names go into the spinner; the matching ID and sub-status string are looked up by
        // position in onItemChosen.
        lbStatus.setItemsArray(statusNameArrayList);


        et_advisoryType.setText(mAdvisoryType);
        etQuery.setText(mQuery);

        appConfig = databaseHandler.getConfiguration("OTP");
        Log.d("appconfig", "" + appConfig.getActive());
        // The OTP rules, here and in SaveValidation, apply only when the "OTP" configuration's
        // active flag equals "1".
        if (appConfig.getActive().equals(active)) {
            otp = ticket.getOtp();
            Log.d("otpotp", "" + otp.length());
            // A stored OTP of exactly four characters shows the OTP section; any other length
            // hides it.
            if (otp.length() == 4) {
                llOtp.setVisibility(View.VISIBLE);
            } else {
                llOtp.setVisibility(View.GONE);
            }
            genOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built here because postOtp shows it through
                    // showProgressDialog, which does not create one.
                    pDialog = new ProgressDialog(AdClosureDetailActivity.this);
                    pDialog.setMessage("Saving...");
                    pDialog.setCancelable(false);
                    postOtp(otp, mobilenum);
                }
            });
        } else {
            llOtp.setVisibility(View.GONE);
        }
        // Submit goes through SaveValidation, which posts only when every check passes.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveValidation();
            }
        });
    }

    /**
     * Binds every view field and registers this activity as listener on the status and sub-status
     * spinners; the caller spinner gets no listener here.
     */
    private void initViews() {
        etTicketID = (EditText) findViewById(R.id.ticketid);
        etFarmerID = (EditText) findViewById(R.id.farmerid);
        etFarmerNm = (EditText) findViewById(R.id.farmername);
        etSemenDate = (EditText) findViewById(R.id.semendate);
        llCallerID = (LinearLayout) findViewById(R.id.callerID);
        callImageView = (ImageView) findViewById(R.id.callImageView);
        lbStatus = (LabelledSpinner) findViewById(R.id.status);
        lbsubStatus = (LabelledSpinner) findViewById(R.id.substatus);
        lbParavet = (LabelledSpinner) findViewById(R.id.callerSpinner);
        etVillage = (EditText) findViewById(R.id.villagename);
        etDateTime = (EditText) findViewById(R.id.datetime);
        submit = (Button) findViewById(R.id.submitbutton);
        etOtp = (EditText) findViewById(R.id.otp);
        genOtp =(Button)findViewById(R.id.genOtp);
        llOtp =(LinearLayout)findViewById(R.id.llgenerateOtp);


        et_advisoryType = (EditText)findViewById(R.id.et_advisoryType);
        etQuery = (EditText)findViewById(R.id.et_query);

        lbStatus.setOnItemChosenListener(this);
        lbsubStatus.setOnItemChosenListener(this);

    }

    /**
     * Puts the title in the custom toolbar TextView, hides the default title, and makes the up
     * arrow finish the activity.
     */
    private void initToolBar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(getResources().getString(R.string.title_activity_adClosure_details));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Checks run in order inside one else-if chain, so only the first failing check shows its
     * toast and supplies the field to focus. When all pass, a fresh progress dialog is created and
     * the closure is sent.
     */
    public void SaveValidation() {

        View focusView = null;
        boolean cancel = false;

        if (TextUtils.isEmpty(etTicketID.getText().toString())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.empty_farmername), Toast.LENGTH_SHORT).show();
            focusView = etTicketID;
            cancel = true;
        } else if (TextUtils.isEmpty(etFarmerNm.getText().toString())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.empty_farmername), Toast.LENGTH_SHORT).show();
            focusView = etFarmerNm;
            cancel = true;
        } else if (lbStatus.getLabelText() == null) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.prompt_treatstatus), Toast.LENGTH_SHORT).show();
            focusView = etVillage;
            cancel = true;
        } else if (appConfig.getActive().equals(active)
                && (statusname.equals("Closed"))
                && etOtp.getText().toString() == null) {
            Toast.makeText(getApplicationContext(), "Please Enter OTP",
                    Toast.LENGTH_SHORT).show();
            focusView = etOtp;
            cancel = true;
        } else if (appConfig.getActive().equals(active)
                && (statusname.equals("Closed"))
                && (!etOtp.getText().toString().trim().equals(otp))) {
            Toast.makeText(getApplicationContext(), "Please Enter Correct OTP",
                    Toast.LENGTH_SHORT).show();
            focusView = etOtp;
            cancel = true;
        }
        // Every failing branch sets focusView together with cancel, so focusView is non-null here.
        if (cancel) {
            focusView.requestFocus();
        } else {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Saving...");
            pDialog.setCancelable(false);
            SendingTreatmentDetails();

        }
    }

    /**
     * A status choice resets the sub-status state from the matching row; a sub-status choice only
     * replaces SelectedSubStatus.
     */
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        switch (labelledSpinner.getId()) {
            case R.id.status:
                // The same position indexes all three parallel lists built in onCreate.
                statusId = statusidArrayList.get(position);
                statusname = statusNameArrayList.get(position);
                // Reset to the status name, so a status with no sub-statuses sends its own name as
                // SubStatus.
                SelectedSubStatus = statusNameArrayList.get(position);
                Log.d("statusId", "" + statusId);
                Log.d("statusname", "" + SelectedSubStatus);

                if (SelectedSubStatus.equals("Treated") || SelectedSubStatus.equals("Closed")) {
                    Log.d("Visited", "" + SelectedSubStatus);
                    touch = false;
                } else {
                    Log.d("Treated", "" + SelectedSubStatus);
                    touch = true;
                }

                Log.d("subStatusArrayList", "" + subStatusArrayList.get(position));
                // A null sub-status string hides the sub-status spinner; substatus then keeps the
                // items from the previous status.
                if (subStatusArrayList.get(position) == null) {
                    lbsubStatus.setVisibility(View.GONE);
                } else {
                    Log.d("subStatusArray", "" + subStatusArrayList);

                    Log.d("subStatusArrayList11", "" + toString(subStatusArrayList));

                    // The stored string is split on commas, e.g. "Resolved,Referred-To" becomes
                    // two items, and "Referred-To" gets a space and the role's referral target
                    // from the database appended.
                    List<String> subStatusArray = Arrays.asList(subStatusArrayList.get(position).split(","));

                    substatus = new ArrayList<String>();
                    for (String sub : subStatusArray) {
                        if (sub.equals("Referred-To")) {
                            substatus.add(sub + " " + databaseHandler.getReferredToByRole(SharedPreference.getString(getApplicationContext(), "role")));
                        } else {

                            substatus.add(sub);
                        }
                    }
                    lbsubStatus.setVisibility(View.VISIBLE);
                    lbsubStatus.setItemsArray(substatus);
                }
                break;
            case R.id.substatus:
                // Indexes the list built in the status case, so a status must have been chosen
                // first.
                SelectedSubStatus = substatus.get(position);
                Log.d("subStatusArray", "" + substatus.get(position));
                Log.d("subStatus", "" + SelectedSubStatus);

        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Assumes pDialog was created by the caller's click handler.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Null-checked because onStop may already have cleared the dialog when a response arrives.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds the closure JSON from the chosen status fields and posts it to the "Advisory"
     * endpoint. Both callbacks hide the dialog, save the ticket locally and return to the
     * dashboard, differing in the Online or Offline flag.
     */
    public void SendingTreatmentDetails() {

        Date date = new Date();
        // 12-hour format with an AM/PM marker; this time is saved in the local records, while the
        // request carries the device time from AppUtils.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        currentDateandTime = formatter.format(date);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime", "" + currentDateandTime);
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("TicketID", etTicketID.getText().toString());
            jsonObject.put("UserName", doctorID);
            jsonObject.put("StatusID", statusId);
            jsonObject.put("SubStatus", SelectedSubStatus);
            jsonObject.put("DeviceCreatedDateTime", AppUtils.getDeviceCreatedDateTime(this));
            // sequenceid goes in as a number, not a string.
            jsonObject.put("SQNO", sequenceid);

            Log.d("save treatment", lbsubStatus.getLabelText() + "\n" + etTicketID.getText().toString() + "\n" + statusId + "\n" + etSemenDate.getText().toString() + "\n"
                    + statusId + "\n" + SelectedSubStatus + "\n" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Strip escaping and quotes around arrays so nested JSON is sent raw
        String rawBody = jsonObject.toString();
        // Every backslash is removed, so escaped characters such as \/ become plain, and a quote
        // directly before "[" or after "]" is dropped, so a string value like "[1,2]" is sent as
        // the array [1,2].
        rawBody = rawBody.replaceAll("\\\\", "");
        rawBody = rawBody.replace("\"[", "[");
        rawBody = rawBody.replace("]\"", "]");
        final String requestBody = rawBody;
        Log.d("requestBody", "" + requestBody);


        // The endpoint URL is stored locally under the name "Advisory".
        String urlEndPoint = databaseHandler.getApiDetails("Advisory").getApiUrl();
        StringRequest strRequest = new StringRequest(Request.Method.POST, urlEndPoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        hideProgressDialog();
                        try {
                            // Only the values of the last entry in the Message array survive,
                            // because the bean is replaced on each pass.
                            JSONObject obj = new JSONObject(response);
                            Log.i("jsonObject", "" + obj);
                            JSONArray Array = obj.getJSONArray("Message");
                            Log.i("jsonObject1", "" + Array);
                            for (int i = 0; i < Array.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                JSONObject json_data = Array.getJSONObject(i);
                                loginDetailsBean.setStatusCode(json_data.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(json_data.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(json_data.getString("ErrorMessage"));
                            }

                            // A closure the server did not accept is kept Offline, so the sync sends it again.
                            String flag = loginDetailsBean != null && loginDetailsBean.getStatusCode() == 1 ? "Online" : "Offline";
                            // The same field values go to the ticket's current-state row and to a
                            // new tracker row, so the two stay in agreement.
                            databaseHandler.updateAdTicketTreat(new Ticket(etTicketID.getText().toString(), statusId, statusname, currentDateandTime, sequenceid, "1", flag, complaintdate, mobilenum,mAdvisoryType));
                            databaseHandler.addAdTicketTracker(new Ticket(etTicketID.getText().toString(), statusId, statusname, currentDateandTime, sequenceid, "1", flag, complaintdate, mobilenum,mAdvisoryType));
                            Intent i = new Intent(AdClosureDetailActivity.this, AdvisoryDashBoardActivity.class);
                            // CLEAR_TOP brings an existing dashboard to the front and removes the
                            // activities above it, then this one finishes.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        hideProgressDialog();
                        Log.i(TAG, "Error: " + error.getLocalizedMessage());
                        // E.g. status "Closed" on ticket T1 gives "Status Closed has been changed
                        // for this ticket id : T1".
                        String msg = "Status " + SelectedSubStatus + " has been changed for this ticket id : " + ticketid;
                        // Sent to a fixed number; sendSmsMsgFnc sends nothing without the SEND_SMS
                        // permission.
                        sendSmsMsgFnc("5550100100", msg);
                        databaseHandler.updateAdTicketTreat(new Ticket(etTicketID.getText().toString(), statusId, statusname, currentDateandTime, sequenceid, "1", "Offline", complaintdate, mobilenum,mAdvisoryType));
                        databaseHandler.addAdTicketTracker(new Ticket(etTicketID.getText().toString(), statusId, statusname, currentDateandTime, sequenceid, "1", "Offline", complaintdate, mobilenum,mAdvisoryType));
                        Intent i = new Intent(AdClosureDetailActivity.this, AdvisoryDashBoardActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        Toast.makeText(getApplicationContext(), "No Internet Connection!.Saving details in Offline.", Toast.LENGTH_LONG).show();

                        // The network response is read only in the ServerError branch, where its
                        // body is decoded.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout", "Error: " + error.getMessage());
                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror", "Error: " + error.getMessage());
                        } else if (error instanceof ServerError) {
                            try {
                                // The charset comes from the response headers, with utf-8 when
                                // none is given.
                                String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject errorObj = new JSONObject(responseBody);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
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
                // Returns the prepared string encoded with the platform default charset.
                return requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as JSON, so Volley sends the raw string instead of encoding
                // form parameters.
                return "application/json";
            }
        };

        // 50000 ms first timeout with Volley's default retry count and backoff multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest, tag_string_req);

    }

    /**
     * Joins the items with commas and no spaces, e.g. ["A","B"] gives "A,B" and an empty list
     * gives ""; used to log the sub-status strings.
     */
    public static String toString(ArrayList<String> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : list) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append(',');
            }
            stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }

    @Override
    public void onBackPressed() {
        // Default back handling followed by finish, so the activity closes.
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("resume", "resume");
    }

    @Override
    public void onStop() {
        // The dialog is dismissed and dropped; the click handlers build a new one before the next
        // request.
        super.onStop();

        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Only logs the message text it is given.
     */
    public void receivedMessage(String message) {

        Log.d("new sms", "" + message);
    }

    /**
     * Sends only when SEND_SMS is granted. Otherwise, on API 23 and up, it asks for the permission
     * with request code 10 and this message is not sent; below 23 nothing happens.
     */
    void sendSmsMsgFnc(String phone_number, String message) {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS) ==
                PackageManager.PERMISSION_GRANTED) {
            try {
                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(phone_number, null, message, null, null);
                Toast.makeText(getApplicationContext(), "Message Sent",
                        Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                // Any exception from sending is shown to the user as its message text.
                Toast.makeText(getApplicationContext(),
                        ex.getMessage().toString(),
                        Toast.LENGTH_LONG).show();
                ex.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 10);

        }
    }

    /**
     * Posts the ticket ID, OTP and farmer number to the endpoint stored as "OTP Message" and shows
     * the server's reply as a toast; nothing is saved locally.
     */
    public void postOtp(final String otp , final String mobileNumber) {
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("TicketID",ticketid );
            jsonObject.put("OTP",otp);
            jsonObject.put("FarmerNo",mobileNumber);
            Log.i("dataaaa",ticketid + "\n" +mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent as plain JSON, without the backslash and bracket rewriting used for the closure
        // body.
        final String requestBody = jsonObject.toString();

        String urlEndPoint = databaseHandler.getApiDetails("OTP Message").getApiUrl();
        StringRequest strRequest = new StringRequest(Request.Method.POST, urlEndPoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.i(TAG, response.toString());
                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.i("jsonObject", "" + obj);
                            JSONArray Array = obj.getJSONArray("Message");
                            Log.i("jsonObject1", "" + Array);
                            // Created before the loop so the status check below has an object even
                            // when the Message array is empty.
                            loginDetailsBean = new LoginDetailsBean();
                            for (int i = 0; i < Array.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                JSONObject json_data = Array.getJSONObject(i);
                                loginDetailsBean.setStatusCode(json_data.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(json_data.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(json_data.getString("ErrorMessage"));
                                Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                            }

                            // Code 1 shows the success message and 0 the error message; any other
                            // code shows nothing.
                            if (loginDetailsBean.getStatusCode() == 1) {
                                Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();

                            } else if (loginDetailsBean.getStatusCode() == 0) {
                                Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        hideProgressDialog();
                        Log.i(TAG, "Error: " + error.getLocalizedMessage());

                        // As in the closure request, the response body is decoded only for a
                        // ServerError.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout", "Error: " + error.getMessage());
                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror", "Error: " + error.getMessage());
                        } else if (error instanceof ServerError) {
                            try {
                                String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject errorObj = new JSONObject(responseBody);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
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
                return requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // Same timeout and retry settings as the closure request.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest, tag_string_req);
  
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only dismissed, not cleared, so the reference survives a pause; onStop clears it.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

}
