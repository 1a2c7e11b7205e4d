/*
 * Edits and reports one wastage entry. onCreate fills the fields from the extras and picks the
 * radio button. Submitting checks that a quantity is given, creates the progress dialog and calls
 * postWastageQty, which posts the current field values. A status code of 1 leads to saveWastage
 * with "Online". A status code of 0 only shows the server's error, and the screen stays open. Any
 * Volley error leads to saveWastage with "Offline". saveWastage writes the wastage row, lowers the
 * stock and returns to the list. pDialog is the shared state: attemptSubmit creates it, the
 * callbacks hide it and onStop clears it.
 */
package com.ixtatro.sanjeevani.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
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
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Wastage;
import com.ixtatro.sanjeevani.treatment.WastageActivity;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one medicine of the wastage list. It posts the wasted or missing quantity for the
 * logged-in user, stores it in the wastage row ("Online", or "Offline" when the post fails so
 * that ConnectivityReceiver sends it later) and takes the quantity off the local stock.
 */
public class EachWastageUpdate extends AppCompatActivity {

    /**
     * The values posted are read back from these fields at submit time, not from the extras.
     */
    EditText etMedicineid, etMedicineName, etMeasure, etWastageQty;
    RadioButton rbWastage, rbMissing;
    Button submit;

    /**
     * Sent as UserName; read once in onCreate from the "doctorid" preference.
     */
    String doctorid;
    ProgressDialog pDialog;
    LoginDetailsBean loginDetailsBean;

    /**
     * Values copied from the intent extras; all stay null when the intent has no extras.
     */
    String medicineid, medicinename, quantity, measurement, wastage;

    DatabaseHandler databaseHandler;

