/*
 * Screen for reassigning a complaint ticket to another doctor and, for some levels, a paravet.
 * onCreate copies ticket details from the launching intent into read-only fields. It then fills
 * the doctor spinner from the local database, choosing the rows by the ticket level. Picking a
 * doctor reloads the paravet spinner, and each pick stores the selected IDs in fields that
 * postData later reads. Submitting posts a JSON body to a URL taken from the local API table
 * through the shared Volley queue, and a status of 1 in the reply opens the main tabs screen.
 */
package com.ixtatro.sanjeevani.director;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
 * Both spinners register this same activity as their listener, so onItemChosen tells them apart by
 * view id.
 */
public class DirectorReassignment extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener {
    private String TAG = DirectorReassignment.class.getSimpleName();
    private String tag_string_req = "str_req";

    /**
     * Filled from intent extras in onCreate; they stay null when the activity is started without
     * extras.
     */
    String ticketid, farmername, village, mobilenum, complaintDate, doctorName, paravetname, level, paravetno, districtid;

    EditText etTicketID, etFarmerNm, etMobileNo, etDoctor, etVillage,etParavet,etParavetNo,etlevel;

    DatabaseHandler databaseHandler;

    /**
     * doctorid comes from shared preferences under the key "doctorid" and is sent as UserName in
     * the request body.
     */
    String doctorid,serverDate;
    Button submit;
    ProgressDialog pDialog;
    public static Double latitude, longitude;
    LoginDetailsBean loginDetailsBean;
    GPSTracker gpsTracker;

    String currentDateandTime,doctorname;
    LabelledSpinner lbDoctors,lbParavets;

    List<DoctorMaster> listDoctors = new ArrayList<DoctorMaster>();
    List<DoctorMaster> listParavets= new ArrayList<>();
    /**
     * Paired lists: index i of an ID list belongs to index i of its name list, and a spinner
     * position indexes both.
     */
    ArrayList<String> doctoridArraylist,doctornameArraylist;
    /**
     * Set only in onItemChosen and read by postData; each stays null until its spinner reports a
     * choice.
     */
    String selectedDoctorName, selectedDoctorID,selectedParavetName, selectedParavetID;
    ArrayList<String> paravetidArraylist,paravetnameArraylist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(DirectorReassignment.this);

        setContentView(R.layout.activity_assign_tickets);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolBarTitle.setText(getResources().getString(R.string.title_activity_reassign_details));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // May be null, in which case none of the ticket fields are copied.
        Bundle extras = getIntent().getExtras();

        databaseHandler = new DatabaseHandler(getApplicationContext());
        gpsTracker = new GPSTracker(DirectorReassignment.this);

        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");
        Log.d("doctorID", "" + doctorid);

        if (extras != null) {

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
        }

        etTicketID = (EditText) findViewById(R.id.ticketid);
        etFarmerNm = (EditText) findViewById(R.id.farmername);
        etMobileNo = (EditText) findViewById(R.id.mobilenumber);
        etDoctor = (EditText) findViewById(R.id.doctorname);
        etParavet = (EditText) findViewById(R.id.paravet);
        etParavetNo = (EditText) findViewById(R.id.paravetno);
        etVillage = (EditText) findViewById(R.id.villagename);
        etlevel = (EditText)findViewById(R.id.level);
        lbDoctors = (LabelledSpinner)findViewById(R.id.doctorlist);
        lbParavets = (LabelledSpinner)findViewById(R.id.paravetlist);
        submit = (Button) findViewById(R.id.submitbutton);

        // Registered before the items are set, so the callback from the first item the spinner
        // reports as chosen already reaches onItemChosen.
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

