/*
 * Shows one medicine's stock entry, passed in as intent extras, and sends the quantity the doctor
 * has received to a server endpoint whose URL is read from the local database. Control runs from
 * onCreate, which fills the fields and wires the submit button, to attemptSubmit, which rejects an
 * empty received quantity, to postReceivedQty, which posts JSON through the shared Volley queue. A
 * reply with status code 1 marks the RO inventory row Online, adds the received amount to the
 * medicine's stock, deletes the RO row and opens ReceivedStockActivity. Any Volley error records
 * the same receipt locally as Offline, keeps the RO row and opens TicketHistory. The progress
 * dialog field is shared by the submit path, both callbacks and onStop.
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
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.io.ROInventory;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.treatment.ReceivedStockActivity;
import com.ixtatro.sanjeevani.treatment.TicketHistory;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EachStockUpdate extends AppCompatActivity {

    /**
     * Medicine id, name, quantity and measure are shown for reference and read back when the
     * request and the local records are built; the received quantity is the value the user edits.
     */
    EditText etMedicineid,etMedicineName,etQuantity,etMeasure,etReceivedQty;
    Button submit;

    String doctorid;
    ProgressDialog pDialog;
    LoginDetailsBean loginDetailsBean;

    /**
     * Raw copies of the intent extras; they stay null when the activity is started without extras.
     */
    String medicineid,medicinename,quantity,measurement,recQty;

    DatabaseHandler databaseHandler;

    private String TAG = EachStockUpdate.class.getSimpleName();
    private String tag_string_req = "str_req";

    /**
     * Scratch values for the stock merge, reused by the success and error callbacks.
     */
    String totalMedicineQty,receivedQty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_each_stock_update);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbartitle = (TextView) findViewById(R.id.toolbar_title);
        toolbartitle.setText(getResources().getString(R.string.title_activity_each_stock_update));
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

        // Supplies the API URL and owns the RO inventory and medicine tables that both callbacks
        // update.
        databaseHandler = new DatabaseHandler(getApplicationContext());

        Bundle bundle = getIntent().getExtras();
        // Without extras the strings remain null, and setText(null) shows the fields empty.
        if(bundle!=null){
            medicineid = bundle.getString("MedicineID");
            medicinename = bundle.getString("MedicineName");
            quantity = bundle.getString("Quantity");
            measurement = bundle.getString("Measure");
            recQty = bundle.getString("RecQty");
        }
        // Sent as DoctorID in the request body.
        doctorid = SharedPreference.getString(getApplicationContext(),"doctorid");

        etMedicineid = (EditText) findViewById(R.id.medicineid);
        etMedicineName = (EditText) findViewById(R.id.medicinename);
        etQuantity = (EditText) findViewById(R.id.quantity);
        etMeasure = (EditText) findViewById(R.id.measurement);
        etReceivedQty = (EditText) findViewById(R.id.receivedQty);
        submit=(Button) findViewById(R.id.submit);

        etMedicineid.setText(medicineid);
        etMedicineName.setText(medicinename);
        etQuantity.setText(quantity);
        etMeasure.setText(measurement);
        etReceivedQty.setFocusable(true);
        // Prefilled with the RecQty extra, so a previously entered amount can be submitted again
        // unchanged.
        etReceivedQty.setText(recQty);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmit();
            }
        });
    }

    /**
     * The only check is that the received quantity is not empty; if it is, a toast is shown and
     * focus moves back to that field.
     */
    private void attemptSubmit() {

        etReceivedQty.setError(null);
        boolean cancel = false;
        View focusView = null;
        //check for empty received quantity
        if (TextUtils.isEmpty(etReceivedQty.getText().toString())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty_receivedQty), Toast.LENGTH_SHORT).show();
            cancel = true;
            focusView = etReceivedQty;
        }
        if (cancel) {
            // There was an error; don't submit and focus the field with the error.
            focusView.requestFocus();
        } else{
            // A fresh dialog is built for every submit before postReceivedQty runs, because
            // showProgressDialog uses pDialog without a null check and onStop may have cleared it.
            pDialog = new ProgressDialog(EachStockUpdate.this, R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            postReceivedQty();
        }

    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The null check matters because onStop sets pDialog to null while a request may still be
     * pending, and the callbacks call this method afterwards.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * MedicineID and ReceivedQuantity go out as JSON strings, taken as typed, and DoctorID is the
     * doctorid preference.
     */
    public void postReceivedQty()
    {
        showProgressDialog();

        JSONObject jsonBody = new JSONObject();
        try {

            jsonBody.put("DoctorID", doctorid);
            jsonBody.put("MedicineID", etMedicineid.getText().toString());
            jsonBody.put("ReceivedQuantity", etReceivedQty.getText().toString());

            Log.i("dataaaa", etMedicineid.getText().toString() + "\n" + doctorid + "\n" + etReceivedQty.getText().toString());
        } catch (JSONException e) {

        }
        // Captured as a final string so the anonymous request subclass can return it from getBody.
        final String mRequestBody = jsonBody.toString();
        // The endpoint is found by its API name in the local API table.
        String url = databaseHandler.getApiDetails("Stock Received by Doctor").getApiUrl();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                hideProgressDialog();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Log.i("jsonObject",""+jsonObject);
                    JSONArray jsonArray=jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1",""+jsonArray);
                    loginDetailsBean = new LoginDetailsBean();

                    // Each element overwrites the bean, so only the last entry's status and
                    // messages decide the outcome.
                    for(int i=0;i<jsonArray.length();i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(jsonObject2.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonObject2.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonObject2.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }
                    // Status 1 means the server accepted the receipt, so local stock is merged and
                    // the pending RO row is removed.
                    if(loginDetailsBean.getStatusCode() == 1)
                    {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        Log.d("submit",""+etReceivedQty.getText().toString());
                        // Marked Online because the server already holds this receipt.
                        databaseHandler.updateROInventory(new ROInventory(etMedicineid.getText().toString(), etMedicineName.getText().toString(), etQuantity.getText().toString(), etReceivedQty.getText().toString(),etMeasure.getText().toString(),"Online"));
                        totalMedicineQty = databaseHandler.getMedicine(etMedicineid.getText().toString()).getQuantity();
                        receivedQty = etReceivedQty.getText().toString();
                        // The stored medicine quantity and the typed amount are added as doubles;
                        // for example, stored "40" plus received "15" is written back as "55.0".
                        totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) + Double.parseDouble(receivedQty));
                        Log.d("mmedicine",""+totalMedicineQty);
                        databaseHandler.updateMedicineInventory(new Medicine(etMedicineid.getText().toString(),etMedicineName.getText().toString(), totalMedicineQty,etMeasure.getText().toString(),"Online"));
                        // The RO row is deleted only on this path; the error path leaves it in
                        // place with Offline status.
                        databaseHandler.deleteROInventory(etMedicineid.getText().toString());
                        Intent i=new Intent(EachStockUpdate.this, ReceivedStockActivity.class);
                        // If ReceivedStockActivity is already in the back stack, the activities
                        // above it are cleared instead of a second copy being stacked.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                    else if(loginDetailsBean.getStatusCode() == 0)
                    {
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
                Intent i=new Intent(EachStockUpdate.this, TicketHistory.class);
                databaseHandler.updateROInventory(new ROInventory(etMedicineid.getText().toString(), etMedicineName.getText().toString(), etQuantity.getText().toString(), etReceivedQty.getText().toString(),etMeasure.getText().toString(),"Offline"));
                totalMedicineQty = databaseHandler.getMedicine(etMedicineid.getText().toString()).getQuantity();
                receivedQty = etReceivedQty.getText().toString();
                // Same merge as on success: the stored quantity plus the received amount, written
                // back as a double string.
                totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) + Double.parseDouble(receivedQty));
                Log.d("mmedicine",""+totalMedicineQty);
                databaseHandler.updateMedicineInventory(new Medicine(etMedicineid.getText().toString(),etMedicineName.getText().toString(), totalMedicineQty,etMeasure.getText().toString(),"Offline"));
                startActivity(i);
                finish();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse response = error.networkResponse;
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        // The body is decoded with the charset named in the response headers,
                        // falling back to utf-8.
                        String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(responseBody);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Log.i("servererror", "Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror", "Error: " + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("parseerror", "Error: " + error.getMessage());
                }

            }
        }) {
            // Sends the JSON built before the request was created. getBytes uses the platform
            // default charset.
            @Override
            public byte[] getBody() throws AuthFailureError {
                return mRequestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };
        // A 50000 ms initial timeout, combined with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued with the "str_req" tag through the application-wide request queue.
        AppController.getInstance().addToRequestQueue(stringRequest, tag_string_req);
    }

    /**
     * Dismissing and clearing the dialog here keeps it from outliving the activity. A later submit
     * creates a new one in attemptSubmit.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
