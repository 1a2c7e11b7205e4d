/*
 * Shows, in a scrollable table, the tickets the server reports as not pretreated for the doctor
 * whose id is saved in shared preferences. onCreate sets up the toolbar, the table header, the
 * column widths and the progress dialog, then calls getUnPreTreatedTickets, which sends a Volley
 * GET and fills the table from the JSON reply. The parsed tickets are kept in arrayList in the
 * same order as the table rows, so RowClickListener can find the clicked row by index and open
 * AlertDetailsActivity with its fields. The progress dialog is shown for the request and dismissed
 * on response, on error and when the activity pauses.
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

/*This class is used to show the tickets details when tickets are not pretreated */
public class UnPreTreatAlertActivity extends AppCompatActivity {
    /**
     * Column titles in the same order as the indices the response handler writes into each values
     * row, so changing one means changing the other and the matching column width.
     */
    private static final String[] HEADER = {"Ticket ID", "FarmerName", "VillageName", "District ID", "Doctor Name", "Mobile Number", "CreatedDateTime",
            "Level", "Paravet Name", "Paravet No"};
    private String TAG = UnPreTreatAlertActivity.class.getSimpleName();
    private String tag_string_req = "str_req";
    ProgressDialog pDialog;
    TableView<String[]> tableView;
    /**
     * Table rows, one String array per ticket, where row i is filled from arrayList entry i.
     */
    String[][] values;
    String doctorname, doctorid, blockid, districtid, url;
    /**
     * After parsing this holds the last ticket's id, because the loop overwrites it for each
     * entry.
     */
    String ticketid;
    DatabaseHandler databaseHandler;
    /**
     * Tickets from the latest reply, replaced on each successful response and read by
     * RowClickListener, which relies on them sharing row order with values.
     */
    ArrayList<DoctorMaster> arrayList = new ArrayList<>();
    List<Ticket> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_detailed_levelwise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.title_activity_unpretreat_tickets));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        databaseHandler = new DatabaseHandler(getApplicationContext());
        // Read before the request is built, because getUnPreTreatedTickets appends it to the URL.
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");
        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Ten columns with a default of 300 dp. Column 0, the ticket id, keeps that width while
        // the calls below set the others, with column 8 narrowed to 100 dp.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), 10, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
        columnModel.setColumnWidth(7, 250);
        columnModel.setColumnWidth(8, 100);
        columnModel.setColumnWidth(9, 200);
        columnModel.setColumnWidth(10, 200);
        columnModel.setColumnWidth(11, 200);
        tableView.setColumnModel(columnModel);
        // The dialog must exist before getUnPreTreatedTickets runs, since showProgressDialog calls
        // isShowing on it with no null check. setCancelable(false) stops the back key from
        // dismissing it while the request is in flight.
        pDialog = new ProgressDialog(this, R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        getUnPreTreatedTickets();
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Null-safe and only dismisses a showing dialog, so a reply that arrives after onPause already
     * dismissed it does nothing here.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    public void getUnPreTreatedTickets() {
        showProgressDialog();
        // The base URL is looked up in the local database under "UnPreTreatmentTicket" and the
        // doctor id is appended directly, so the stored base must already end where the id
        // belongs.
        String url = databaseHandler.getApiDetails("UnPreTreatmentTicket").getApiUrl() + doctorid;
        Log.d("url", url + "");
        AppUtils.trustEveryone();
        // Volley delivers both callbacks on the main thread, which lets them touch the table and
        // dialog directly.
        StringRequest postReq = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                try {
                    Log.d("response", "" + response);
                    // The reply must be an object holding both "Message" and
                    // "UnPreTreatmentTickets" arrays. A missing key or a non-array value throws
                    // JSONException, which is caught below with a toast and no table update.
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jarray = jobj.getJSONArray("Message");
                    for (int i = 0; i < jarray.length(); i++) {
                    }
                    JSONArray jarray1 = jobj.getJSONArray("UnPreTreatmentTickets");
                    values = new String[jarray1.length()][11];
                    arrayList = new ArrayList<>();
                    // Each ticket object must carry every key read below, because getString throws
                    // on a missing one and abandons the rest of the list.
                    for (int i = 0; i < jarray1.length(); i++) {
                        JSONObject jobj1 = jarray1.getJSONObject(i);
                        ticketid = jobj1.getString("TicketID");
                        String farmername = jobj1.getString("FarmerName");
                        String blockname = jobj1.getString("BlockName");
                        String villagename = jobj1.getString("VillageName");
                        String districtid = jobj1.getString("DistrictID");
                        String doctorname = jobj1.getString("DoctorName");
                        String doctorno = jobj1.getString("DoctorNo");
                        String ticketdate = jobj1.getString("CreatedDateTime");
                        String level = jobj1.getString("Level");
                        String paravetname = jobj1.getString("ParavetName");
                        String paravetno = jobj1.getString("ParavetNo");

                        // Adding data to ArrayList
                        arrayList.add(i, new DoctorMaster(districtid, doctorname, doctorno, paravetname, paravetno, ticketid, farmername, villagename, level, ticketdate));
                    }
                    values = new String[arrayList.size()][11];
                    for (int i = 0; i < arrayList.size(); i++) {
                        // org.json returns a JSON null as the text "null", so a ticket with a null
                        // TicketID keeps its row slot but its cells are left null.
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
                        //updating the adapter of the table
                        tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
                    }
                    // Added only after a reply has been parsed, so rows cannot be clicked before
                    // arrayList holds their tickets.
                    tableView.addDataClickListener(new RowClickListener());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also reached when parsing fails partway, in which case arrayList keeps only
                    // the tickets read before the failure.
                    Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse networkResponse = error.networkResponse;
                // Each branch only logs the cause, and the user sees the same toast in every case.
                // NoConnectionError is a NetworkError subclass in Volley, so it must be tested
                // before the NetworkError branch to get its own log tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        // Decodes the error body with the charset from the response headers,
                        // falling back to UTF-8 when none is given.
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject data = new JSONObject(res);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("servererror", "Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror", "Error: " + error.getMessage());
                } else if (error instanceof ParseError)
                    Log.i("parseerror", "Error: " + error.getMessage());
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Each attempt may wait up to 50000 ms, with Volley's default retry count and backoff
        // multiplier. A slow server can therefore keep the non-cancelable spinner up well beyond
        // 50 seconds.
        postReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag groups this request in the shared queue so it can be cancelled by tag.
        AppController.getInstance().addToRequestQueue(postReq, tag_string_req);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the dialog so its window does not outlive the activity. A reply that arrives
        // later still fills the table.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * rowIndex is used directly as an index into arrayList, which matches the clicked row because
     * values rows are built in arrayList order.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            Intent viewintent = new Intent(getApplicationContext(), AlertDetailsActivity.class);
            viewintent.putExtra("TicketID", arrayList.get(rowIndex).getTicketID());
            viewintent.putExtra("FarmerName", arrayList.get(rowIndex).getFarmerName());
            viewintent.putExtra("VillageName", arrayList.get(rowIndex).getVillageName());
            viewintent.putExtra("ComplaintDate", arrayList.get(rowIndex).getComplaintDate());
            viewintent.putExtra("DoctorName", arrayList.get(rowIndex).getDoctorName());
            viewintent.putExtra("MobileNumber", arrayList.get(rowIndex).getDoctorNo());
            viewintent.putExtra("Level", arrayList.get(rowIndex).getLevelName());
            viewintent.putExtra("ParavetName", arrayList.get(rowIndex).getParavetName());
            viewintent.putExtra("ParavetNo", arrayList.get(rowIndex).getParavetNo());
            viewintent.putExtra("DistrictID", arrayList.get(rowIndex).getDistrictID());
            viewintent.putExtra("Mode", "Unpretreated");
            // If an AlertDetailsActivity is already in this task's back stack, the activities
            // above it are cleared and it is brought forward instead of a new copy being stacked.
            viewintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(viewintent);
        }
    }
}
