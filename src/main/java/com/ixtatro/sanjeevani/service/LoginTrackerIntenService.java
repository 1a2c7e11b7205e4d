/*
 * Turns one LoginTracker record per intent into a JSON POST, handled on the IntentService worker
 * thread. onCreate opens the database before any intent is handled. postLoginTracker copies nine
 * fields into the body, takes the endpoint URL from the api table and hands the request to the
 * shared Volley queue. A reply is only logged. Any Volley error stores the record locally, flagged
 * for a later resend.
 */
package com.ixtatro.sanjeevani.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginTracker;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the "LoginTracker" extra to the "Login Tracker" api. When the post fails the record is kept
 * in login_tracker as "Offline", and ConnectivityReceiver sends it again on the next connection.
 */
public class LoginTrackerIntenService extends IntentService {

    private static final String TAG = LoginTrackerIntenService.class.getSimpleName();
    /**
     * Tag under which the request is added to the AppController queue.
     */
    private String tag_string_req = "str_req";
    /**
     * Used both for the URL lookup and, from the error listener, to store the failed record.
     */
    private DatabaseHandler db;

    /**
     * Android creates services through a public no-argument constructor.
     */
    public LoginTrackerIntenService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        db = new DatabaseHandler(getApplicationContext());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The extra is the Serializable LoginTracker that LoginTrackingBgService puts under the
        // same key.
        postLoginTracker((LoginTracker) intent.getSerializableExtra("LoginTracker"));
    }

    private void postLoginTracker(final LoginTracker loginTracker) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName", loginTracker.getUserId());
            jsonObject.put("LoginStatus", loginTracker.getLoginStatus());
            jsonObject.put("LoginDate", loginTracker.getLoginDate());
            jsonObject.put("InstallStatus", loginTracker.getInstallStatus());
            jsonObject.put("InstallDate", loginTracker.getInstallDate());
            jsonObject.put("FirstVisited", loginTracker.getFirstVisited());
            jsonObject.put("LastVisited", loginTracker.getLastVisited());
            jsonObject.put("IMEINumber", loginTracker.getImeiNumber());
            jsonObject.put("DeviceDateTime", loginTracker.getDeviceDateTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = jsonObject.toString();
        Log.d("requestBody", "" + requestBody);

        // The endpoint is the URL stored for the api row named "Login Tracker".
        String URL = db.getApiDetails("Login Tracker").getApiUrl();

        AppUtils.trustEveryone();
        // The listeners run later on the main thread, after onHandleIntent has returned, and use
        // the loginTracker and db captured here.
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i(TAG, "Error: " + error.getMessage());
                        // kept for ConnectivityReceiver to send when the device is back online
                        loginTracker.setFlag("Offline");
                        db.addLoginRecord(loginTracker);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes uses the platform charset, which on Android is UTF-8.
                return requestBody.getBytes();
            }
        };
        // The timeout is 50000 ms with one retry and multiplier 1.0. The retry's timeout grows to
        // 50000 + 50000 * 1.0 = 100000 ms, so the record is stored offline after up to about 150
        // s.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }
}
