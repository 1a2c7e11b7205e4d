/*
 * Resets a password through a server call. attemptReset reads the three fields and stops at the
 * first failed check. If none fails, it creates the progress dialog and calls postResetPassword,
 * which posts the user name and new password as JSON. The reply's last "Message" entry decides
 * whether to show the success text and close, or show the error and stay. A network failure or a
 * malformed reply shows a generic retry toast. Nothing is stored locally and there is no offline
 * resend.
 */
package com.ixtatro.sanjeevani.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.android.volley.toolbox.StringRequest;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened from the login screen's "Reset Password?" link. Posts the user name and the new password
 * to "Reset Password", shows the reply's message and closes on status code 1.
 */
public class ResetPasswordActivity extends AppCompatActivity {

    /**
     * Read only when the user submits; the confirm field is compared but never sent.
     */
    EditText etUserName, etPassword, etConfirmPassword;
    Button submit;
    ProgressDialog pDialog;
    LoginDetailsBean loginDetailsBean;
    /**
     * Used only to look up the "Reset Password" endpoint URL.
     */
    DatabaseHandler databaseHandler;
    private String TAG = ResetPasswordActivity.class.getSimpleName();
    private String tag_string_req = "str_req";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_reset_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbartitle = (TextView) findViewById(R.id.toolbar_title);
        toolbartitle.setText(getResources().getString(R.string.title_activity_reset_password));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        databaseHandler = new DatabaseHandler(getApplicationContext());

        etUserName = (EditText) findViewById(R.id.username);
        etPassword = (EditText) findViewById(R.id.newpassword);
        etConfirmPassword = (EditText) findViewById(R.id.confirmpassword);
        submit = (Button) findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptReset();
            }
        });
    }

    /**
     * Checks run in order, as in LoginActivity.attemptLogin: user name, password, its repeat,
     * equality, connectivity. Only the first failure is reported.
     */
    private void attemptReset() {
        String username = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        // Stays null only when every input check passes; the check below then sends the request.
        View focusView = null;

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
            focusView = etUserName;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
            focusView = etPassword;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_confirm_password), Toast.LENGTH_SHORT).show();
            focusView = etConfirmPassword;
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.password_mismatch), Toast.LENGTH_SHORT).show();
            focusView = etConfirmPassword;
        } else if (!ConnectivityReceiver.isConnected()) {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            return;
        }

        if (focusView != null) {
            // Focus goes to the field that failed; for a mismatch that is the confirm field.
            focusView.requestFocus();
        } else {
            // The dialog is made before the request. showProgressDialog skips a null dialog, so
            // postResetPassword also works when called without one.
            pDialog = new ProgressDialog(this, R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The user name is sent exactly as typed, so leading or trailing spaces are part of
            // it.
            postResetPassword(username, password);
        }
    }

    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    public void postResetPassword(String username, String password) {
        showProgressDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("UserName", username);
            params.put("Password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = params.toString();
        // The endpoint is the URL stored for the api row named "Reset Password".
        String url = databaseHandler.getApiDetails("Reset Password").getApiUrl();

        StringRequest resetRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                // The dialog is hidden before parsing, so it goes away even if the reply cannot be
                // read.
                hideProgressDialog();
                try {
                    JSONArray posts = new JSONObject(response).getJSONArray("Message");
                    loginDetailsBean = new LoginDetailsBean();
                    // Only the last "Message" entry decides the outcome.
                    for (int i = 0; i < posts.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObject1 = posts.getJSONObject(i);
                        loginDetailsBean.setStatusCode(jsonObject1.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonObject1.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonObject1.getString("ErrorMessage"));
                    }
                    // 1 closes the screen, and 0 keeps it open so the user can correct the input
                    // and retry. Any other code shows no message.
                    if (loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        finish();
                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to reset password. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                // These branches only choose a log tag. NoConnectionError is a subclass of
                // NetworkError, so it must be tested in the first branch to get the "timeout" tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    Log.i("servererror", "Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror", "Error: " + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("parseerror", "Error: " + error.getMessage());
                }
                // Shown for every error kind, after the type-specific log line.
                Toast.makeText(getApplicationContext(), "Unable to reset password. Please try again.", Toast.LENGTH_LONG).show();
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
        // 50000 ms with Volley's default of one retry and multiplier 1, so the attempts time out
        // after 50 s and then 100 s.
        resetRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(resetRequest, tag_string_req);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop keeps the dialog's window from outliving the activity. The null then
        // makes a late hideProgressDialog skip it.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
