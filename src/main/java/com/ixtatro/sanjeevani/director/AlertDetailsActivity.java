/*
 * Shows one alert ticket whose details arrive as intent extras, lets the user phone the farmer or
 * the paravet, and, when enabled, reassigns the ticket to a doctor and paravet picked from
 * spinners. onCreate fills the read-only fields, decides from the extra "Mode" and a locally
 * stored configuration row whether the submit button appears, and fills the spinners from the
 * local database according to the ticket level and district. onItemChosen records the picked IDs
 * and reloads the paravet list whenever the doctor changes. Submit runs attemptSubmit, which
 * builds the progress dialog before postData sends a JSON POST through the shared Volley queue.
 * The response handler shows the server's message and, on status 1, returns to the main tabs.
 */
package com.ixtatro.sanjeevani.director;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ixtatro.sanjeevani.io.DoctorMaster;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertDetailsActivity extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener {

    /**
     * Read-only display fields filled from the intent extras in onCreate; etTicketID is also the
     * source of the TicketID sent in postData.
     */
    EditText etTicketID, etFarmerNm, etMobileNo, etDoctor, etVillage, etParavet, etParavetNo, etlevel;
    /**
     * Copied from the intent extras; level selects how the spinners are filled, and districtid
     * scopes every doctor and paravet lookup.
     */
    String ticketid, farmername, village, mobilenum, complaintDate, doctorName, paravetname, level,paravetno,districtid;
    ImageView caller1, caller2;
    Button submit;
    DatabaseHandler databaseHandler;
    LoginDetailsBean loginDetailsBean;
    /**
     * Configuration rows whose getActive value is compared with the field active ("1") to decide
     * whether the submit button is shown.
     */
    APP_CONFIG appConfigUnappointedTR, appConfigUnTreatedTR, appConfigUnPreTreatedTR;
    ProgressDialog pDialog;
    private String tag_string_req = "str_req";
    private String TAG = AlertDetailsActivity.class.getSimpleName();
    List<DoctorMaster> listDoctors = new ArrayList<>();
    List<DoctorMaster> listParavets = new ArrayList<>();
    /**
     * Parallel lists: the spinner shows the name lists, and the same position indexes the matching
     * ID list in onItemChosen.
     */
    ArrayList<String> doctoridArraylist,doctornameArraylist,paravetidArraylist,paravetnameArraylist;
    String doctorid, doctorname;
    /**
     * Filled only by onItemChosen; the two IDs are what postData sends as the reassignment target.
     */
    String selectedDoctorID,selectedDoctorName,selectedParavetID,selectedParavetName;
    /**
     * Only read in the log line of postData.
     */
    public static Double latitude, longitude;
    LabelledSpinner lbDoctors, lbParavets;
    /**
     * active is the configuration value that enables reassignment; mode comes from the "Mode"
     * extra and selects which configuration row is checked.
     */
    String active="1", mode;
    /**
     * Set by postData with the submit time and only logged.
     */
    String currentDateandTime;

    GPSTracker gpsTracker;

    //RUNTIME PERMISSION REQUEST CODE............
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout picks it up.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_alertdetails_tickets);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Get title
        String title = getResources().getString(R.string.title_activity_alert_details);
        // Initializing Toolbar and setting it as the actionbar
        TextView textViewTitle = (TextView) findViewById(R.id.toolbar_title);
        textViewTitle.setText(title);
        setSupportActionBar(toolbar);

        // The up arrow and the navigation click below both close this screen by finishing it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no extras every ticket field stays null and the EditTexts show empty text.
        Bundle bundle = getIntent().getExtras();

        //INSTANTIATING DATABASEHANDLER AND GPSTRACKER CLASS.........
        databaseHandler = new DatabaseHandler(getApplicationContext());
        gpsTracker = new GPSTracker(this);
        // The logged-in doctor ID stored in shared preferences; postData sends it as "UserName".
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");
        Log.d("doctorID", ""+doctorid);

        if (bundle != null) {
            ticketid = bundle.getString("TicketID");
            farmername = bundle.getString("FarmerName");
            village = bundle.getString("VillageName");
            mobilenum = bundle.getString("MobileNumber");
            complaintDate = bundle.getString("ComplaintDate");
            doctorName = bundle.getString("DoctorName");
            paravetname = bundle.getString("ParavetName");
            level = bundle.getString("Level");
            paravetno = bundle.getString("ParavetNo");
            districtid=bundle.getString("DistrictID");
            mode=bundle.getString("Mode");
            Log.d("mode",""+mode);
        }
        etTicketID = (EditText) findViewById(R.id.ticketid);
        etFarmerNm = (EditText) findViewById(R.id.farmername);
        etMobileNo = (EditText) findViewById(R.id.mobilenumber);
        etDoctor = (EditText) findViewById(R.id.doctorname);
        etParavet = (EditText) findViewById(R.id.paravet);
        etParavetNo = (EditText) findViewById(R.id.paravetno);
        etVillage = (EditText) findViewById(R.id.villagename);
        etlevel = (EditText) findViewById(R.id.level);
        caller1 = (ImageView) findViewById(R.id.callImageView1);
        caller2 = (ImageView) findViewById(R.id.callImageView2);

        lbDoctors = (LabelledSpinner) findViewById(R.id.doctorlist);
        lbParavets = (LabelledSpinner) findViewById(R.id.paravetlist);
        submit = (Button) findViewById(R.id.submitbutton);
        lbDoctors.setOnItemChosenListener(this);
        lbParavets.setOnItemChosenListener(this);

        etTicketID.setText(ticketid);
        etFarmerNm.setText(farmername);
        etMobileNo.setText(mobilenum);
        etDoctor.setText(doctorName);
        etVillage.setText(village);
        etParavet.setText(paravetname);
        etParavetNo.setText(paravetno);
        etlevel.setText(level);
        // Hidden by default; it becomes visible only when mode matches one of the three names
        // below and that configuration is active.
        submit.setVisibility(View.GONE);

        // Configuration of AppConfig to display edit UI based on the configuration
        appConfigUnappointedTR = databaseHandler.getConfiguration("ALERT_REASSIGNMENT_UNAPPOINTED_TR");
        appConfigUnTreatedTR = databaseHandler.getConfiguration("ALERT_REASSIGNMENT_UNTREATMENT_TR");
        appConfigUnPreTreatedTR = databaseHandler.getConfiguration("ALERT_REASSIGNMENT_UNPRETREATMENT_TR");
        // Example: mode "UntreatedTR" with the untreated configuration active "1" shows submit;
        // active "0" leaves it hidden. The comparisons are case-sensitive, and the third mode name
        // is "Unpretreated" without the TR suffix.
        if (mode.equals("UnappointedTR") && appConfigUnappointedTR.getActive().equals(active)) {
            submit.setVisibility(View.VISIBLE);

        } else if (mode.equals("UntreatedTR") && appConfigUnTreatedTR.getActive().equals(active)) {
            submit.setVisibility(View.VISIBLE);
        }else if(mode.equals("Unpretreated") && appConfigUnPreTreatedTR.getActive().equals(active)) {
            submit.setVisibility(View.VISIBLE);
        }
        // Calls the farmer's number; without CALL_PHONE permission the tap returns silently with
        // no message.
        caller1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(Intent.ACTION_CALL);
                    in.setData(Uri.parse("tel:" + mobilenum ));

                    if (ActivityCompat.checkSelfPermission(AlertDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(in);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

        });
        // Calls the paravet's number; unlike the farmer button, a missing permission produces a
        // toast.
        caller2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mobile",""+paravetno);
                try {
                    if (checkPermission(Manifest.permission.CALL_PHONE)) {
                        String dial = "tel:" + paravetno;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
                    } else {
                        Toast.makeText(AlertDetailsActivity.this, "Permission Call Phone denied", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

        });

        // REQUEST THE CALL PERMISSION AT RUNTIME IF NOT YET GRANTED.............
        if (!checkPermission(Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},MAKE_CALL_PERMISSION_REQUEST_CODE);
        }

        doctoridArraylist = new ArrayList<>();
        doctornameArraylist = new ArrayList<>();
        paravetidArraylist = new ArrayList<>();
        paravetnameArraylist = new ArrayList<>();
        try {

            // For SL and L1 every doctor of the district is offered and the paravet spinner is
            // hidden. Any level other than SL, L1, L2 or L3 leaves both spinners empty.
            if (level.equals("SL")||level.equals("L1")) {
                //If level is L1 or SL we get doctor details and display in Spinner else remain hide mode.....
                lbParavets.setVisibility(View.GONE);
                Log.d("districtid",""+districtid);
                // Each DoctorMaster supplies both the ID and the name, so the two lists stay
                // aligned by index.
                listDoctors = databaseHandler.getDoctorDetails(districtid);
                for (int i = 0; i<listDoctors.size();i++){
                    doctoridArraylist.add(listDoctors.get(i).getDoctorID());
                    doctornameArraylist.add(listDoctors.get(i).getDoctorName());
                }

                lbDoctors.setItemsArray(doctornameArraylist);
            }
            //else show the doctor and pararvet detail as default doctor detail  and its respective paravet  details per district id............
            else if (level.equals("L2")||level.equals("L3")) {
                lbParavets.setVisibility(View.VISIBLE);
                // For L2 and L3 only the ticket's current doctor, looked up by district and name,
                // is offered, together with that doctor's paravets.
                DoctorMaster doctorMaster = databaseHandler.getDoctorid(districtid, doctorName);
                Log.d("listDoctors", doctorMaster.getDoctorName() + doctorMaster.getDoctorID());
                doctoridArraylist.add(doctorMaster.getDoctorID());
                doctornameArraylist.add(doctorMaster.getDoctorName());
                lbDoctors.setItemsArray(doctornameArraylist);
                Log.d("doctornameArraylist",""+doctornameArraylist);
                listParavets = databaseHandler.getParavetDetails(districtid, doctorMaster.getDoctorID());
                for (int i = 0; i<listParavets.size();i++){
                    paravetidArraylist.add(listParavets.get(i).getParavetID());
                    paravetnameArraylist.add(listParavets.get(i).getParavetName());
                }
                lbParavets.setItemsArray(paravetnameArraylist);
            }
        }catch (Exception e){
            // A failed lookup can leave the spinners empty or partly filled, so submit is hidden.
            e.printStackTrace();
            submit.setVisibility(View.GONE);
        }
        // Click listener of Submit button
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmit();
            }
        });
    }

    /**
     * Method to prepare the progress dialog and post the reassignment
     */
    private void attemptSubmit() {
            // A new non-cancelable dialog is built on each submit, so the user cannot dismiss it
            // while the request is pending; it must exist before postData calls
            // showProgressDialog.
            pDialog = new ProgressDialog(this, R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            postData();
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The null check covers onStop having already dismissed and cleared the dialog before a
     * response arrives.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    public void postData() {
        Date myDate = new Date();
        // hh with the a marker gives a 12-hour clock with AM/PM, so 13:05 is formatted as 01:05:00
        // PM; the result is only logged.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        currentDateandTime = fmt.format(myDate);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime",""+ currentDateandTime);
        // show progress dialog
        showProgressDialog();
        // Body keys are UserName, TicketID, ReAssignDoctorID and ReAssignParavetID, taken from
        // shared preferences, the ticket field and the spinner selections.
        JSONObject jsonObjectRequest = new JSONObject();
        try {
            //SENDING THE DATAS AS PARAMS TO JSON OBJECT............
            jsonObjectRequest.put("UserName", doctorid);
            jsonObjectRequest.put("TicketID", etTicketID.getText().toString());
            jsonObjectRequest.put("ReAssignDoctorID", selectedDoctorID);
            jsonObjectRequest.put("ReAssignParavetID", selectedParavetID);
            Log.i("dataaaa", "" + latitude + longitude+etTicketID.getText().toString()+"\n"+selectedDoctorID+selectedParavetID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Held in a final local so the anonymous StringRequest subclass can return it from
        // getBody.
        final String requestBody = jsonObjectRequest.toString();

        // The endpoint URL is read from the locally stored API table under the key
        // "ReAssignTicket".
        String baseUrl = databaseHandler.getApiDetails("ReAssignTicket").getApiUrl();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                baseUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("jsonObject", "" + jsonObject);
                    // The reply must be an object with a "Message" array; a missing key or
                    // malformed JSON lands in the catch below.
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonArray);
                    loginDetailsBean = new LoginDetailsBean();

                    // Each element replaces the bean, so only the last element's StatusCode and
                    // messages decide the outcome.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject c = jsonArray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(c.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(c.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(c.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }
                    // Status 1 shows the success message and returns to MainActivityTabs,
                    // finishing this screen; status 0 shows the error message and stays here; any
                    // other code shows nothing.
                    if (loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(AlertDetailsActivity.this, MainActivityTabs.class);
                        startActivity(intent);
                        finish();
                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Reassignment could not be confirmed", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error branch logs, and the user is told. Hiding the dialog first makes
                // the submit button usable again, so the user can retry.
                error.printStackTrace();
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Reassignment failed. Please try again.", Toast.LENGTH_LONG).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                // Only the ServerError branch reads the raw response.
                NetworkResponse networkResponse = error.networkResponse;
                // NoConnectionError is a subclass of NetworkError in Volley, so it is matched here
                // before the general NetworkError branch further down.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {

                    try {
                        // Decodes the error body with the charset from the response headers,
                        // falling back to UTF-8; an unknown charset or a non-JSON body is caught
                        // and logged.
                        String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorsss = new JSONObject(responseBody);
                    } catch (UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    } catch (JSONException e2) {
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
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sends the JSON text built before the request was created; String.getBytes uses
                // the platform default charset, which is UTF-8 on Android.
                return requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as JSON so the server does not treat it as form parameters.
                return "application/json";
            }
        };
        // Volley's default policy adds timeout times multiplier to the timeout on each retry, so
        // the first attempt waits 50 s and the single retry waits 100 s before the error listener
        // runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0F));
        // Tagged so that requests sharing this tag can be found or cancelled together through the
        // queue.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from outliving the window, and nulling it lets
        // hideProgressDialog skip it if a response arrives later.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // Both spinners share this listener, so the view ID tells which selection changed.
        switch (labelledSpinner.getId()) {
            case R.id.doctorlist:
                // position comes from the shown name list and indexes the parallel ID list built
                // with it.
                selectedDoctorID = doctoridArraylist.get(position);
                selectedDoctorName = doctornameArraylist.get(position);
                Log.d("docidname", selectedDoctorID + selectedDoctorName);
                // New lists replace the paravet lists, so a later paravet position is looked up
                // among the current doctor's paravets, not the previous doctor's.
                paravetidArraylist = new ArrayList<>();
                paravetnameArraylist = new ArrayList<>();
                listParavets = databaseHandler.getParavetDetails(districtid, selectedDoctorID);
                for (int i = 0; i < listParavets.size(); i++) {
                    paravetidArraylist.add(listParavets.get(i).getParavetID());
                    paravetnameArraylist.add(listParavets.get(i).getParavetName());
                }
                lbParavets.setItemsArray(paravetnameArraylist);
                break;
            case R.id.paravetlist:
                // Indexes the lists last built here or in onCreate, which match what the paravet
                // spinner currently shows.
                selectedParavetID = paravetidArraylist.get(position);
                selectedParavetName = paravetnameArraylist.get(position);
                Log.d("paraidname", selectedParavetID + selectedParavetName);
                break;
        }
    }

    /**
     * Clearing a spinner keeps the previous selection, so postData sends the last IDs that were
     * chosen.
     */
    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {
    }



    private boolean checkPermission(String permission){
        // True only when the permission is currently granted; both call buttons and the startup
        // request rely on this check.
        return (ContextCompat.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each call button checks the permission again on every tap, so this result needs no
        // stored state here.
        switch(requestCode){
            case MAKE_CALL_PERMISSION_REQUEST_CODE:
                if(grantResults.length>0){
                    boolean CallAccept = grantResults[0]==PackageManager.PERMISSION_GRANTED;
                }
        }
    }
}