        // Created before the level branch so that both branches and the spinner callback can add
        // to and index them.
        doctoridArraylist = new ArrayList<>();
        doctornameArraylist = new ArrayList<>();
        paravetidArraylist = new ArrayList<>();
        paravetnameArraylist = new ArrayList<>();
        // SL and L1 tickets may go to any doctor of the district; L2 and L3 keep the current doctor
        if (level.equals("SL") || level.equals("L1")) {
            // SL and L1 reassignments only pick a doctor, so the paravet picker is hidden and no
            // paravet ID is chosen.
            lbParavets.setVisibility(View.GONE);
            Log.d("districtid", "" + districtid);
            listDoctors = databaseHandler.getDoctorDetails(districtid);
            // Builds the paired ID and name lists in database order, so spinner position i maps to
            // listDoctors entry i.
            for (int i = 0; i < listDoctors.size(); i++) {
                doctoridArraylist.add(listDoctors.get(i).getDoctorID());
                doctornameArraylist.add(listDoctors.get(i).getDoctorName());
            }
            lbDoctors.setItemsArray(doctornameArraylist);
            Log.d("doctornameArraylist", "" + doctornameArraylist);

        } else if(level.equals("L2")|| level.equals("L3")) {
            // L2 and L3 show the paravet picker, and the doctor list holds a single entry: the
            // doctor found by district and the current doctor name. Choosing it loads that
            // doctor's paravets. Any other level leaves both lists empty.
            lbParavets.setVisibility(View.VISIBLE);
                DoctorMaster getDoctor = databaseHandler.getDoctorid(districtid, doctorName);
                Log.d("listDoctors", getDoctor.getDoctorName() + getDoctor.getDoctorID());
                doctoridArraylist.add(getDoctor.getDoctorID());
                doctornameArraylist.add(getDoctor.getDoctorName());
                lbDoctors.setItemsArray(doctornameArraylist);
                Log.d("doctornameArraylist", "" + doctornameArraylist);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmit();
            }
        });
    }

    /**
     * A new non-cancelable dialog is built on every submit, because showProgressDialog reads
     * pDialog without a null check and onStop may have cleared it.
     */
    private void attemptSubmit() {

        pDialog = new ProgressDialog(DirectorReassignment.this, R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        postData();
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The null check is needed because onStop sets pDialog to null, and a Volley callback can
     * still arrive after that.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    public void postData() {

        // Formats the time on a 12-hour clock with an AM/PM marker; the value is only logged and
        // is not part of the request body.
        Date currentTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        currentDateandTime = df.format(currentTime);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime", "" + currentDateandTime);

        showProgressDialog();
        // The body carries four keys. JSONObject.put drops a key whose value is null, so an
        // unchosen doctor or paravet is left out of the body rather than sent as null.
        JSONObject params = new JSONObject();
        try {

            params.put("UserName", doctorid);
            params.put("TicketID", etTicketID.getText().toString());
            params.put("ReAssignDoctorID", selectedDoctorID);
            params.put("ReAssignParavetID", selectedParavetID);
            Log.i("dataaaa", "" + latitude + longitude + etTicketID.getText().toString() + "\n" + doctorid + "\n" + serverDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Declared final so that the anonymous request's getBody override can capture it.
        final String requestBody = params.toString();

        // The endpoint is looked up by the name "ReAssignTicket" in the API table of the local
        // database.
        String url = databaseHandler.getApiDetails("ReAssignTicket").getApiUrl();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.i(TAG, response.toString());

                hideProgressDialog();
                try {

                    JSONObject jsonObject;
                    jsonObject = new JSONObject(response);

                    Log.i("jsonObject", "" + jsonObject);

                    JSONArray jsonArray;

                    // The expected reply is an object whose "Message" array holds objects with
                    // StatusCode, SuccessMessage and ErrorMessage.
                    jsonArray = jsonObject.getJSONArray("Message");

                    Log.i("jsonObject1", "" + jsonArray);

                    loginDetailsBean = new LoginDetailsBean();
                    // Each element replaces the bean, so only the last element in the array
                    // decides the outcome. An empty array leaves the bean that was created before
                    // the loop.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();

                        JSONObject myjsonObject = jsonArray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(myjsonObject.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(myjsonObject.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(myjsonObject.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }
                    // Status 1 shows the success text and opens the main tabs screen; status 0
                    // shows the server's error text. Any other code only hides the dialog, leaving
                    // this screen as it was.
                    if (loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(DirectorReassignment.this, MainActivityTabs.class);
                        startActivity(intent);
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
                // Every Volley failure first hides the dialog and shows the same retry message;
                // the branches below only choose a log tag.
                error.printStackTrace();
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Reassignment failed. Please try again.", Toast.LENGTH_LONG).show();

                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                NetworkResponse response = error.networkResponse;
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before the NetworkError branch or it would be logged under the wrong tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {

                        // Decodes the error body with the charset named in the response headers,
                        // falling back to UTF-8, then parses it as JSON; decode or parse failures
                        // are only printed.
                        String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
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

            }
        }) {

            // Overriding both methods makes Volley send the raw JSON string as the POST body
            // instead of form-encoded parameters.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                return requestBody.getBytes();
            }
        };

        // The first attempt waits 50,000 ms. One retry is allowed, and with a backoff multiplier
        // of 1.0 the retry waits about the same time again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                1, 1.0f));
        // The app-wide queue runs the request off the main thread, and its callbacks come back on
        // the UI thread, where touching views and the dialog is allowed.
        AppController.getInstance().addToRequestQueue(stringRequest,
                tag_string_req);
    }

    /**
     * Dismissing here keeps the dialog window from outliving the activity; setting the field to
     * null is why hideProgressDialog checks for null.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {

        switch (labelledSpinner.getId()) {

            case R.id.doctorlist:
                // The position indexes the paired doctor lists built in onCreate, so it picks both
                // the ID and the name of the same doctor.
                selectedDoctorID = doctoridArraylist.get(position);
                selectedDoctorName = doctornameArraylist.get(position);
                Log.d("docidname", selectedDoctorID + selectedDoctorName);

                // Fresh lists make the paravet positions match only the newly chosen doctor's
                // paravets. selectedParavetID keeps its earlier value until the paravet spinner
                // reports a new choice.
                paravetidArraylist = new ArrayList<>();
                paravetnameArraylist = new ArrayList<>();

                listParavets = databaseHandler.getParavetDetails(districtid,selectedDoctorID);
                for (int i = 0; i < listParavets.size(); i++) {
                    paravetidArraylist.add(listParavets.get(i).getParavetID());
                    paravetnameArraylist.add(listParavets.get(i).getParavetName());
                }
                lbParavets.setItemsArray(paravetnameArraylist);
                break;
            case R.id.paravetlist:
                // The position indexes the paravet lists rebuilt by the most recent doctor choice.
                selectedParavetID = paravetidArraylist.get(position);
                selectedParavetName = paravetnameArraylist.get(position);
                Log.d("paraidname", selectedParavetID + selectedParavetName);

                break;


        }
    }

    /**
     * Left empty, so the previously stored selections stay in place.
     */
    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

}
