package com.ixtatro.sanjeevani.treatment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.ixtatro.sanjeevani.io.CattleDetails;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    public class TreatmentDetailActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener {

        private String TAG = TreatmentDetailActivity.class.getSimpleName();
        List<CattleDetails> listDetails=new ArrayList<>();
        LoginDetailsBean loginDetailsBean;
        JSONObject jsonObject=null;
        ProgressDialog pDialog;
        /**
         * The same tag is used for every request this screen queues, so they can be cancelled
         * together by tag.
         */
        private String tag_string_req = "str_req";

        EditText ticketEditText, tempEditText;
        LabelledSpinner eyesEditText,feasesEditText,feasesRoutineEditText,patternEditText,urineEditText,foodEditText;
        /**
         * Only ticketActive is initialised (to ""), so comparing it with equals before it is
         * assigned is still null-safe. The other strings start as null.
         */
        String eyescolor,ticketid,feasescolor,feasesroutine,breathingpattern,foodintake,ticketActive="";

        ArrayList<String> eyesArrayList,feasesArrayList,feasesRtArrayList,patternArrayList,urineColorArrayList,foodIntakeArrayList;
        public static Double latitude, longitude;
        GPSTracker gpsTracker;

        DatabaseHandler databaseHandler;
      CattleDetails cattleDetails = new CattleDetails();

        // Joins the list items with commas
        public static String toString(ArrayList<String> list) {
            StringBuilder builder = new StringBuilder();
            for (String item : list) {
                if (builder.length() != 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
            return builder.toString();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        @Override
        protected void onResume() {
            super.onResume();
            Log.d("resume", "resume");
            // Coordinates are refreshed on every resume. When no location is available, latitude
            // and longitude keep their last values and the settings prompt is shown again on each
            // resume.
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            } else {
                gpsTracker.showSettingsAlert(this);
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            // The dialog is dismissed and dropped when the activity stops, so it does not stay
            // attached to a window that is going away. A later save creates a new one.
            if(pDialog!=null){
                pDialog.dismiss();
                pDialog=null;
            }
        }

        public void receivedMessage(String message) {
            Log.d("new sms", ""+message);
        }
        void sendSmsMsgFnc(String mblNumVar, String smsMsgVar)
        {
            // The SMS is sent only when SEND_SMS is already granted. Otherwise, on API 23+, the
            // permission is requested with request code 10 and this message is dropped; the caller
            // has to send again after the grant. Below API 23 the permission is granted at install
            // time.
            if (ActivityCompat.checkSelfPermission(TreatmentDetailActivity.this, Manifest.permission.SEND_SMS)
                    == PackageManager.PERMISSION_GRANTED) {
                try
                {
                    SmsManager smsMgrVar = SmsManager.getDefault();
                    smsMgrVar.sendTextMessage(mblNumVar, null, smsMsgVar, null, null);
                }
                catch (Exception ErrVar){
                    // The exception message is shown to the user as-is.
                    Toast.makeText(getApplicationContext(),ErrVar.getMessage().toString(),
                            Toast.LENGTH_SHORT).show();
                    ErrVar.printStackTrace();
                }
            }
            else {
                if (Build.VERSION.SDK_INT >= 23) {
                    // Request code 10 identifies this SEND_SMS request in the permission result
                    // callback.
                    requestPermissions(new String[]{android.Manifest.permission.SEND_SMS}, 10);
                    return;
                }
            }
        }

        /**
         * Posts the five call fields as one JSON object to the URL stored in the local API table
         * under "DID Number". The progress dialog is shown first and hidden in both the success
         * and error listeners.
         */
        public void postData(final String userName,final String ticketId, final String didNumber,final String callerNumber,final String timestamp) {

            showProgressDialog();
            JSONObject dataObj = new JSONObject();
            try {
                dataObj.put("UserName", userName);
                dataObj.put("TicketID", ticketId);
                dataObj.put("DIDNumber", didNumber);
                dataObj.put("CallerNumber", callerNumber);
                dataObj.put("Timestamp", timestamp);
                Log.i("dataaaa",userName+ticketId+didNumber+timestamp+callerNumber);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            final String requestBody = dataObj.toString();
            // The endpoint is read from the local database, so it can change without a code
            // change.
            String url = databaseHandler.getApiDetails("DID Number").getApiUrl();

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.i(TAG, response.toString());
                  try {

                    JSONObject jsonObject= new JSONObject(response);
                    Log.i("jsonObject",""+jsonObject);
                    JSONArray jsonArray= jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1",""+jsonArray);
                    loginDetailsBean = new LoginDetailsBean();
                    // A fresh bean is built for every entry, so only the last element of "Message"
                    // decides the outcome below.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(jsonObj.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonObj.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonObj.getString("ErrorMessage"));
                        Log.i("jsonObject1",""+ loginDetailsBean.getSuccessMessage());
                    }
                    // Status 1 shows the success text and closes the screen. Status 0 shows the
                    // error text and keeps the screen open. Any other code shows nothing.
                    if(loginDetailsBean.getStatusCode()==1){
                        Toast.makeText(getApplicationContext(),loginDetailsBean.getSuccessMessage(), Toast.LENGTH_SHORT).show();
                        setResultAndFinish();
                    }else if(loginDetailsBean.getStatusCode()==0){
                        Toast.makeText(getApplicationContext(),loginDetailsBean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                    // This runs after the try/catch, so the progress dialog is hidden even when
                    // the response JSON fails to parse.
                    hideProgressDialog();
                }

            } , new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Log.i(TAG, "Error: " + error.getLocalizedMessage());
                    NetworkResponse networkResponse = error.networkResponse;
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Log.i("timeout","Error: " + error.getMessage());
                    } else if (error instanceof AuthFailureError) {
                        Log.i("autherror","Error: " + error.getMessage());
                    } else if (error instanceof ServerError) {
                        try {
                            String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            JSONObject obj = new JSONObject(res);
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        Log.i("servererror","Error: " + error.getMessage());
                    } else if (error instanceof NetworkError) {
                        Log.i("networkerror","Error: " + error.getMessage());
                    } else if (error instanceof ParseError) {
                        Log.i("parseerror","Error: " + error.getMessage());
                    }
                    hideProgressDialog();

                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // String.getBytes() uses the platform default charset, which is UTF-8 on
                    // Android, matching the JSON body built above.
                    return requestBody.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    // Overridden so the server receives a JSON body rather than Volley's default
                    // form-encoded content type.
                    return "application/json";
                }
            };


            // The first attempt waits 50000 ms. With Volley's default retry count (1) and backoff
            // multiplier (1.0), the single retry waits 50000 + 50000 × 1.0 = 100000 ms. A slow
            // server can therefore receive the same POST twice.
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
        }

        public void CreateDialog() {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            builder.setTitle("Collecting Primary Data");
            builder.setCancelable(false);
            // Inflated with a null parent because the AlertDialog supplies the container once
            // setView is called.
            View dialogView = inflater.inflate(R.layout.activity_add_precollectedata, null);
            builder.setView(dialogView);

            ticketEditText= (EditText) dialogView.findViewById(R.id.ticketid);
            // The ticket field is prefilled from ticketid, so validation passes unless the user
            // clears it.
            ticketEditText.setText(ticketid);
            tempEditText= (EditText) dialogView.findViewById(R.id.temperature);
            eyesEditText = (LabelledSpinner)dialogView.findViewById(R.id.eyescolor);
            feasesEditText = (LabelledSpinner) dialogView.findViewById(R.id.feasescolor);
            feasesRoutineEditText = (LabelledSpinner) dialogView.findViewById(R.id.feasesroutine);
            patternEditText = (LabelledSpinner) dialogView.findViewById(R.id.breathingpattern);
            urineEditText= (LabelledSpinner) dialogView.findViewById(R.id.urinecolor);
            foodEditText = (LabelledSpinner) dialogView.findViewById(R.id.foodintake);

            eyesEditText.setOnItemChosenListener(this);
            feasesEditText.setOnItemChosenListener(this);
            feasesRoutineEditText.setOnItemChosenListener(this);
            patternEditText.setOnItemChosenListener(this);
            foodEditText.setOnItemChosenListener(this);
            urineEditText.setOnItemChosenListener(this);

            // A ticket with no collected rows gets the option lists from the master table. A
            // ticket that already has data gets each spinner filled with just the previously saved
            // value, together with the saved temperature.
            if (databaseHandler.getTicketCollectedDataCount(ticketid) == 0) {
                listDetails = databaseHandler.getPreCollectedDataMaster();

                for (int i = 0; i < listDetails.size(); i++) {

                    Log.d("eyes", ""+listDetails.get(i).getCollectedName());
                    Log.d("eyes", ""+listDetails.get(i).getOption1());
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("ColorOfEyes")){

                        eyesArrayList.add(listDetails.get(0).getOption1());
                        eyesArrayList.add(listDetails.get(0).getOption2());
                        eyesArrayList.add(listDetails.get(0).getOption3());
                        Log.d("eyes", ""+eyesArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("ColorOfFeaces")){
                        feasesArrayList.add(listDetails.get(1).getOption1());
                        feasesArrayList.add(listDetails.get(1).getOption2());
                        Log.d("feasesArrayList", ""+feasesArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("RoutineOfFeaces")){
                        feasesRtArrayList.add(listDetails.get(2).getOption1());
                        feasesRtArrayList.add(listDetails.get(2).getOption2());
                        feasesRtArrayList.add(listDetails.get(2).getOption3());
                        Log.d("feasesRtArrayList", ""+feasesRtArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("BreathingPattern")){
                        patternArrayList.add(listDetails.get(3).getOption1());
                        patternArrayList.add(listDetails.get(3).getOption2());
                        Log.d("patternArrayList", ""+patternArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("ColorOfUrine")){
                        urineColorArrayList.add(listDetails.get(4).getOption1());
                        urineColorArrayList.add(listDetails.get(4).getOption2());
                        urineColorArrayList.add(listDetails.get(4).getOption3());
                        urineColorArrayList.add(listDetails.get(4).getOption4());
                        urineColorArrayList.add(listDetails.get(4).getOption5());
                        urineColorArrayList.add(listDetails.get(4).getOption6());
                        Log.d("urineColorArrayList", ""+urineColorArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("FoodIntakeNormal ")){
                        foodIntakeArrayList.add(listDetails.get(5).getOption1());
                        foodIntakeArrayList.add(listDetails.get(5).getOption2());
                        foodIntakeArrayList.add(listDetails.get(5).getOption3());
                        Log.d("foodIntakeArrayList", ""+foodIntakeArrayList);
                    }

                }
                eyesEditText.setItemsArray(eyesArrayList);
                feasesEditText.setItemsArray(feasesArrayList);
                feasesRoutineEditText.setItemsArray(feasesRtArrayList);
                patternEditText.setItemsArray(patternArrayList);
                urineEditText.setItemsArray(urineColorArrayList);
                foodEditText.setItemsArray(foodIntakeArrayList);

            }else{
                cattleDetails = databaseHandler.getCollectedDetails(ticketid);
                Log.d("cattleDetails", ""+cattleDetails.getEyesColor());
                Log.d("cattleDetails", ""+cattleDetails.getFeasesColor());
                tempEditText.setText(cattleDetails.getTemperature());
                eyesArrayList.add(cattleDetails.getEyesColor());
                feasesArrayList.add(cattleDetails.getFeasesColor());
                feasesRtArrayList.add(cattleDetails.getFeasesRoutine());
                patternArrayList.add(cattleDetails.getBreathingPattern());
                urineColorArrayList.add(cattleDetails.getUrineColor());
                foodIntakeArrayList.add(cattleDetails.getFoodIntake());
                eyesEditText.setItemsArray(eyesArrayList);
                feasesEditText.setItemsArray(feasesArrayList);
                feasesRoutineEditText.setItemsArray(feasesRtArrayList);
                patternEditText.setItemsArray(patternArrayList);
                urineEditText.setItemsArray(urineColorArrayList);
                foodEditText.setItemsArray(foodIntakeArrayList);
            }
            // Submit is added only when ticketActive is exactly "1". Any other value, including
            // the initial empty string, leaves a Cancel-only dialog, so saved data can be viewed
            // but not resubmitted.
            if(ticketActive.equals("1")) {
                builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ValidatingCollectedData();
                    }
                });
            }
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create();
            AlertDialog alert = builder.show();
            AppUtils.setThemToDialog(TreatmentDetailActivity.this, alert);
        }

        public void ValidatingCollectedData() {
            View focusView = null;
            boolean cancel = false;
            // Checks run in form order and stop at the first missing field, so only one toast is
            // shown and focus moves to that field.
            if (TextUtils.isEmpty(ticketEditText.getText().toString())) {
                Toast.makeText(getApplicationContext(),"Please enter TicketID", Toast.LENGTH_SHORT).show();
                focusView = ticketEditText;
                cancel = true;
            } else if (TextUtils.isEmpty(tempEditText.getText().toString())) {
                Toast.makeText(getApplicationContext(),"Please enter Temperature", Toast.LENGTH_SHORT).show();
                focusView = tempEditText;
                cancel = true;
            }else if (eyesEditText.getLabelText() == null) {
                Toast.makeText(getApplicationContext(),"Please enter Congestion of Eyes", Toast.LENGTH_SHORT).show();
                focusView = eyesEditText;
                cancel = true;
            }else if (feasesEditText.getLabelText() == null) {
                Toast.makeText(getApplicationContext(),"Please enter Color of Feases", Toast.LENGTH_SHORT).show();
                focusView = feasesEditText;
                cancel = true;
            }else if (patternEditText.getLabelText() == null) {
                Toast.makeText(getApplicationContext(),"Please enter Breathing Pattern", Toast.LENGTH_SHORT).show();
                focusView = patternEditText;
                cancel = true;
            }else if (urineEditText.getLabelText() == null) {
                Toast.makeText(getApplicationContext(),"Please enter Color of Urine", Toast.LENGTH_SHORT).show();
                focusView = urineEditText;
                cancel = true;
            }else if (foodEditText.getLabelText() == null) {
                Toast.makeText(getApplicationContext(),"Please enter Food Intake", Toast.LENGTH_SHORT).show();
                focusView = foodEditText;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                // Non-cancelable so the user cannot dismiss the saving indicator while the upload
                // is in progress.
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Saving...");
                pDialog.setCancelable(false);

                postCollectedData();
            }
        }
    }
