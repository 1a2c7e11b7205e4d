/*
 * Collects seven medicine fields from a form, posts them as JSON to a server address looked up in
 * the local database, and records the medicine locally either way. onCreate wires the toolbar and
 * submit button, attemptSubmit rejects the first empty field, and getData shows a spinner, sends
 * the request through the shared Volley queue and handles the reply. A success status stores the
 * entry marked "Online", and any Volley error stores it marked "Offline"; both then open
 * MainActivityTabs and close this screen. The progress dialog field is shared by the show, hide
 * and onStop paths.
 */
package com.ixtatro.sanjeevani.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.NewMedicine;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewMedicine extends AppCompatActivity {

    /**
     * Created fresh for each valid submit and set to null in onStop, so the show and hide helpers
     * check for null before use.
     */
    ProgressDialog pDialog;

    /**
     * Holds the parsed status of the last entry in the server's Message array; being a field, it
     * keeps its value between responses.
     */
    LoginDetailsBean loginDetailsBean;
    DatabaseHandler databaseHandler;

    EditText etMedicineName, etNameofCopy, etType, etGenericName, etPacking, etQuantity, etMeasure;
    Button submitButton;

    private String TAG = AddNewMedicine.class.getSimpleName();
    private String tag_string_req = "str_req";

    /**
     * Read from shared preferences at creation and sent as UserName; if it is null, org.json's put
     * drops the key from the body.
     */
    String doctorid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_add_newmedicine);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.title_activity_add_new_medicine));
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

        // Used both to look up the endpoint URL and to store the medicine after the request
        // finishes.
        databaseHandler = new DatabaseHandler(getApplicationContext());

        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");

        etMedicineName = (EditText) findViewById(R.id.medicinename);
        etNameofCopy = (EditText) findViewById(R.id.nameofcompany);
        etType = (EditText) findViewById(R.id.type);
        etGenericName = (EditText) findViewById(R.id.genericname);
        etPacking = (EditText) findViewById(R.id.packing);
        etQuantity = (EditText) findViewById(R.id.quantity);
        etMeasure = (EditText) findViewById(R.id.unit);

        submitButton = (Button) findViewById(R.id.submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmit();
            }
        });
    }

    /**
     * Checks the fields in form order, and the else-if chain stops at the first empty one, so only
     * one toast shows and that field gets focus. Whitespace-only text counts as filled because
     * TextUtils.isEmpty checks only for null or zero length.
     */
    private void attemptSubmit() {

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(etMedicineName.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_medicinename), Toast.LENGTH_SHORT).show();
            focusView = etMedicineName;
            cancel = true;
        } else if (TextUtils.isEmpty(etNameofCopy.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_nameofcpy), Toast.LENGTH_SHORT).show();
            focusView = etNameofCopy;
            cancel = true;
        } else if (TextUtils.isEmpty(etType.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_type), Toast.LENGTH_SHORT).show();
            focusView = etType;
            cancel = true;
        } else if (TextUtils.isEmpty(etGenericName.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_genericname), Toast.LENGTH_SHORT).show();
            focusView = etGenericName;
            cancel = true;
        } else if (TextUtils.isEmpty(etPacking.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_packing), Toast.LENGTH_SHORT).show();
            focusView = etPacking;
            cancel = true;
        } else if (TextUtils.isEmpty(etQuantity.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_Qty), Toast.LENGTH_SHORT).show();
            focusView = etQuantity;
            cancel = true;
        } else if (TextUtils.isEmpty(etMeasure.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_unit), Toast.LENGTH_SHORT).show();
            focusView = etMeasure;
            cancel = true;
        }

        if (cancel) {
            // A field is empty; don't submit and focus the first
            // empty form field.
            focusView.requestFocus();
        } else {

            // A new non-cancellable spinner is built on every valid submit because onStop may have
            // nulled the previous one; getData is what shows it.
            pDialog = new ProgressDialog(AddNewMedicine.this, R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            getData();
        }
    }

    /**
     * Does nothing when onStop has cleared the dialog or it is already showing, so a repeated call
     * does not stack dialogs.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * The null check matters because a Volley callback can arrive after onStop has set the field
     * to null.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Dismissing here keeps the dialog from holding the window after the activity leaves the
     * screen; later callbacks then see null and skip hiding.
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
     * Builds the request body from the current field text, then queues a POST whose callbacks read
     * the fields again when they save the medicine locally. Must run after pDialog is assigned,
     * since showProgressDialog does nothing when it is null.
     */
    public void getData() {

        showProgressDialog();

        JSONObject obj = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever keys were
        // added before it.
        try {
            obj.put("UserName",doctorid);
            obj.put("MedicineName",etMedicineName.getText().toString());
            obj.put("NameOfCompany",etNameofCopy.getText().toString());
            obj.put("Type",etType.getText().toString());
            obj.put("GenericName",etGenericName.getText().toString());
            obj.put("Packing",etPacking.getText().toString());
            obj.put("Quantity",etQuantity.getText().toString());
            obj.put("Unit",etMeasure.getText().toString());
            Log.i("dataaaa",etMedicineName.getText().toString()+"\n"+doctorid+"\n"+etMeasure.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = obj.toString();
        // The endpoint is the URL stored in the local database under the name "New Medicine".
        String URL = databaseHandler.getApiDetails("New Medicine").getApiUrl();

        StringRequest strReq = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    // looping through All msg
                    JSONArray msg = jsonObj.getJSONArray("Message");
                    // Each entry overwrites loginDetailsBean, so only the last entry decides the
                    // outcome; with an empty array the value from an earlier response, or null, is
                    // used.
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject c = msg.getJSONObject(i);
                        loginDetailsBean = new LoginDetailsBean();
                        loginDetailsBean.setStatusCode(c.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(c.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(c.getString("ErrorMessage"));
                    }
                    // Status 1 saves the medicine as Online and returns to the tabs screen; status
                    // 0 shows the server's error text and keeps the form for editing; any other
                    // code gives no visible result.
                    if (loginDetailsBean != null && loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        databaseHandler.addNewMedicine(new NewMedicine(etMedicineName.getText().toString(),etNameofCopy.getText().toString(),etType.getText().toString(),etGenericName.getText().toString(),etPacking.getText().toString(),etQuantity.getText().toString(),etMeasure.getText().toString(),"Online"));
                        Intent i = new Intent(AddNewMedicine.this, MainActivityTabs.class);
                        startActivity(i);
                        finish();
                    } else if (loginDetailsBean != null && loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key ends here with no message to the user; the
                    // spinner was already hidden above.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                hideProgressDialog();
                // Every Volley error, whatever its type, stores the medicine marked Offline and
                // leaves this screen before the type-specific logging below runs.
                databaseHandler.addNewMedicine(new NewMedicine(etMedicineName.getText().toString(),etNameofCopy.getText().toString(),etType.getText().toString(),etGenericName.getText().toString(),etPacking.getText().toString(),etQuantity.getText().toString(),etMeasure.getText().toString(),"Offline"));
                Intent i = new Intent(AddNewMedicine.this, MainActivityTabs.class);
                startActivity(i);
                finish();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse httpResponse = error.networkResponse;
                // The branches only log, but their order matters: NoConnectionError extends
                // Volley's NetworkError, so it must be tested before the NetworkError branch to
                // get the timeout tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        // Decodes the error body using the charset named in the response headers,
                        // falling back to utf-8.
                        String errorStr = new String(httpResponse.data, HttpHeaderParser.parseCharset(httpResponse.headers, "utf-8"));
                        JSONObject errorJson = new JSONObject(errorStr);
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

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON text built above, encoded with the platform default
                // charset.
                return requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Replaces Volley's default form-encoded content type so the server reads the body
                // as JSON.
                return "application/json";
            }
        };
        // The first attempt times out after 50000 ms with one retry; with the default multiplier
        // of 1 the retry's timeout doubles to 100000 ms, so an unreachable server can keep the
        // spinner up about 150 seconds before the Offline path runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the application-wide request queue under the tag held in tag_string_req.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
