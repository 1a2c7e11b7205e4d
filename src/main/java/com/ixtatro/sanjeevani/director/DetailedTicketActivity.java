/*
 * Shows the tickets for a district, block and doctor chosen on another screen as a nine-column
 * table. onCreate reads the three ids from the intent, sets up the header and column widths, and
 * builds a non-cancelable progress dialog. Only then does it call getTicketDetails, which needs
 * those ids and the dialog to exist. getTicketDetails builds a GET url from the stored "Ticket
 * Details" api, queues it through AppController, and on success turns each "TicketDetailsData"
 * object into one String row for SimpleTableDataAdapter. Any failure, network or parsing, hides
 * the dialog and shows the same short toast.
 */
package com.ixtatro.sanjeevani.director;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Table of the tickets behind a dashboard's District/Block/Doctor filter (AddSearchActivity,
 * ai.AITicketDashBoard). Same columns and row keys as DetailedLevelwiseActivity, from the
 * "Ticket Details" api.
 */
public class DetailedTicketActivity extends AppCompatActivity {

    /**
     * Typed String[] because each row the data adapter shows is one ticket's nine text fields.
     */
    TableView<String[]> tableView;
    String url, blockid, districtid, doctorid;
    /**
     * Rebuilt on each successful response, sized [tickets][9] to match HEADER.
     */
    String values[][];
    DatabaseHandler databaseHandler;
    /**
     * The header titles line up by index with values[i][0] to values[i][8] filled in onResponse,
     * from ticket id at 0 to created time at 8.
     */
    private static final String[] HEADER = new String[]{ "Ticket ID", "FarmerName","Village ID","VillageName","DoctorID","Doctor Name","Mobile Number","Status Name","CreatedDateTime" };

    /**
     * Created in onCreate and set to null in onStop.
     */
    ProgressDialog pDialog;
    private String TAG = DetailedTicketActivity.class.getSimpleName();
    /**
     * Tag passed along with the request to AppController's queue.
     */
    private String tag_string_req = "str_req";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_detailed_levelwise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolTitleTextView = (TextView) findViewById(R.id.toolbar_title);
        toolTitleTextView.setText(getResources().getString(R.string.title_activity_detailed_levelwise));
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
        // Supplies the stored api url that getTicketDetails builds its request from.
        databaseHandler = new DatabaseHandler(getApplicationContext());

        // Each id is an id, "ALL", or null when the caller's spinner never reported a choice.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            doctorid = extras.getString("doctorid");
            blockid = extras.getString("blockid");
            districtid = extras.getString("districtid");
        }

        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Nine columns with a default width of 300 dp. Column 0 keeps it, columns 1 to 6 are set
        // to 200 dp, and columns 7 and 8 to 250 dp, so the table is 300 + 6×200 + 2×250 = 2000 dp
        // wide.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), 9, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
        columnModel.setColumnWidth(7, 250);
        columnModel.setColumnWidth(8, 250);
        tableView.setColumnModel(columnModel);

        pDialog = new ProgressDialog(this, R.style.MyTheme);
        // Not cancelable, so the dialog stays until a response or error listener hides it.
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Called last, after pDialog and tableView are set, because the request shows the one and
        // fills the other.
        getTicketDetails();
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        // The null check covers a response that arrives after onStop has cleared pDialog.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Requests the filter's tickets and fills the table from "TicketDetailsData".
     */
    public void getTicketDetails() {
        // The dialog is shown before the request is queued and is hidden first thing in both
        // listeners.
        showProgressDialog();
        // The stored URL ends at the district value ("...?District="); the ids are appended as
        // given, as the dashboards do.
        url = databaseHandler.getApiDetails("Ticket Details").getApiUrl() + districtid + "&Block=" + blockid + "&Staff=" + doctorid;

        // Volley delivers these listeners on the main thread, so they can touch the views
        // directly.
        StringRequest jsonRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            Log.d("response", "" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // "Message" and "TicketDetailsData" are both required, as in
                            // DetailedLevelwiseActivity; a missing key leaves the table empty.
                            jsonObject.getJSONArray("Message");
                            // Example: a "TicketDetailsData" of 3 objects gives values of 3 rows
                            // by 9 columns, one row per object in array order.
                            JSONArray ticketDetailsArray = jsonObject.getJSONArray("TicketDetailsData");
                            values = new String[ticketDetailsArray.length()][9];
                            for (int i = 0; i < ticketDetailsArray.length(); i++) {
                                // getString throws when a ticket lacks any of the nine keys. One
                                // incomplete ticket therefore means setDataAdapter is never
                                // reached, and the catch shows the toast.
                                JSONObject ticketObject = ticketDetailsArray.getJSONObject(i);
                                values[i][0] = ticketObject.getString("TicketID");
                                values[i][1] = ticketObject.getString("FarmerName");
                                values[i][2] = ticketObject.getString("VillageID");
                                values[i][3] = ticketObject.getString("VillageName");
                                values[i][4] = ticketObject.getString("DoctorID");
                                values[i][5] = ticketObject.getString("DoctorName");
                                values[i][6] = ticketObject.getString("PhoneNum");
                                values[i][7] = ticketObject.getString("StatusName");
                                values[i][8] = ticketObject.getString("CreatedDateTime");
                            }
                            // A new adapter replaces any earlier one, with the rows in server
                            // order.
                            tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                // In Volley, NoConnectionError is a subclass of NetworkError, so testing it first
                // logs it under "timeout" rather than "networkerror". The chain only picks a log
                // tag; the user sees the same toast for every error.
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
            public String getBodyContentType() {
                // Replaces Volley's form-encoded default content type with JSON.
                return "application/json";
            }
        };
        // A 50,000 ms initial timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonRequest, tag_string_req);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from outliving the visible activity. Nulling it is why
        // hideProgressDialog checks for null when a late response arrives.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
