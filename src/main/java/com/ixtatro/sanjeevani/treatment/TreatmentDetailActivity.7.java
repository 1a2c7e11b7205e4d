package com.ixtatro.sanjeevani.treatment;
import android.app.ProgressDialog;
import android.util.Log;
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
import com.ixtatro.sanjeevani.io.CattleDetails;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.utils.AppController;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records pre-treatment observations for a ticket, posts them to the server and keeps a local copy
 * flagged "Online" or "Offline" depending on whether the post succeeded.
 */
public class TreatmentDetailActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener {
    private String TAG = TreatmentDetailActivity.class.getSimpleName();
    JSONObject jsonObject = null;
    ProgressDialog pDialog;
    LoginDetailsBean loginDetailsBean;
    DatabaseHandler databaseHandler;
    private String tag_string_req = "str_req";
    String doctorID,mobilenum,ticketid,eyescolor,feasescolor,feasesroutine,breathingpattern,urineColor,foodintake,otp;
    EditText tempEditText;

    /**
     * Reads the observation fields and tempEditText at call time, so they must be set first. A
     * successful first save also triggers postOtp.
     */
    public void postCollectedData() {
        showProgressDialog();
        JSONObject eventObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so any observation still null
            // is left out of the body entirely.
            eventObject.put("UserName",doctorID);
            eventObject.put("TicketID",ticketid);
            eventObject.put("Temperature", tempEditText.getText().toString());
            eventObject.put("ColorAndCongestionInEye",eyescolor);
            eventObject.put("ColorOfFeaces", feasescolor);
            eventObject.put("RoutineFeaces",feasesroutine);
            eventObject.put("BreathingPattern",breathingpattern);
            eventObject.put("ColorOfUrine",urineColor);
            eventObject.put("FoodIntake",foodintake);
            Log.i("dataaaa",doctorID+ticketid+tempEditText.getText().toString()+eyescolor+feasescolor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is fixed here, but the local rows below re-read tempEditText when the response
        // arrives, so they store whatever the field holds at that moment.
        final String requestBody = eventObject.toString();
        Log.d("json", ""+requestBody);

        // The endpoint is looked up in the local database by this label, not hard-coded.
        String url=databaseHandler.getApiDetails("Pre Treatment").getApiUrl();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    Log.i("jsonObject", "" + jsonObject);
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonArray);

                    loginDetailsBean = new LoginDetailsBean();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Each entry replaces the bean, so only the last element of "Message"
                        // decides the outcome. On an empty array the bean from before the loop is
                        // what gets checked.
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject msgObject = jsonArray.getJSONObject(i);

                        loginDetailsBean.setStatusCode(msgObject.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(msgObject.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(msgObject.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }

                    // Status codes other than 1 or 0 show no message, but the dialog is still
                    // hidden below.
                    if (loginDetailsBean.getStatusCode() == 1) {

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_SHORT).show();

                        // The OTP goes out only when this ticket had no stored row yet. A resend
                        // for a ticket already saved just updates the row.
                        if (databaseHandler.getTicketCollectedDataCount(ticketid)==0) {

                            databaseHandler.addCollectedata(new CattleDetails(ticketid, tempEditText.getText().toString(), eyescolor, feasescolor, feasesroutine, breathingpattern, urineColor, foodintake, "Online"));
                            postOtp(otp,mobilenum);
                        }

                        else {
                            databaseHandler.updateCollectedata(new CattleDetails(ticketid, tempEditText.getText().toString(), eyescolor, feasescolor, feasesroutine, breathingpattern, urineColor, foodintake, "Online"));

                        }

                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits after the catch so the dialog closes even when the body is not the
                // expected JSON.
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Every failure, whatever its type, saves the data locally as "Offline" before the
                // error is classified.
                Toast.makeText(TreatmentDetailActivity.this, "Details saved offline.", Toast.LENGTH_SHORT).show();

                if (databaseHandler.getTicketCollectedDataCount(ticketid)==0) {

                    databaseHandler.addCollectedata(new CattleDetails(ticketid, tempEditText.getText().toString(), eyescolor, feasescolor, feasesroutine, breathingpattern, urineColor, foodintake, "Offline"));
                }

                else {
                    databaseHandler.updateCollectedata(new CattleDetails(ticketid, tempEditText.getText().toString(), eyescolor, feasescolor, feasesroutine, breathingpattern, urineColor, foodintake, "Offline"));
                }

                Log.i(TAG, "Error: " + error.getLocalizedMessage());


                NetworkResponse networkResponse = error.networkResponse;

                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested before the NetworkError branch or it would be logged as a generic network
                // error.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Log.i("timeout", "Error: " + error.getMessage());
                }
                else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());

                }
                else if (error instanceof ServerError) {

                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.i("servererror", "Error: " + error.getMessage());

                }
                else if (error instanceof NetworkError) {

                    Log.i("networkerror", "Error: " + error.getMessage());

                }
                else if (error instanceof ParseError) {

                    Log.i("parseerror", "Error: " + error.getMessage());

                }

                hideProgressDialog();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
                return requestBody.getBytes();
            }
        };
        // Each attempt waits up to 50000 ms, and the default retry count can send the same POST
        // more than once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

    /**
     * Sends the OTP for the current ticket to the given farmer number. Unlike postCollectedData, a
     * failure here is only logged and nothing is stored.
     */
    public void postOtp(String otp,String custnum) {
        showProgressDialog();
        JSONObject eventObject = new JSONObject();
        try {
            // TicketID comes from the field, not a parameter, so it must already be set.
            eventObject.put("TicketID",ticketid);
            eventObject.put("OTP", otp);
            eventObject.put("FarmerNo", custnum);
            Log.i("dataaaa",ticketid+"\n"+custnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = eventObject.toString();


        String url=databaseHandler.getApiDetails("OTP Message").getApiUrl();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    Log.i("jsonObject", "" + jsonObject);
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonArray);

                    loginDetailsBean = new LoginDetailsBean();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject msgObject = jsonArray.getJSONObject(i);

                        loginDetailsBean.setStatusCode(msgObject.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(msgObject.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(msgObject.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }

                    if (loginDetailsBean.getStatusCode() == 1) {

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_SHORT).show();

                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                Log.i(TAG, "Error: " + error.getLocalizedMessage());


                NetworkResponse networkResponse = error.networkResponse;

                // The same ordering applies here: NoConnectionError must be checked before
                // NetworkError.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Log.i("timeout", "Error: " + error.getMessage());
                }
                else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());

                }
                else if (error instanceof ServerError) {

                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (Exception je) {
                        je.printStackTrace();
                    }

                    Log.i("servererror", "Error: " + error.getMessage());

                }
                else if (error instanceof NetworkError) {

                    Log.i("networkerror", "Error: " + error.getMessage());

                }
                else if (error instanceof ParseError) {

                    Log.i("parseerror", "Error: " + error.getMessage());

                }

                hideProgressDialog();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

    /**
     * The dialog is dismissed so it does not outlive the window. Requests already queued keep
     * running and their callbacks still fire.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

}