    private String TAG = EachWastageUpdate.class.getSimpleName();
    private String tag_string_req = "str_req";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_each_wastage_update);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbartitle = (TextView) findViewById(R.id.toolbar_title);
        toolbartitle.setText(getResources().getString(R.string.title_activity_each_wastage_update));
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

        // The extras are the wastage row picked in WastageActivity: Quantity is the quantity last
        // reported and Wastage its kind ("Wastage" or "Missing"); both are null for a new row.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            medicineid = bundle.getString("MedicineID");
            medicinename = bundle.getString("MedicineName");
            quantity = bundle.getString("Quantity");
            measurement = bundle.getString("Unit");
            wastage = bundle.getString("Wastage");
        }
        // Read once here, so a change to the preference while the screen is open is not picked up.
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");

        etMedicineid = (EditText) findViewById(R.id.medicineid);
        etMedicineName = (EditText) findViewById(R.id.medicinename);
        etMeasure = (EditText) findViewById(R.id.measurement);
        etWastageQty = (EditText) findViewById(R.id.wastageQty);
        rbWastage = (RadioButton) findViewById(R.id.radiowastage);
        rbMissing = (RadioButton) findViewById(R.id.radiomissing);
        submit = (Button) findViewById(R.id.submit);

        etMedicineid.setText(medicineid);
        etMedicineName.setText(medicinename);
        etMeasure.setText(measurement);
        // A null quantity shows an empty field, which attemptSubmit then rejects until the user
        // types one.
        etWastageQty.setText(quantity);
        // The literal comes first so a null kind is safe to compare, and anything but "Missing",
        // null included, selects Wastage.
        if ("Missing".equals(wastage)) {
            rbMissing.setChecked(true);
        } else {
            rbWastage.setChecked(true);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmit();
            }
        });
    }

    private void attemptSubmit() {
        etWastageQty.setError(null);
        // Only emptiness is checked, so any typed text is posted as it is.
        if (TextUtils.isEmpty(etWastageQty.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_Qty), Toast.LENGTH_SHORT).show();
            etWastageQty.requestFocus();
        } else {
            // A new dialog is made on each submit. It must exist before postWastageQty, because
            // showProgressDialog dereferences it without a null check.
            pDialog = new ProgressDialog(EachWastageUpdate.this, R.style.MyTheme);
            // Not cancelable, so the back key cannot dismiss it while the request is pending.
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            postWastageQty();
        }
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        // The null check covers a callback that arrives after onStop has already cleared the
        // dialog.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    private String getWastageType() {
        // Mirrors the choice made in onCreate: "Missing" only when that radio is checked,
        // otherwise "Wastage".
        return rbMissing.isChecked() ? "Missing" : "Wastage";
    }

    /**
     * Same body as ConnectivityReceiver.postWastageQuantity, which later resends the rows stored
     * here as "Offline".
     */
    public void postWastageQty() {
        showProgressDialog();

        // These final copies are captured by both listeners, so the same values are posted and
        // saved even if the fields change while the request is pending.
        final String wMedicineid = etMedicineid.getText().toString();
        final String wMedicinename = etMedicineName.getText().toString();
        final String wMedQty = etWastageQty.getText().toString();
        final String wMedmeasure = etMeasure.getText().toString();
        final String wMedStatus = getWastageType();

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("UserName", doctorid);
            jsonBody.put("MedicineID", wMedicineid);
            jsonBody.put("MedicineName", wMedicinename);
            jsonBody.put("MissingQuantity", wMedQty);
            jsonBody.put("Unit", wMedmeasure);
            jsonBody.put("MissingOrWastage", wMedStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String mRequestBody = jsonBody.toString();
        // The endpoint URL is looked up by its api name on every submit.
        String url = databaseHandler.getApiDetails("Wastage & Missing Medicine").getApiUrl();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                hideProgressDialog();
                try {
                    // The reply is expected as
                    // {"Message":[{"StatusCode":…,"SuccessMessage":…,"ErrorMessage":…}]}. For
                    // [{StatusCode 1}, {StatusCode 0}] the 0 wins: an error toast is shown and
                    // nothing is saved. For an empty array, the bean made before the loop is the
                    // one tested.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Message");
                    loginDetailsBean = new LoginDetailsBean();
                    // Only the last entry of "Message" decides the outcome.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(jsonObject2.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonObject2.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonObject2.getString("ErrorMessage"));
                    }
                    // 1 saves and leaves the screen, and 0 shows the error and stays. Any other
                    // code does nothing beyond hiding the dialog.
                    if (loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        saveWastage(wMedicineid, wMedicinename, wMedQty, wMedmeasure, wMedStatus, "Online");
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
                // Every error kind, server errors included, stores the report as "Offline" and
                // still lowers the local stock.
                saveWastage(wMedicineid, wMedicinename, wMedQty, wMedmeasure, wMedStatus, "Offline");
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                // These branches only choose a log tag. TimeoutError and NoConnectionError are
                // tested first, since NoConnectionError is a subclass of NetworkError.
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
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return mRequestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // 50000 ms with Volley's default of one retry and multiplier 1, so the attempts time out
        // after 50 s and then 100 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest, tag_string_req);
    }

    /**
     * Stores the report in the medicine's wastage row, takes the quantity off the stock in
     * medinventory (kept as double text, as EachStockUpdate does) and returns to the list.
     */
    private void saveWastage(String id, String name, String qty, String unit, String type, String flag) {
        // Runs for both flags, so the local row holds the report whether or not the server got it.
        databaseHandler.updateMedicineWastage(new Wastage(id, name, qty, unit, type, flag));
        try {
            Medicine medicine = databaseHandler.getMedicine(id);
            // For a stock of "20" and a report of "5": 20.0 - 5.0 gives "15.0". Nothing clamps the
            // result, so a stock of 3 minus 5 is stored as "-2.0".
            String totalMedicineQty = String.valueOf(Double.parseDouble(medicine.getQuantity()) - Double.parseDouble(qty));
            // The inventory row gets the same "Online" or "Offline" flag as the wastage row.
            databaseHandler.updateMedicineInventory(new Medicine(id, medicine.getMedicineName(), totalMedicineQty, medicine.getMeasurement(), flag));
        } catch (Exception e) {
            // A medicine without a numeric stock is left untouched.
            e.printStackTrace();
        }
        Intent i = new Intent(EachWastageUpdate.this, WastageActivity.class);
        // If WastageActivity is already in the back stack, the activities above it, this one
        // included, are cleared.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog's window from outliving the activity. Setting the field
        // to null makes a late hideProgressDialog skip it.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
