/*
 * Shows a table of expired tickets for the doctor id kept in shared preferences, and opens a
 * reassignment screen for the tapped row. onCreate sets up the toolbar, the table header and
 * column widths, and a progress dialog, then calls getReassignTickets. That method builds the
 * endpoint URL from the local database and queues a Volley GET. On success the JSON is parsed into
 * DoctorMaster objects in arrayList and copied into the values grid shown by the table.
 * RowClickListener reads arrayList by row index, so table rows and list entries must stay aligned.
 */
package com.ixtatro.sanjeevani.director;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.ixtatro.sanjeevani.io.DoctorMaster;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * class To list the expired tickets for reassignment by setting adapter to tableview
 ***/
public class ReassignTicketsActivity extends AppCompatActivity {

    /**
     * Ten column titles, in the same order as values columns 0 to 9 filled in onResponse.
     */
    private static final String[] HEADER = {
            "Ticket ID", "FarmerName", "VillageName", "District ID", "Doctor Name", "Mobile Number",
            "CreatedDateTime", "Level", "Paravet Name", "Paravet No"
    };
    /**
     * One row per ticket with 11 slots, of which indices 0 to 9 are filled to match HEADER.
     */
    String[][] values;
    TableView<String[]> tableView;
    ProgressDialog pDialog;
    DatabaseHandler databaseHandler;
    String url, doctorid;
    List<Ticket> list;
    private String TAG = ReassignTicketsActivity.class.getSimpleName();
    private String tag_string_req = "str_req";
    /**
     * Parsed tickets in response order; a table row index is used directly as an index into this
     * list.
     */
    ArrayList<DoctorMaster> arrayList = new ArrayList<>();
    /**
     * Scratch fields that hold the ticket being parsed, overwritten on each loop pass.
     */
    String ticketid, farmername, districtid, villagename, blockname;
    String doctorname, phonenum, createdate, level, paravetname, paravetno;

    /**
     * *
     * Method called when the activity is created
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_detailed_levelwise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_activity_reassign_tickets));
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

        // instantiate databasehandler
        databaseHandler = new DatabaseHandler(getApplicationContext());
        // This id is appended straight to the endpoint URL in getReassignTickets.
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");

        // create table view and customized width to header views
        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Ten columns with a default width of 300 dp; the calls below narrow or widen single
        // columns, for example 150 dp for index 8.
        final TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), 10, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
        columnModel.setColumnWidth(7, 250);
        columnModel.setColumnWidth(8, 150);
        columnModel.setColumnWidth(9, 200);
        columnModel.setColumnWidth(10, 200);
        tableView.setColumnModel(columnModel);
        // Not cancelable, so the spinner stays until a callback or onPause dismisses it.
        pDialog = new ProgressDialog(this,R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Call this method to get tickets which are expired
        getReassignTickets();

    }

    /**
     * The isShowing check keeps a repeated call from showing the dialog twice.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * ************Method  called to get Reassign tickets *************
     ****/
    public void getReassignTickets() {
        showProgressDialog();

        // url to get details of expired tickets
        url = databaseHandler.getApiDetails("ExpireTickets").getApiUrl() + doctorid;
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("response", "" + response);

                    // A missing Message or ExpireTicketsDetail key throws JSONException, which
                    // skips the table update and shows the toast in the catch block.
                    JSONObject jObj = new JSONObject(response);

                    JSONArray jsonArray = jObj.getJSONArray("Message");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // The entries are only read, but getJSONObject throws if an entry is not
                        // an object, which aborts the whole parse.
                        jsonArray.getJSONObject(j);
                    }

                    JSONArray jsonArray2 = jObj.getJSONArray("ExpireTicketsDetail");
                    values = new String[jsonArray2.length()][11];
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject = jsonArray2.getJSONObject(i);

                        // getString throws when a key is absent, so every key read here, BlockName
                        // included, must be present in each entry.
                        ticketid = jsonObject.getString("TicketID");
                        farmername = jsonObject.getString("FarmerName");
                        blockname = jsonObject.getString("BlockName");
                        villagename = jsonObject.getString("VillageName");
                        districtid = jsonObject.getString("DistrictID");
                        doctorname = jsonObject.getString("DoctorName");
                        phonenum = jsonObject.getString("DoctorNo");
                        createdate = jsonObject.getString("CreatedDateTime");
                        level = jsonObject.getString("Level");
                        paravetname = jsonObject.getString("ParavetName");
                        paravetno = jsonObject.getString("ParavetNo");

