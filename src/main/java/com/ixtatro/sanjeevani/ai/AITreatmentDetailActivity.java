/*
 * Shows one AI ticket passed in through intent extras and lets the user pick a status, sub-status,
 * breed and lactation, then posts the result as JSON to a URL read from the local database. The
 * save has three outcomes. A successful reply writes the ticket and tracker rows flagged Online. A
 * failed request writes the same rows flagged Offline. A 30-second timer with no usable reply
 * cancels the request and does the Offline writes itself. A Closed status also takes one unit off
 * the breed stock, and every save path finishes with result code 126. The spinner callback fills
 * shared fields such as statusname, breedId and subStatus, which the save path reads as they were
 * last set. When the OTP setting is on, a Closed status also needs the typed code to match the one
 * stored with the ticket.
 */
package com.ixtatro.sanjeevani.ai;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixtatro.sanjeevani.io.Breed;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Status;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AITreatmentDetailActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener {
    private String TAG = AITreatmentDetailActivity.class.getSimpleName();
    /**
     * Mostly read-only detail fields plus the inputs. etSemenDate starts with the current time
     * formatted in onCreate, and whatever text it holds is saved as the insemination date.
     */
    EditText etTicketID,etBreedName, etStrawBullno, etFarmerID, etFarmerNm,
            etVillage, etDateTime, etSemenDate,etOtp;

    /**
     * The status, sub-status and breed spinners, plus etLactation below, report their choices to
     * onItemChosen. lbParavet is only looked up.
     */
    LabelledSpinner lbStatus,lbParavet,lbsubStatus,lbreed;
    Button submit, genOtp;
    LoginDetailsBean loginDetailsBean;
    ProgressDialog pDialog;
    /**
     * Values copied from the launching intent's extras in onCreate; several of them go unchanged
     * into the tracker row written after a save.
     */
    String ticketid,farmername,breedname;
    String villagename, villageid, farmerid, datetime, mobilenum, appointedate,
            complaintdate, breedid, currentDateandTime, statusname, statusId, doctorID,
            role, subStatus,ticketActive,DIDnumber;
    /**
     * otp is the code stored with the local ticket, compared with the typed PDS code for a Closed
     * status. breedId is first set from the breed spinner and then replaced by the lactation
     * choice.
     */
    String otp,subparaVEt,lactationbreed,breedId;
    GPSTracker gpsTracker;
    /**
     * sequenceid is the stored value plus one and is both sent as SQNO and written to the local
     * rows. totalQuantity carries the decremented stock from the check to the stock update.
     */
    int sequenceid,totalQuantity;
    List<Status> listStatus = new ArrayList<>();
    List<Breed> listBreed = new ArrayList<>();
    DatabaseHandler databaseHandler;
    /**
     * The status id, name and sub-status lists are parallel: index i in each describes the same
     * status, so one spinner position picks from all three.
     */
    ArrayList<String> statusidArrayList, statusNameArrayList, subStatusArrayList,breedidArrayList,lactationArrayList,bullArrayList;

    private String tag_string_req = "str_req";
    /**
     * Kept so the 30-second fallback in SaveValidation can cancel the pending treatment post
     * before it answers.
     */
    private StringRequest treatmentRequest;
    ArrayList<String> breednameArrayList;
    /**
     * substatus holds the comma-split sub-statuses of the chosen status, and a sub-status spinner
     * position indexes into it.
     */
    List<String> subParavet,substatus;


    LinearLayout llCallerID,llOtp;
    ImageView callImageView;
    /**
     * Static, so a location read in onResume outlives this instance. While never set they are
     * null, and String.valueOf then sends and stores the text "null".
     */
    public static Double longitude,latitude;
    boolean touch = false;
    LabelledSpinner etLactation;
    String breedName;
    Breed breedLactation = new Breed();
    List<Breed> listBreedLac = new ArrayList<>();
    /**
     * Configuration row for the OTP feature; the feature counts as on only when its active value
     * equals the string held in active, "1".
     */
    APP_CONFIG appConfig;
    String active = "1";
    /**
     * Wires the views, loads the ticket's stored state and the status and breed lists from the
     * local database, and sets up the save and OTP buttons. Nothing is sent until one of those
     * buttons is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ai_detail);
        setToolBar(getResources().getString(R.string.title_activity_ai_detail));
        gpsTracker = new GPSTracker(AITreatmentDetailActivity.this);
        databaseHandler = new DatabaseHandler(getApplicationContext());
        // Read once here and sent as UserName with every treatment post.
        doctorID = SharedPreference.getString(getApplicationContext(), "doctorid");
        Log.d("doctorID", doctorID + "");

        etTicketID = (EditText) findViewById(R.id.ticketid);
        etFarmerID = (EditText) findViewById(R.id.farmerid);
        etFarmerNm = (EditText) findViewById(R.id.farmername);
        etSemenDate = (EditText) findViewById(R.id.semendate);
        etBreedName = (EditText) findViewById(R.id.breedname);

        llCallerID = (LinearLayout) findViewById(R.id.callerID);
        callImageView = (ImageView) findViewById(R.id.callImageView);
        lbreed = (LabelledSpinner) findViewById(R.id.breed);
        lbStatus = (LabelledSpinner) findViewById(R.id.status);
        lbsubStatus = (LabelledSpinner) findViewById(R.id.substatus);
        lbParavet = (LabelledSpinner) findViewById(R.id.callerSpinner);

        etVillage = (EditText) findViewById(R.id.villagename);
        etDateTime = (EditText) findViewById(R.id.datetime);
        etLactation = (LabelledSpinner) findViewById(R.id.lactation);
        etStrawBullno = (EditText) findViewById(R.id.strawbullno);

        submit = (Button) findViewById(R.id.submitbutton);
        etOtp = (EditText) findViewById(R.id.otp);
        genOtp = (Button) findViewById(R.id.genOtp);
        llOtp = (LinearLayout) findViewById(R.id.llgenerateOtp);
        lbStatus.setOnItemChosenListener(this);
        lbsubStatus.setOnItemChosenListener(this);
        lbreed.setOnItemChosenListener(this);
        etLactation.setOnItemChosenListener(this);
        // Precondition: the extras, TicketActive in particular, must be present, because
        // ticketActive is dereferenced a few lines below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ticketid = bundle.getString("TicketID");
            farmerid = bundle.getString("FarmerID");
            farmername = bundle.getString("FarmerName");
            villageid = bundle.getString("VillageID");
            villagename = bundle.getString("VillageName");
            complaintdate = bundle.getString("ComplaintDate");
            appointedate = bundle.getString("AppointedDate");
            mobilenum = bundle.getString("MobileNumber");
            breedid = bundle.getString("BreedID");
            breedname = bundle.getString("BreedName");
            ticketActive = bundle.getString("TicketActive");
        }


        // The stored row supplies the last sequence number and the stored code. The next save uses
        // that number plus one, so a stored 3 is sent as SQNO 4.
        AITickets listAITicket = databaseHandler.getSequenceidAI(ticketid);
        sequenceid = listAITicket.getSequenceid();
        sequenceid = sequenceid +1 ;
        Log.d("sequenceid", sequenceid+ "");
        // An expired ticket ("0") hides submit and retitles the screen, so it can only be viewed.
        // A value other than "0" or "1" leaves the layout's default visibility.
        if(ticketActive.equals("0")){
            submit.setVisibility(View.GONE);
            setToolBar(getResources().getString(R.string.title_activity_ai_detail_exd));
        }
        else if(ticketActive.equals("1")){
            submit.setVisibility(View.VISIBLE);
        }
        appConfig = databaseHandler.getConfiguration("OTP");
        Log.d("appconfig",appConfig.getActive()+"");
        if(appConfig.getActive().equals(active)){
            // The code shown to the user is not generated here; it is the one stored with the
            // ticket row.
            otp = listAITicket.getOtp();
            Log.d("otpotp",otp + otp.length());
            // Only a four-character stored code shows the code row when the screen opens. Choosing
            // a status later can change this in onItemChosen.
            if(otp.length() == 4){
                llOtp.setVisibility(View.VISIBLE);
            }
            else{
                llOtp.setVisibility(View.GONE);
            }
            // Sends the stored code and the farmer's mobile number to the server. The dialog is
            // built here because showProgressDialog only shows a dialog that already exists.
            genOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pDialog = new ProgressDialog(AITreatmentDetailActivity.this);
                    pDialog.setMessage("Saving...");
                    pDialog.setCancelable(false);
                    postOtp(otp,mobilenum);
                }
            });
        }
        else{
            llOtp.setVisibility(View.GONE);
        }
        // Day, short month name and year, then 12-hour time with an AM/PM marker. This text fills
        // the insemination date field and is saved exactly as it stands.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MMM-yyyy hh:mm a");
        datetime = dateFormat.format(new Date());
        role = SharedPreference.getString(getApplicationContext(), "role");
        Log.d("role", role + "");
        statusidArrayList = new ArrayList<>();
        statusNameArrayList = new ArrayList<>();
        subStatusArrayList = new ArrayList<>();
        breedidArrayList = new ArrayList<>();
        breednameArrayList = new ArrayList<>();
        bullArrayList = new ArrayList<>();
        lactationArrayList = new ArrayList<>();
        listStatus = databaseHandler.getStatus();
        listBreed = databaseHandler.getBreed();
        // Only Closed, Not Treated and Not Visited are offered. The three lists are filled in the
        // same step, so their indexes stay aligned.
        for (int i = 0; i < listStatus.size(); i++) {
            if(listStatus.get(i).getStatusName().equals("Closed") || listStatus.get(i).getStatusName().equals("Not Treated")
                    || listStatus.get(i).getStatusName().equals("Not Visited")) {
                statusidArrayList.add(listStatus.get(i).getStatusID());
                statusNameArrayList.add(listStatus.get(i).getStatusName());
                subStatusArrayList.add(listStatus.get(i).getSubMasterStatus());
            }
        }
        // An id is added for every breed row, but a name is added only the first time it appears.
        // With rows named A, A, B the id list has three entries and the name list two.
        for(int j = 0;j<listBreed.size();j++){
            breedidArrayList.add(listBreed.get(j).getBreedID());
            if (!breednameArrayList.contains(listBreed.get(j).getBreedName())) {
                breednameArrayList.add(listBreed.get(j).getBreedName());
            }
        }
        etTicketID.setText(ticketid);
        etFarmerNm.setText(farmername);
        etVillage.setText(villagename);
        etBreedName.setText(breedname);
        etSemenDate.setText(datetime);
        // Choices on these spinners reach onItemChosen, which fills the fields that SaveValidation
        // and SendingTreatmentDetails read.
        lbreed.setItemsArray(breednameArrayList);
        lbStatus.setItemsArray(statusNameArrayList);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveValidation();
            }
        });
    }

    /**
     * Checks the form, then starts the online save and a 30-second offline fallback. If a check
     * cancels, it only moves focus; the PDS code checks read statusname, so they depend on a
     * status having been chosen.
     */
    public void SaveValidation() {
        boolean cancel = false;
        View focusView = null;

        // Both emptiness checks show the same farmer-name message. Because the chain is else-if,
        // only the first failing check reports.
        if (TextUtils.isEmpty(etTicketID.getText().toString())) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.empty_farmername),Toast.LENGTH_SHORT).show();
            focusView = etTicketID;
            cancel = true;
        }
        else if (TextUtils.isEmpty(etFarmerNm.getText().toString())) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.empty_farmername),Toast.LENGTH_SHORT).show();
            focusView = etFarmerNm;
            cancel = true;
        }
        else if (lbStatus.getLabelText() == null) {
            // Only warns; saving still goes ahead
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.prompt_treatstatus),Toast.LENGTH_SHORT).show();
            focusView = etVillage;
        }
        else if(appConfig.getActive().equals(active) &&
                statusname.equals("Closed")&&
                etOtp.getText().toString().trim().length() == 0){
            // Reached when OTP is on, the status is Closed and the trimmed code is empty. The next
            // branch compares the trimmed text with otp, so " 1234 " matches a stored 1234.
            Toast.makeText(getApplicationContext(),"Please Enter PDS Code",Toast.LENGTH_SHORT).show();
            focusView = etOtp;
            cancel = true;
        }
        else if(appConfig.getActive().equals(active) &&
                statusname.equals("Closed")&&
                !etOtp.getText().toString().trim().equals(otp)){
            Toast.makeText(getApplicationContext(),"Please Enter Correct PDS Code",Toast.LENGTH_SHORT).show();
            focusView = etOtp;
            cancel = true;
        }
        // focusView is non-null whenever cancel is true, because every cancelling branch sets
        // both.
        if (cancel) {
            focusView.requestFocus();
        }
        else {
            // A fresh dialog is made for each save. SendingTreatmentDetails shows it, and the
            // timer below decides whether to save offline by checking whether it is still showing.
            pDialog = new ProgressDialog(AITreatmentDetailActivity.this);
            pDialog.setMessage("Saving...");
            pDialog.setCancelable(false);
            SendingTreatmentDetails();
            // If the request has not answered after 30 seconds, save the details offline
            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // This branch runs only while the dialog is still
                                                    // up. Both request callbacks hide it first (an
                                                    // unreadable reply shows it again), onPause
                                                    // dismisses it, and onStop sets it to null, so once
                                                    // the server has answered usably or the screen has gone to
                                                    // the background, the timer does nothing. Otherwise the
                                                    // pending request is cancelled so it cannot save again.
                                                    if (pDialog!= null && pDialog.isShowing()) {
                                                        pDialog.dismiss();
                                                        if (treatmentRequest != null) {
                                                            treatmentRequest.cancel();
                                                        }
                                                        // Same SMS text as the request error path: status
                                                        // Closed on ticket 42 gives "Status Closed has been
                                                        // changed for this ticket id : 42".
                                                        String message = "Status " + statusname +" has been changed for this ticket id : " +ticketid;
                                                        sendSmsMsgFnc("5550100123",message);
                                                        try {
                                                            // Stock is looked up by breedId, which after a
                                                            // lactation choice is the lactation row's id. Any
                                                            // failure here, including a non-numeric quantity, is
                                                            // caught, so the ticket rows below are still
                                                            // written.
                                                            Breed listBreedStock = databaseHandler.getBreedNameStock(breedId);
                                                            Log.d("breed", listBreedStock.getBreedID() + listBreedStock.getBreedName()+ listBreedStock.getQuantity());
                                                            if(statusname.equals("Closed")) {
                                                                String stock = listBreedStock.getQuantity();
                                                                // Stock "5" becomes 4. An empty, missing or zero
                                                                // stock skips the decrement, and the update then
                                                                // writes whatever totalQuantity last held, 0 if it
                                                                // was never set.
                                                                if (stock != null && stock.length() > 0 && Integer.parseInt(stock) > 0) {
                                                                    totalQuantity = Integer.parseInt(stock) - 1;
                                                                    Log.d("quantity", stock + totalQuantity);
                                                                }
                                                                databaseHandler.updateAIStock(new Breed(listBreedStock.getBreedID(), listBreedStock.getBreedName(), String.valueOf(totalQuantity)));
                                                            }
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                        // Marks the ticket row with the chosen status,
                                                        // breed, date and sequence number, flagged Offline.
                                                        // The tracker row adds location, dates and the
                                                        // mobile number and is flagged Offline too.
                                                        databaseHandler.updateAITicketTreat(new AITickets(etTicketID.getText().toString(),statusId,statusname,
                                                                breedId, breedName, etSemenDate.getText().toString(),sequenceid,"1","Offline"));
                                                        databaseHandler.addAITicketTracker(new AITickets(etTicketID.getText().toString(), statusId, statusname,
                                                                "", breedName , complaintdate,mobilenum, appointedate,
                                                                String.valueOf(latitude),String.valueOf(longitude), etSemenDate.getText().toString(),
                                                                currentDateandTime,sequenceid,0,"","","1","Offline"));
                                                        Toast.makeText(getApplicationContext(), "No Internet Connection!.Saving details in Offline.", Toast.LENGTH_LONG).show();
                                                        setResultAndFinish();
                                                    }
                                                }
                                                }, 30000);
        }

    }

    /**
     * One listener serves four spinners and branches on the spinner's view id. Each case stores
     * the choice in fields that the save path reads later, so only the latest choice counts.
     */
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {


        switch (labelledSpinner.getId()) {

            case R.id.breed:
                // The id is taken from the id list at the chosen name's position; a later
                // lactation choice replaces it.
                breedId = breedidArrayList.get(position);
                breedName = breednameArrayList.get(position);
                Log.d("breedName", breedName+breedId);
                // A new lactation list is made for each breed, so options left from an earlier
                // breed are dropped. bullArrayList is not reset and keeps growing across choices.
                lactationArrayList = new ArrayList<String>();

                listBreedLac = databaseHandler.getBreedList(breedName);
                Log.d("listBreedLac", listBreedLac+"");
                for(int j = 0;j<listBreedLac.size();j++){
                    Log.d("breedName", breedName+breedId);
                    Log.d("breed", listBreedLac.get(j).getBreedID()+"");
                    bullArrayList.add(listBreedLac.get(j).getStrawBullNo());
                    lactationArrayList.add(listBreedLac.get(j).getYielder());
                }
                etLactation.setItemsArray(lactationArrayList);
                break;
            case R.id.lactation:
                // The lactation label plus the breed name pick one breed row. Its id becomes
                // breedId and its straw bull number fills the field.
                lactationbreed = lactationArrayList.get(position);
                breedLactation = databaseHandler.getBreedDLactID(lactationbreed,breedName);
                breedId = breedLactation.getBreedID();
                Log.d("lactation", breedLactation.getBreedID()+breedLactation.getBreedName());
                etStrawBullno.setText(breedLactation.getStrawBullNo());

                break;
            case R.id.status:
                statusId = statusidArrayList.get(position);
                statusname = statusNameArrayList.get(position);
                Log.d("statusId", statusId + "");
                Log.d("statusname", statusname + "");

                // Among the statuses offered by onCreate, only Closed reaches this branch. It
                // enables the breed inputs and shows the code row when the OTP setting is on.
                if (statusname.equals("Treated") || statusname.equals("Closed"))
                {
                    lbreed.getSpinner().setEnabled(true);
                    etLactation.getSpinner().setEnabled(true);
                    etStrawBullno.setEnabled(true);
                    if(appConfig.getActive().equals(active)){
                        llOtp.setVisibility(View.VISIBLE);
                    }
                    else{
                        llOtp.setVisibility(View.GONE);
                    }
                    Log.d("Visited",statusname+"");
                    touch = false;
                } else {
                    // Other statuses lock the breed inputs and hide the code row; SaveValidation
                    // asks for a code only when the status is Closed.
                    lbreed.getSpinner().setEnabled(false);
                    etLactation.getSpinner().setEnabled(false);
                    etStrawBullno.setEnabled(false);
                    llOtp.setVisibility(View.GONE);
                    touch = true;
                }
                // A null sub-status string hides the spinner. Otherwise "A,B" becomes two options,
                // A and B, and spaces around the commas are kept.
                if (subStatusArrayList.get(position) == null) {
                    lbsubStatus.setVisibility(View.GONE);
                } else {
                    Log.d("subStatusArray",subStatusArrayList+"");
                    Log.d("subStatusArrayList11",toString(subStatusArrayList)+"");
                    substatus = Arrays.asList(subStatusArrayList.get(position).split(","));
                    lbsubStatus.setVisibility(View.VISIBLE);
                    lbsubStatus.setItemsArray(substatus);

                }
                break;
            case R.id.substatus:
                // Reads the list built in the status case, so a sub-status can only be chosen
                // after a status.
                subStatus =  substatus.get(position);
                Log.d("subStatusArray",substatus.get(position)+"");
                Log.d("subStatus",subStatus+"");
                break;



        }
    }

    /**
     * No action, so an empty choice keeps the values from the previous choice.
     */
    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Shows the dialog only if one exists and is hidden. Calls made after onStop has cleared it do
     * nothing.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Repeat calls do nothing once the dialog is hidden or has been cleared.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds the treatment JSON from the form and stored fields and queues a POST. Its callbacks
     * write the local rows and finish the screen, while the timer in SaveValidation covers a
     * request that gives no usable answer.
     */
    public void SendingTreatmentDetails() {
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        // Kept in a field because the tracker rows written by both callbacks and by the fallback
        // reuse this timestamp.
        currentDateandTime = df.format(c);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime", currentDateandTime+"");

        // Needs pDialog to exist already; SaveValidation creates it just before this call.
        showProgressDialog();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("TicketID", etTicketID.getText().toString());
            jsonBody.put("UserName", doctorID);
            jsonBody.put("StatusID", statusId);
            // JSONObject.put with a null value removes the key, so a sub-status, status or breed
            // that was never chosen is simply left out of the body.
            jsonBody.put("SubStatus", subStatus);
            jsonBody.put("InseminateDate", etSemenDate.getText().toString());
            jsonBody.put("BreedID", breedId);
            jsonBody.put("DeviceCreatedDateTime", AppUtils.getDeviceCreatedDateTime(AITreatmentDetailActivity.this));
            jsonBody.put("SQNO", sequenceid);
            jsonBody.put("Latitude", String.valueOf(latitude));
            jsonBody.put("Longitude", String.valueOf(longitude));
            Log.d("save treatment", "" + latitude + longitude+etTicketID.getText().toString() + "\n"
                    + statusId + "\n"+ etSemenDate.getText().toString() + "\n"
                    + statusId + "\n" + subStatus + "\n" + jsonBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Removes every backslash, and removes the quotes from string values that start with [ or
        // end with ]. A value "[1,2]" is therefore sent as the bare array [1,2].
        final String requestBody = jsonBody.toString().replaceAll("\\\\", "").replace("\"[", "[").replace("]\"", "]");

        Log.d("requestBody", requestBody+"");
        // The endpoint comes from the local API table under this name, not from a constant.
        String url = databaseHandler.getApiDetails("AI Treatment").getApiUrl();
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.i(TAG, response.toString());

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Log.i("jsonObject", "" + jsonObject);

                    JSONArray jsonArray1 = jsonObject.getJSONArray("Message");

                    Log.i("jsonObject1", "" + jsonArray1);

                    // Each entry overwrites the bean, so only the last entry of Message decides.
                    // An empty array leaves the bean from an earlier reply on this screen, or
                    // null.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        loginDetailsBean.setStatusCode(jsonObject1.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonObject1.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonObject1.getString("ErrorMessage"));
                    }

                    // Status 1 means success. Any other code only shows the server's error text;
                    // the dialog stays hidden, so the timer does nothing and the user can submit
                    // again.
                    if (loginDetailsBean != null && loginDetailsBean.getStatusCode() == 1) {

                        AppUtils.showToast(AITreatmentDetailActivity.this, loginDetailsBean.getSuccessMessage());
                        // Same stock decrement as the two offline paths; errors are caught so the
                        // ticket rows are still written.
                        try{
                            Breed listBreedStock = databaseHandler.getBreedNameStock(breedId);
                            Log.d("breed", listBreedStock.getBreedID() + listBreedStock.getBreedName()+ listBreedStock.getQuantity());
                            if(statusname.equals("Closed")) {
                                String stock = listBreedStock.getQuantity();
                                if (stock != null && stock.length() > 0 && Integer.parseInt(stock) > 0) {
                                    totalQuantity = Integer.parseInt(stock) - 1;
                                    Log.d("quantity", stock + totalQuantity);
                                }
                                databaseHandler.updateAIStock(new Breed(listBreedStock.getBreedID(), listBreedStock.getBreedName(), String.valueOf(totalQuantity)));

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Same writes as the offline paths, except that both rows are flagged
                        // Online.
                        databaseHandler.updateAITicketTreat(new AITickets(etTicketID.getText().toString(),statusId,statusname,
                                breedId, breedName, etSemenDate.getText().toString(),sequenceid,"1","Online"));
                        databaseHandler.addAITicketTracker(new AITickets(etTicketID.getText().toString(), statusId, statusname,
                                "", breedName , complaintdate,mobilenum, appointedate,
                                String.valueOf(latitude),String.valueOf(longitude), etSemenDate.getText().toString(),
                                currentDateandTime,sequenceid,0,"","","1","Online"));
                       setResultAndFinish();
                    } else if (loginDetailsBean != null) {
                        AppUtils.showToast(AITreatmentDetailActivity.this, loginDetailsBean.getErrorMessage());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply leaves the offline fallback to save the details
                    showProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            // Every Volley failure, including timeout and no connection, saves offline right away.
            // Because the dialog is hidden first, the 30-second timer then skips its own save.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                String message = "Status " + statusname +" has been changed for this ticket id : " +ticketid;
                sendSmsMsgFnc("5550100123",message);
                try{
                    Breed listBreedStock = databaseHandler.getBreedNameStock(breedId);
                    Log.d("breed", listBreedStock.getBreedID() + listBreedStock.getBreedName()+ listBreedStock.getQuantity());
                    if(statusname.equals("Closed")) {
                        String stock = listBreedStock.getQuantity();
                        if (stock != null && stock.length() > 0 && Integer.parseInt(stock) > 0) {
                            totalQuantity = Integer.parseInt(stock) - 1;
                            Log.d("quantity", stock + totalQuantity);
                        }
                        databaseHandler.updateAIStock(new Breed(listBreedStock.getBreedID(), listBreedStock.getBreedName(), String.valueOf(totalQuantity)));

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                    databaseHandler.updateAITicketTreat( new AITickets(etTicketID.getText().toString(), statusId,  statusname,
                            breedId, breedName, etSemenDate.getText().toString(),sequenceid,"1","Offline"));
                    databaseHandler.addAITicketTracker(new AITickets(etTicketID.getText().toString(), statusId, statusname,
                            "", breedName , complaintdate,mobilenum, appointedate,
                            String.valueOf(latitude),String.valueOf(longitude), etSemenDate.getText().toString(),
                            currentDateandTime,sequenceid,0,"","","1","Offline"));

                // Finishing before the toast still lets it show, since the toast uses the
                // application context.
                setResultAndFinish();

                Toast.makeText(getApplicationContext(), "No Internet Connection!.Saving details in Offline.", Toast.LENGTH_LONG).show();

                // The checks below only log the error type; the offline save has already happened
                // whatever the type is.
                NetworkResponse response = error.networkResponse;
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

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
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();
            }
        };

        // 50-second timeout with one retry. The 30-second fallback in SaveValidation fires before
        // the first attempt can time out, which is why it cancels this request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        treatmentRequest = strReq;
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Joins with commas and no spaces: [a, b] gives "a,b" and an empty list gives "". Here it is
     * used only to log the sub-status list.
     */
    public static String toString(ArrayList<String> array)
    {
        StringBuilder builder = new StringBuilder();
        for(String ss : array)
        {
            if(builder.length() != 0)
                builder.append(',');
            builder.append(ss);
        }
        return builder.toString();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Refreshes the shared static location on every resume, so the coordinates sent are those from
     * the last resume, not from the moment of saving.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("resume","resume");
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

        } else {
            gpsTracker.showSettingsAlert(AITreatmentDetailActivity.this);

        }
    }
    /**
     * onPause only dismisses the dialog; here the reference is also cleared, so a late
     * showProgressDialog from an unreadable reply cannot bring it back.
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
     * Only logs the text it is given.
     */
    public void receivedMessage(String msg) {
        Log.d("new sms", msg + "");
    }

    /**
     * Sends with no sent or delivery callbacks, so the toast reports only that the send call
     * returned. Without the permission it only asks for it (API 23 and up, request code 10), and
     * this call does not send the message.
     */
    void sendSmsMsgFnc(String mblNumVar, String smsMsgVar) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            try {
                SmsManager smsMgrVar = SmsManager.getDefault();
                smsMgrVar.sendTextMessage(mblNumVar, null, smsMsgVar,
                        null, null);
                Toast.makeText(getApplicationContext(), "Message Sent",
                        Toast.LENGTH_LONG).show();
            } catch (Exception ErrVar) {
                Toast.makeText(getApplicationContext(), ErrVar.getMessage().toString(),
                        Toast.LENGTH_LONG).show();
                ErrVar.printStackTrace();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                        10);
        }
    }
    /**
     * Posts the DID and caller details for a ticket to the "DID Number" endpoint. Status 1
     * finishes with the same result as a save, status 0 shows the server's error, and a reply that
     * is not the expected JSON is ignored without a message.
     */
    public void postData(String username, String ticketID, String didNumber, String callerNumber, String timeStamp) {

        showProgressDialog();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("UserName", username);
            jsonBody.put("TicketID", ticketID);
            jsonBody.put("DIDNumber", didNumber);
            jsonBody.put("CallerNumber", callerNumber);
            jsonBody.put("Timestamp", timeStamp);
            Log.i("dataaaa", username + ticketID + didNumber + timeStamp+callerNumber);
        } catch (JSONException e) {
        }

        final String requestBody = jsonBody.toString();
        String url = databaseHandler.getApiDetails("DID Number").getApiUrl();
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());

                hideProgressDialog();

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Log.i("jsonObject", "" + jsonObject);

                    JSONArray jsonArray1 = jsonObject.getJSONArray("Message");

                    Log.i("jsonObject1", "" + jsonArray1);
                    // Starting with a fresh bean means an empty Message array is judged by a new
                    // bean rather than by one left from an earlier reply.
                    loginDetailsBean = new LoginDetailsBean();
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        loginDetailsBean.setStatusCode(jsonObject1.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonObject1.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonObject1.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());

                    }

                    if (loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_SHORT).show();
                        setResultAndFinish();
                    } else if (loginDetailsBean.getStatusCode() == 0) {

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                NetworkResponse response = error.networkResponse;
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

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
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Asks the "OTP Message" endpoint to send the ticket's stored code to the farmer's number. It
     * only shows the server's reply and never leaves the screen.
     */
    public void postOtp(String otp, String farmerNo) {

        showProgressDialog();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("TicketID", ticketid);
            jsonBody.put("OTP", otp);
            jsonBody.put("FarmerNo", farmerNo);
            Log.i("dataaaa", ticketid + "\n" + otp + "\n" + farmerNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String requestBody = jsonBody.toString();
        String url = databaseHandler.getApiDetails("OTP Message").getApiUrl();
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());

                hideProgressDialog();

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Log.i("jsonObject", "" + jsonObject);

                    JSONArray jsonArray1 = jsonObject.getJSONArray("Message");

                    Log.i("jsonObject1", "" + jsonArray1);
                    loginDetailsBean = new LoginDetailsBean();
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        loginDetailsBean.setStatusCode(jsonObject1.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonObject1.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonObject1.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());

                    }

                    // Codes other than 0 and 1 show nothing.
                    if (loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();

                    } else if (loginDetailsBean.getStatusCode() == 0) {

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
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
                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                NetworkResponse response = error.networkResponse;
                if (error instanceof TimeoutError
                        || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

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
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Only dismisses and keeps the reference, so showProgressDialog can show the same dialog again
     * after the screen returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null) {
            pDialog.dismiss();
        }

    }


    /**
     * Every save path ends here; the caller gets result code 126 with the Finish extra set to
     * true.
     */
    private void setResultAndFinish(){
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Finish", true);
        setResult(126,resultIntent);
        finish();
    }


}
