/*
 * Sends HTTP requests through Volley and relays their outcome to a VelleyResponceCallBackListener.
 * The POST path posts a JSONObject body and turns the JSON reply into a string, while the GET path
 * receives the body as a string already, so callers get the same string callback either way. Both
 * paths log the URL, set the same retry policy and hand the request to the queue from
 * AppController.getInstance(). On failure, the caller's callback runs first, then the error is
 * logged and passed to volleyErrorHandling with the shared static context.
 */
package com.ixtatro.sanjeevani.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public class VolleyRequest {
    private static final String TAG = VolleyRequest.class.getSimpleName();
    /**
     * Static, so every instance and every pending error handler uses the Context from the most
     * recently constructed VolleyRequest.
     */
    public static Context ctx;

    public VolleyRequest(Context ctx) {
        this.ctx = ctx;
    }

    public void sendPostRequest(JSONObject request, String url, final VelleyResponceCallBackListener velleyResponceCallBackListener) {
        Log.d(TAG, "URL----> : " + url);
        Log.d(TAG, "Request----> : " + request);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "Response----> : " + response);
                // The reply is flattened to text here so that POST and GET share one string-based
                // callback.
                velleyResponceCallBackListener.onResponse(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller is told before logging, so a listener that throws stops the log line
                // and volleyErrorHandling from running.
                velleyResponceCallBackListener.onErrorResponse(error);
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                volleyErrorHandling(ctx, error);
            }
        });
        // Volley's default timeout, one retry, and a backoff multiplier of 1, so the retry keeps
        // the same timeout.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        // Tagged "json_obj_req", while the GET path uses "string_req", so the two kinds of request
        // carry different tags in the queue.
        AppController.getInstance().addToRequestQueue(jsObjRequest, "json_obj_req");
    }

    public void sendGetRequest(String url, final VelleyResponceCallBackListener velleyResponceCallBackListener) {
        Log.d(TAG, "URL----> : " + url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Response----> : " + response);
                velleyResponceCallBackListener.onResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                velleyResponceCallBackListener.onErrorResponse(error);
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                volleyErrorHandling(ctx, error);
            }
        });
        // Same retry policy as the POST path: default timeout, one retry, and no growth in the
        // timeout between attempts.
        strReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    public static void volleyErrorHandling(Context context, VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
        } else if (error instanceof AuthFailureError) {
        } else if (error instanceof ServerError) {
        } else if (error instanceof NetworkError) {
        } else if (error instanceof ParseError) {
        }
    }
}