                        // The constructor takes districtid first and createdate last; the getters
                        // below map these back, with createdate read through getComplaintDate.
                        arrayList.add(i, new DoctorMaster(districtid, doctorname, phonenum, paravetname, paravetno, ticketid, farmername, villagename, level, createdate));

                    }

                    // Reallocated from arrayList so the row count equals the list size that
                    // RowClickListener indexes into.
                    values = new String[arrayList.size()][11];
                    for (int i = 0; i < arrayList.size(); i++) {

                        // A JSON null TicketID comes back from getString as the text "null". Such
                        // a row keeps empty cells but still holds its index, so row i still
                        // matches arrayList entry i.
                        if (!"null".equals(arrayList.get(i).getTicketID())) {

                            values[i][0] = arrayList.get(i).getTicketID();

                            values[i][1] = arrayList.get(i).getFarmerName();
                            values[i][2] = arrayList.get(i).getVillageName();

                            values[i][3] = arrayList.get(i).getDistrictID();
                            values[i][4] = arrayList.get(i).getDoctorName();
                            values[i][5] = arrayList.get(i).getDoctorNo();
                            values[i][6] = arrayList.get(i).getComplaintDate();
                            values[i][7] = arrayList.get(i).getLevelName();
                            values[i][8] = arrayList.get(i).getParavetName();
                            values[i][9] = arrayList.get(i).getParavetNo();

                        }
                    }
                    // The click listener is added only after data arrives, so taps on an empty
                    // table do nothing.
                    tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
                    tableView.addDataClickListener(new RowClickListener());

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                }

                // Runs after both a successful parse and a JSON failure, so the spinner never
                // stays up after a response.
                hideProgressDialog();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                // Read only in the ServerError branch, where a server reply body exists to decode.
                NetworkResponse networkResponse = error.networkResponse;
                // Each error type is logged. The table stays empty and a message says the load
                // failed.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        // Decodes the body with the charset from the response headers, falling
                        // back to utf-8. Decode and JSON failures are only printed, and logging
                        // continues below.
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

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

                // The dialog is hidden before the toast for every error type, including ones
                // matched by no branch above.
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public String getBodyContentType() {
                // Declares a JSON content type, although this GET sends no body.
                return "application/json";
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                1,
                1f));
        // Queued under the tag str_req with the retry policy above. The first try waits 50000 ms,
        // and the single retry waits 50000 + 50000 × 1 = 100000 ms, so the spinner can stay for
        // about 150 s.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /***
     * ****table view  RowClickListener
     **/
    private class RowClickListener implements TableDataClickListener<String[]> {
        /**
         * Copies ten fields of arrayList entry rowIndex into extras and ignores clickedData, so
         * the list and the table must share the same order.
         */
        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            Intent i = new Intent(getApplicationContext(), DirectorReassignment.class);
            i.putExtra("TicketID", arrayList.get(rowIndex).getTicketID());
            i.putExtra("FarmerName", arrayList.get(rowIndex).getFarmerName());
            i.putExtra("VillageName", arrayList.get(rowIndex).getVillageName());
            i.putExtra("ComplaintDate", arrayList.get(rowIndex).getComplaintDate());
            i.putExtra("DoctorName", arrayList.get(rowIndex).getDoctorName());
            i.putExtra("MobileNumber", arrayList.get(rowIndex).getDoctorNo());
            i.putExtra("Level", arrayList.get(rowIndex).getLevelName());
            i.putExtra("ParavetName", arrayList.get(rowIndex).getParavetName());
            i.putExtra("ParavetNo", arrayList.get(rowIndex).getParavetNo());
            i.putExtra("DistrictID", arrayList.get(rowIndex).getDistrictID());
            // If DirectorReassignment is already in the task, the activities above it are cleared
            // and it is brought forward.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    /**
     * Method to dismiss the progress dialog after screen changed
     **/
    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog window from outliving the screen. A later response
        // still calls hideProgressDialog, which acts only if the dialog is showing.
        if (pDialog != null)
            pDialog.dismiss();
    }
}
