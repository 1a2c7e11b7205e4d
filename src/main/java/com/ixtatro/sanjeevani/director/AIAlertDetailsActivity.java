/*
 * Shows one AI alert passed in through intent extras and lets the user reassign it to a doctor and
 * an AI agent, posting the choice to a server. onCreate fills read-only fields from the extras and
 * shows the submit button only when the local configuration for the alert's Mode is active. It
 * then loads one doctor and that doctor's agents from the local database into two spinners.
 * Spinner choices reach onItemChosen, which sets the selected doctor and agent IDs. attemptSubmit
 * prepares a progress dialog, and postData sends those IDs with the ticket ID through Volley,
 * returning to the main tabs on success.
 */
package com.ixtatro.sanjeevani.director;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

/**
 * Implements the spinner listener so both spinners report to the single onItemChosen, which tells
 * them apart by view id.
 */
public class AIAlertDetailsActivity extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener{

    EditText etTicketID,etFarmerNm,etMobileNo,etDoctor,etParavet,etParavetNo,etVillage,etlevel;
    LabelledSpinner lbDoctors,lbParavets;
    /**
     * Each id list runs parallel to its name list: index n of a name list is spinner position n,
     * and the id at index n of the matching id list is that entry's ID.
     */
    ArrayList<String> doctornameArraylist, paravetnameArraylist,doctoridArraylist,paravetidArraylist;
    /**
     * doctorid holds the signed-in user's id and is sent as UserName; selectedDoctorID and
     * selectedParavetID stay null until a spinner reports a choice.
     */
    String ticketid,farmername,village,mobilenum,complaintDate,doctorid,doctorname,
            paravetname,doctorName,selectedDoctorID,selectedParavetID,selectedDoctorName,selectedParavetName,level,paravetno,districtid,currentDateandTime,mode;
    List<DoctorMaster> listDoctors = new ArrayList<DoctorMaster>();
    List<DoctorMaster> listParavets = new ArrayList<DoctorMaster>();
    ImageView caller1,caller2;
    Button submit;
    ProgressDialog pDialog;
    private String TAG = AIAlertDetailsActivity.class.getSimpleName();
    LoginDetailsBean loginDetailsBean;
    DatabaseHandler databaseHandler ;
    public static Double latitude, longitude;
    GPSTracker gpsTracker;
    /**
     * Compared with the configuration's getActive() value; only an exact match of "1" makes the
     * submit button visible.
     */
    String active="1";
    APP_CONFIG appConfigUnappointedAI;
    APP_CONFIG appConfigUnTreatedAI;
    /**
     * Tag the reassignment request is queued under in the shared Volley queue.
     */
    private String tag_string_req = "str_req";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_alertdetails_aitickets);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        TextView toolbartitle=(TextView)findViewById(R.id.toolbar_title);
        toolbartitle.setText(getResources().getString(R.string.title_activity_alert_details));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AIAlertDetailsActivity.this.finish();
            }
        });
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        databaseHandler = new DatabaseHandler(getApplicationContext());
        gpsTracker = new GPSTracker(this);

        // Read from shared preferences under the key "doctorid"; postData sends it as the UserName
        // field.
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");

        Log.d("doctorID",""+doctorid);
        if(extras != null) {

                ticketid = extras.getString("TicketID");
                farmername = extras.getString("FarmerName");
                village = extras.getString("VillageName");
                mobilenum = extras.getString("MobileNumber");
                complaintDate = extras.getString("ComplaintDate");
                doctorName = extras.getString("DoctorName");
                paravetname = extras.getString("ParavetName");
                level = extras.getString("Level");
                paravetno = extras.getString("ParavetNo");
                districtid = extras.getString("DistrictID");
                mode = extras.getString("Mode");
            Log.d("mode",""+mode);

            }

        etTicketID = findViewById(R.id.ticketid);
        etFarmerNm = findViewById(R.id.farmername);
        etMobileNo = findViewById(R.id.mobilenumber);
        etDoctor = findViewById(R.id.doctorname);
        etParavet = findViewById(R.id.paravet);
        etParavetNo=findViewById(R.id.paravetno);
        etVillage = findViewById(R.id.villagename);
        etlevel = findViewById(R.id.level);
        caller1 = findViewById(R.id.callImageView1);
        caller2 = findViewById(R.id.callImageView2);
        lbDoctors = findViewById(R.id.doctorlist);
        lbParavets = findViewById(R.id.paravetlist);
        submit = findViewById(R.id.submitbutton);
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
        // Hidden by default, so a Mode other than "UnappointedAI" or "UnTreatedAI", or an inactive
        // configuration, leaves reassignment unavailable.
        submit.setVisibility(View.GONE);
        // Reassignment is only offered when it is configured active for this alert mode
        appConfigUnappointedAI = databaseHandler.getConfiguration("ALERT_REASSIGNMENT_UNAPPOINTED_AI");
        appConfigUnTreatedAI = databaseHandler.getConfiguration("ALERT_REASSIGNMENT_UNTREATMENT_AI");
        // Example: Mode "UnappointedAI" with that configuration's active value "1" shows submit,
        // while an active value of "0" keeps it hidden even though the other configuration may be
        // active.
        if (mode.equals("UnappointedAI") && appConfigUnappointedAI.getActive().equals(active)){
            submit.setVisibility(View.VISIBLE);

        }
        else if (mode.equals("UnTreatedAI") && appConfigUnTreatedAI.getActive().equals(active)){
            submit.setVisibility(View.VISIBLE);

        }

        // Dials the farmer's number directly with ACTION_CALL; without the CALL_PHONE permission
        // the tap returns silently and asks for nothing, and a missing dialer only prints the
        // exception.
        caller1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    Intent in = new Intent(Intent.ACTION_CALL);
                    in.setData(Uri.parse("tel:" + mobilenum));
                    if (ActivityCompat.checkSelfPermission(AIAlertDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(in);
                }
                catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Same direct-call flow as the first button, but dials the agent number taken from the
        // "ParavetNo" extra.
        caller2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("mobile",""+paravetno);
                try {

                    Intent in = new Intent(Intent.ACTION_CALL);
                    in.setData(Uri.parse("tel:" + paravetno));
                    if (ActivityCompat.checkSelfPermission(AIAlertDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(in);
                }
                catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Created before the lookup so onItemChosen can still index them if the database calls
        // below throw.
        doctoridArraylist = new ArrayList<>();
        doctornameArraylist = new ArrayList<>();
        paravetidArraylist=new ArrayList<>();
       paravetnameArraylist=new ArrayList<>();
        try{
            lbParavets.setVisibility(View.VISIBLE);
            // The doctor spinner holds only this one entry, found by district and the ticket's
            // doctor name. Any exception, such as a failed lookup, is logged and hides submit,
            // since it can leave the spinners empty or partly filled.
            DoctorMaster doctorMaster=databaseHandler.getAIgentsid(districtid,doctorName);
            Log.d("listDoctors",""+doctorMaster.getDoctorName()+doctorMaster.getDoctorID());
            // ID and name are added in the same order, so spinner position 0 maps to this doctor's
            // ID.
            doctoridArraylist.add(doctorMaster.getDoctorID());
            doctornameArraylist.add(doctorMaster.getDoctorName());

            lbDoctors.setItemsArray(doctornameArraylist);
            Log.d("doctornameArraylist",""+doctornameArraylist);
            // The AI-agent list comes from getAIAgentDetails, here and when a doctor is chosen.
            listParavets = databaseHandler.getAIAgentDetails(districtid,doctorMaster.getDoctorID());
            // Adds each agent's ID and name at the same index, keeping both lists aligned with
            // spinner positions.
            for (int j = 0; j < listParavets.size(); j++) {
                paravetidArraylist.add(listParavets.get(j).getParavetID());
                paravetnameArraylist .add(listParavets.get(j).getParavetName());
            }
            lbParavets.setItemsArray(paravetnameArraylist);
        }catch (Exception e){
            e.printStackTrace();
            submit.setVisibility(View.GONE);

        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmit();
            }
        });

    }
    /**
     * A new non-cancelable dialog is built on every submit, so the user cannot dismiss it while
     * the request runs, and it is recreated after onStop has released it.
     */
    private void attemptSubmit() {
        pDialog = new ProgressDialog(this,R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        postData();
    }
    /**
     * Relies on attemptSubmit having created pDialog before postData runs.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The null check matters because onStop can release the dialog before a Volley callback
     * arrives.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Builds a JSON body with UserName, TicketID, ReAssignDoctorID and ReAssignParavetID and POSTs
     * it to the URL stored locally under the API name "ReAssignTicket".
     */
    public void postData() {

        Date currentTime = new Date();

        // The "hh" and "a" pattern letters give a 12-hour clock with an AM/PM marker, so 14:05
        // formats as "02:05:00 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

        System.out.println(sdf.format(currentTime));

        currentDateandTime = sdf.format(currentTime);
        Log.d("currentDateandTime",""+currentDateandTime);
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName",doctorid);
            jsonObject.put("TicketID", etTicketID.getText().toString());
            jsonObject.put("ReAssignDoctorID",selectedDoctorID);
            jsonObject.put("ReAssignParavetID",selectedParavetID);

            Log.i("dataaaa", "" + latitude + longitude+  etTicketID.getText().toString()+"\n"+selectedDoctorID+selectedParavetID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Declared final so the anonymous request subclass can return it from getBody.
        final String requestBody = jsonObject.toString();
        String url = databaseHandler.getApiDetails("ReAssignTicket").getApiUrl();
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i(TAG, response.toString());
                JSONObject jsonObjectan;
                try {
                    jsonObjectan = new JSONObject(response);
                    Log.i("jsonObject", "" +jsonObjectan);


                    // Expects a "Message" array whose objects carry StatusCode, SuccessMessage and
                    // ErrorMessage; a missing key throws JSONException and ends in the generic
                    // toast below.
                    JSONArray jSonArray = jsonObjectan.getJSONArray("Message");

                    Log.i("jsonObject1", "" +jSonArray);

                    loginDetailsBean = new LoginDetailsBean();

                    for(int i=0;i<jSonArray.length();i++)
                    {
                        // A new bean is created on each pass, so only the last array element's
                        // values remain and decide the outcome.
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject json_data = jSonArray.getJSONObject(i);

                        loginDetailsBean.setStatusCode(json_data.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(json_data.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(json_data.getString("ErrorMessage"));



                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());

                    }
                    // Status 1 shows the success message, opens the main tabs and closes this
                    // screen; status 0 shows the error message and stays; any other code shows
                    // nothing.
                    if (loginDetailsBean.getStatusCode() == 1) {

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        startActivity(new Intent(AIAlertDetailsActivity.this, MainActivityTabs.class));
                        finish();
                    } else  if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Reassignment could not be confirmed", Toast.LENGTH_LONG).show();
                }

                // Reached after both a handled status and a JSON parse failure, so the dialog is
                // hidden on either path.
                hideProgressDialog();
            }
        },  new Response.ErrorListener() {

            // Error handling
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Every Volley failure shows the same toast; the type checks below only change
                // what gets logged.
                Toast.makeText(getApplicationContext(), "Reassignment failed. Please try again.", Toast.LENGTH_LONG).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse errorres = error.networkResponse;
                // NoConnectionError is a subclass of NetworkError in Volley, so this check must
                // come before the NetworkError branch or no-connection failures would be logged as
                // network errors.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                }

                else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());

                } else if (error instanceof ServerError) {
                    String errobj = null;
                    try {
                        // Decodes the server's error body with the charset named in its headers,
                        // falling back to utf-8, then parses it as JSON; decoding or parse
                        // failures are only printed.
                        errobj = new String(errorres.data, HttpHeaderParser.parseCharset(errorres.headers, "utf-8"));
                        JSONObject obj = new JSONObject(errobj);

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

                // Hides the dialog once whichever error branch ran has finished.
                hideProgressDialog();
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                return requestBody == null ? null : requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Overrides StringRequest's form-encoded content type so the server reads the body
                // as JSON.
                return "application/json";
            }
        };
        // Allows 50 seconds before the first timeout and uses Volley's default retry count and
        // backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    @Override
    public void onStop() {
        super.onStop();
        // release the ProgressDialog resources
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position,
                             long id) {
        // The view id of the reporting spinner selects which pair of parallel lists the position
        // indexes.
        int valueSpinner = labelledSpinner.getId();
        switch (valueSpinner) {
            case R.id.doctorlist:
                // The doctor list is filled with one entry in onCreate, so position here is 0 in
                // practice.
                selectedDoctorID = doctoridArraylist.get(position);
                selectedDoctorName=doctornameArraylist.get(position);
                Log.d("docidname",""+selectedDoctorID+selectedDoctorName);


                // Fresh lists replace the old ones so agent positions match the newly loaded
                // agents; selectedParavetID is not cleared and changes only when the agent spinner
                // reports a choice.
                paravetidArraylist=new ArrayList<>();
                paravetnameArraylist=new ArrayList<>();

                // Loads the agents for the chosen doctor in this district, the same lookup
                // onCreate uses for the initial doctor.
                listParavets = databaseHandler.getAIAgentDetails(districtid,selectedDoctorID);
                for (int j = 0; j < listParavets.size(); j++) {
                    paravetidArraylist.add(listParavets.get(j).getParavetID());
                    paravetnameArraylist .add(listParavets.get(j).getParavetName());
                }
                lbParavets.setItemsArray(paravetnameArraylist);

                break;

            case R.id.paravetlist:
                // position indexes the current paravetidArraylist, which the doctor branch
                // rebuilds whenever a doctor is chosen.
                selectedParavetID = paravetidArraylist.get(position);
                selectedParavetName=paravetnameArraylist.get(position);
                Log.d("paraidname",""+selectedParavetID+selectedParavetName);
                break;

        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }
}
