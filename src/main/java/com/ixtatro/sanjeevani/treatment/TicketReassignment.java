/*
 * An Android screen that reassigns a treatment ticket to another doctor and, for some ticket
 * levels, also to a paravet. onCreate reads the ticket from intent extras, fills the display
 * fields and builds the disease text from the local database. It also loads the district's doctors
 * into one spinner, and choosing a doctor reloads the paravet spinner for that doctor. Submit
 * posts a JSON body with Volley to the URL stored under "ReAssignTicket". On status 1, or on any
 * Volley error, the local ticket is updated and a tracker row is added, marked "Online" or
 * "Offline", and the screen returns to MainActivityTabs. Location comes from onResume through
 * static fields and goes into that tracker row.
 */
package com.ixtatro.sanjeevani.treatment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.DoctorMaster;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Ticket;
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
 * Both spinners register this activity as their listener, so onItemChosen tells them apart by the
 * spinner's view id.
 */
public class TicketReassignment extends BaseActivity implements LabelledSpinner.OnItemChosenListener {
    /**
     * One more than the sequence stored locally for this ticket. The same value goes into both the
     * updated ticket and the tracker row.
     */
    int sequenceid;
    private String TAG = TicketReassignment.class.getSimpleName();
    private String tag_string_req = "str_req";
    ProgressDialog pDialog;
    LoginDetailsBean loginDetailsBean;
    DatabaseHandler databaseHandler;
    Button submit;
    LabelledSpinner lbDoctors,lbParavets;
    String ticketid,farmerid,level,status,symptoms,villageID,farmername,mobilenum,jmfid,complaintDate,doctorid,paravetno,
            doctorname,paravetname,selectedDoctorID,selectedDoctorName,selectedParavetID,selectedParavetName,districtid;
    EditText etTicketID,etFarmerID,etFarmerNm,etMobileNo,etVillage,etSymptoms,etLevel,etStatus,etDisease;
    ArrayList<String> doctoridArraylist,doctornameArraylist,paravetidArraylist,paravetnameArraylist;
    GPSTracker gpsTracker;
    /**
     * Static, so the values are shared by every instance and survive between screens. They stay
     * null until onResume gets a fix, and in that case String.valueOf writes "null" into the
     * tracker row.
     */
    public static Double latitude,longitude;
    String currentDateandTime;
    String otp,doctorName,serverDate,villageName,ticketActive;
    ImageView callImageView;
    List<DoctorMaster> listDoctors = new ArrayList<>();
    List<DoctorMaster> listParavets= new ArrayList<>();
    List<Disease> listDiseasePres = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ticket_reassign_details);
        setToolBar(getResources().getString(R.string.title_activity_reassign_details));
        Bundle b = getIntent().getExtras();
        databaseHandler= new DatabaseHandler(getApplicationContext());
        gpsTracker = new GPSTracker(TicketReassignment.this);
        doctorid = SharedPreference.getString(getApplicationContext(),"doctorid");
        doctorname = SharedPreference.getString(getApplicationContext(),"doctorname");
        Log.d("doctorID",""+doctorid);
        // The fields stay null when no extras are passed. The screen expects at least TicketID and
        // Level, because level is dereferenced by the visibility checks below.
        if (b != null) {
            ticketid=b.getString("TicketID");
            farmerid=b.getString("FarmerID");
            farmername=b.getString("FarmerName");
            level=b.getString("Level");
            status=b.getString("Status");
            symptoms=b.getString("Symptoms");
            villageID=b.getString("VillageID");
            villageName=b.getString("VillageName");
            mobilenum=b.getString("MobileNumber");
            jmfid=b.getString("JMFID");
            complaintDate=b.getString("complaintDate");
            ticketActive=b.getString("TicketActive");
            Log.d("ticketActive",""+ticketActive);
        }
        // Next sequence number is the stored one plus one. For example, a stored sequence of 3
        // gives 4 for this reassignment.
        Ticket ticket = databaseHandler.getSequenceid(ticketid);
        sequenceid = ticket.getSequenceID();
        sequenceid = sequenceid+1;
        Log.i("sequenceid",""+sequenceid);

        districtid=SharedPreference.getString(getApplicationContext(),"districtid");
        etTicketID=(EditText) findViewById(R.id.ticketid);
        etFarmerID=(EditText) findViewById(R.id.farmerid);
        etFarmerNm=(EditText) findViewById(R.id.farmername);
        etMobileNo=(EditText) findViewById(R.id.mobilenumber);
        etLevel=(EditText) findViewById(R.id.level);
        etStatus=(EditText) findViewById(R.id.status);
        etSymptoms=(EditText) findViewById(R.id.symptoms);
        etDisease=(EditText) findViewById(R.id.disease);
        etVillage=(EditText) findViewById(R.id.villagename);
        callImageView=(ImageView) findViewById(R.id.callImageView);
        submit = (Button) findViewById(R.id.submitbutton);
        lbDoctors = (LabelledSpinner) findViewById(R.id.doctorlist);
        lbParavets = (LabelledSpinner) findViewById(R.id.paravetlist);
        lbDoctors.setOnItemChosenListener(this);
        lbParavets.setOnItemChosenListener(this);
        listDiseasePres= databaseHandler.getTicketDisease(ticketid);
        Log.d("appointment",""+listDiseasePres);
        StringBuilder  format= new StringBuilder();
        if (listDiseasePres!=null){
            // The leading comma lets the first entry match and stops partial matches inside longer
            // names. For example, names FMD, FMD, Mastitis check ",FMD," against "," (no match,
            // append), then ",FMD," against ",FMD," (skip), giving "FMD,Mastitis,".
            for (int i = 0; i < listDiseasePres.size(); i++){
                Log.d("listDiseases",""+listDiseasePres.get(i).getDiseaseName());
                // Each name is followed by a comma. A name already in the list is not added again.
                if(!("," + format.toString()).contains("," + String.valueOf(listDiseasePres.get(i).getDiseaseName()).trim() + ",")){
                    format.append(String.valueOf(listDiseasePres.get(i).getDiseaseName()).trim()).append(",");
                }
                Log.d("format",format.toString());
            }
        }
        etTicketID.setText(ticketid);
        etFarmerID.setText(farmerid);
        etFarmerNm.setText(farmername);
        etMobileNo.setText(mobilenum);
        etLevel.setText(level);
        etSymptoms.setText(symptoms);
        // String.valueOf turns a null disease name into "null". A ticket whose only disease has no
        // name therefore yields exactly "null,", and the field is left empty.
        if(!format.toString().equals("null,")){
            etDisease.setText(format);
        }
        etVillage.setText(villageName);
        // The status field always shows "Reassign", whatever status was passed in the extras.
        etStatus.setText("Reassign");

        doctoridArraylist=new ArrayList<>();
        doctornameArraylist=new ArrayList<>();
        paravetidArraylist=new ArrayList<>();
        paravetnameArraylist=new ArrayList<>();
        Log.d("districtid",""+ districtid);
        listDoctors= databaseHandler.getDoctorDetails(districtid);
        Log.d("listDoctors",""+ listDoctors);
        // Doctors without a name are skipped. IDs and names are added together so one spinner
        // position indexes both lists.
        for (int i = 0; i < listDoctors.size(); i++) {
            if(listDoctors.get(i).getDoctorName() != null) {
                doctoridArraylist.add(listDoctors.get(i).getDoctorID());
                doctornameArraylist.add(listDoctors.get(i).getDoctorName());
            }
        }
        lbDoctors.setItemsArray(doctornameArraylist);
        Log.d("doctornameArraylist",""+doctornameArraylist);
        Log.d("level",ticketid+"\n"+level);

            // SL and L1 tickets show only the doctor spinner and hide submit. L2 and L3 show both
            // spinners, and any other level keeps the layout's own visibility.
            if (level.equals("SL")) {
                lbDoctors.setVisibility(View.VISIBLE);
                lbParavets.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
            } else if (level.equals("L1")) {
                lbDoctors.setVisibility(View.VISIBLE);
                lbParavets.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
            } else if (level.equals("L2")) {
                lbDoctors.setVisibility(View.VISIBLE);
                lbParavets.setVisibility(View.VISIBLE);
            } else if (level.equals("L3")) {
                lbDoctors.setVisibility(View.VISIBLE);
                lbParavets.setVisibility(View.VISIBLE);
            }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmit();
            }
        });
    }
    /**
     * A new dialog is built on every submit because onStop nulls it. It must exist before
     * postData, since showProgressDialog dereferences it without a null check.
     */
    private void attemptSubmit() {
        pDialog = new ProgressDialog(this, R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        postData();
    }
    private void showProgressDialog() {
        if (!this.pDialog.isShowing())
            this.pDialog.show();
    }
    /**
     * Null-safe because onStop may have released the dialog before a network callback arrives.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
    public void postData() {
        Date dt = new Date();
        // "hh" with "a" gives a 12-hour clock with an AM/PM marker. A time of 14:05:09, for
        // example, formats as "02:05:09" followed by the locale's PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        currentDateandTime = sdf.format(dt);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime",""+currentDateandTime);
        showProgressDialog();
        JSONObject jsonBody = new JSONObject();
        try {
            // Android's org.json put removes the name for a null value. If no doctor or paravet
            // has been chosen, that key is left out of the body.
            jsonBody.put("UserName", doctorid);
            jsonBody.put("TicketID", etTicketID.getText().toString());
            jsonBody.put("ReAssignDoctorID", selectedDoctorID);
            jsonBody.put("ReAssignParavetID", selectedParavetID);

            Log.i("dataaaa",""+latitude+longitude+etTicketID.getText().toString()+"\n"+selectedDoctorID+"\n"+selectedParavetID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String mRequestBody = jsonBody.toString();
        // The endpoint comes from the local API table, not a constant, so the URL can change
        // without changing this screen.
        String url=databaseHandler.getApiDetails("ReAssignTicket").getApiUrl();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("jsonObject", "" + jsonObject);
                    // The response must be an object with a "Message" array. Each pass replaces
                    // the bean, so only the last element's status and messages decide the outcome.
                    // An empty array leaves the bean created before the loop.
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonArray);
                    loginDetailsBean = new LoginDetailsBean();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject object = jsonArray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(object.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(object.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(object.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }
                    // Status 1 saves locally and leaves the screen, and status 0 shows the
                    // server's error. Any other code does nothing more, so the user stays on this
                    // screen with the dialog hidden.
                    if (loginDetailsBean.getStatusCode()==1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        Intent i=new Intent(TicketReassignment.this,MainActivityTabs.class);

                        // Saved with code "08" and "Not Treated", and marked "Online" because the
                        // server accepted the reassignment.
                        Ticket ticket1 = new Ticket(etTicketID.getText().toString(),level,"08","Not Treated",
                                serverDate,jmfid,"",sequenceid,"1","Online");
                        databaseHandler.updateTicket(ticket1);
                        DatabaseHandler db1 = databaseHandler;
                        // The tracker row records the location, the submit time, the chosen doctor
                        // and paravet, and the new sequence number for this step.
                        Ticket ticket = new Ticket(ticketid,farmerid,farmername,villageID,villageName,level,"08",
                                "Not Treated","",complaintDate,mobilenum,String.valueOf(latitude),String.valueOf(longitude),
                                serverDate,"", currentDateandTime,"","",sequenceid, otp,
                                selectedDoctorID,selectedParavetID,"1","Online");
                        db1.addTicketTracker(ticket);
                        // finish removes this screen so Back does not return to an already
                        // submitted form.
                        startActivity(i);
                        finish();
                    }else if (loginDetailsBean.getStatusCode()==0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to read the server response", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including timeouts and server errors, stores the
                // reassignment locally as "Offline" and leaves the screen. The type checks further
                // down only log.
                error.printStackTrace();
                hideProgressDialog();
                Intent intent = new Intent(TicketReassignment.this, MainActivityTabs.class);
                Ticket ticket1 = new Ticket(etTicketID.getText().toString(),level,"08","Not Treated",
                        serverDate,jmfid,"",sequenceid,"1","Offline");
                databaseHandler.updateTicket(ticket1);
                databaseHandler.addTicketTracker(new Ticket(ticketid,farmerid,farmername,villageID,villageName,level,"08",
                        "Not Treated","",complaintDate,mobilenum,String.valueOf(latitude),String.valueOf(longitude),
                        serverDate,"", currentDateandTime,"","",sequenceid,otp,
                        selectedDoctorID,selectedParavetID,"1","Offline"));
                Log.d("sequenceid offline",""+sequenceid);
                // If MainActivityTabs is already in the task, CLEAR_TOP removes the activities
                // above it instead of stacking a new copy. The success path does not set this
                // flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse response = error.networkResponse;
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    String errorString = null;
                    try {
                        // The error body is decoded with the charset from the response headers,
                        // falling back to UTF-8. Decoding or JSON failures are only printed.
                        errorString = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers, "utf-8"));
                        JSONObject errorJSONData = new JSONObject(errorString);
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
            public String getBodyContentType() {
                // Marks the body as raw JSON rather than form fields, matching the string built
                // from jsonBody.
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                return mRequestBody.getBytes();
            }
        };

        // 50 s timeout with one retry. Volley adds timeout times multiplier after each failure, so
        // the retry waits 100 s, and the error listener can run about 150 s after submit.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000, 1, 1.0f));

        // The tag lets the app's request queue find or cancel this request by "str_req".
        AppController.getInstance().addToRequestQueue(stringRequest, tag_string_req);
    }

    @Override
    public void onStop() {
        // Releasing the dialog here avoids leaking it when the screen stops. A later callback then
        // finds pDialog null and skips dismissing.
        super.onStop();
        // dismiss the progress dialog
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        switch (labelledSpinner.getId()) {
            case R.id.doctorlist:
                // position indexes the parallel lists filled in onCreate, so ID and name stay
                // paired.
                selectedDoctorID=doctoridArraylist.get(position);
                selectedDoctorName=doctornameArraylist.get(position);
                Log.d("docidname",selectedDoctorID+selectedDoctorName);

                // reload the paravets belonging to the chosen doctor
                paravetidArraylist=new ArrayList<>();
                paravetnameArraylist=new ArrayList<>();
                // Paravets are filtered by both district and the chosen doctor. Entries with null
                // or empty names are dropped, and ID and name lists are kept parallel.
                listParavets= databaseHandler.getParavetDetails(districtid,selectedDoctorID);
                for (int i = 0; i < listParavets.size(); i++) {
                    if(listParavets.get(i).getParavetName() != null&&listParavets.get(i).getParavetName().length()>0) {
                        paravetidArraylist.add(listParavets.get(i).getParavetID());
                        paravetnameArraylist.add(listParavets.get(i).getParavetName());
                    }
                }
                lbParavets.setItemsArray(paravetnameArraylist);
                break;

            case R.id.paravetlist:
                // The position refers to the lists rebuilt for the most recently chosen doctor.
                selectedParavetID=paravetidArraylist.get(position);
                selectedParavetName=paravetnameArraylist.get(position);
                Log.d("paraidname",selectedParavetID+selectedParavetName);
                break;
        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a submit uses the location from the last
        // resume. When no location is available, the settings prompt is shown and the previous
        // static values stay.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

        } else {
            // Can't get location.
            // GPS or network is not enabled.
            // Ask user to enable GPS/network in settings.
            gpsTracker.showSettingsAlert(this);
        }

    }

}
