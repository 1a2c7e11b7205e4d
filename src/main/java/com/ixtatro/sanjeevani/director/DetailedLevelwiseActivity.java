/*
 * Shows a table of tickets for one district, block and staff member at the level named in the
 * launching intent, fetched from a server and drawn with a TableView. onCreate reads the ids and
 * the level, sets up the toolbar, table header and column widths, creates a spinner progress
 * dialog and calls at most one of the four loaders. Each loader builds its URL from a base URL
 * stored under a level-specific key in the local database, queues a Volley GET and keeps it in
 * pendingRequest so onDestroy can cancel it. The response listener hides the dialog, parses the
 * detail array into the shared values grid and replaces the table's data adapter. A parse or
 * network failure shows a toast and does not touch the table.
 */
package com.ixtatro.sanjeevani.director;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four loaders differ mainly in the API key, the JSON array names they read and whether they
 * write to the url field. Their parsing, error handling and retry setup match, so a change to one
 * of them usually needs the same change in the other three.
 */
public class DetailedLevelwiseActivity extends AppCompatActivity {
    List<Ticket> list;

    LabelledSpinner levelSpinner;
    RelativeLayout relativeLayout;
    Button submitButton;
    TableView<String[]> tableView;
    /**
     * url keeps the last address built by getL1DataBoard, getL2DataBoard or getL3DataBoard, while
     * getAIDataBoard builds its own local. The id fields come from the intent extras and are
     * concatenated into every request URL as they are, so an absent extra appears as the text null
     * in the query.
     */
    String url,blockid,districtid,doctorid,level,blockname,districtname,doctorname;
    /**
     * One row per detail element, 9 columns, one column per HEADER entry. Each load sizes it to
     * its reply, writes detail element i into row i and then hands the whole array to the table
     * adapter.
     */
    String values[][];
    ArrayList<String[][]> arrayList = new ArrayList<>();
    DatabaseHandler databaseHandler;
    /**
     * Column titles in the same order as the indices each loader fills: 0 holds TicketID, 6 holds
     * PhoneNum under Mobile Number and 8 holds CreatedDateTime. Its length, 9, also sizes the
     * column model in onCreate.
     */
    private static final String[] HEADER = new String[]{ "Ticket ID", "FarmerName","Village ID","VillageName","DoctorID","Doctor Name","Mobile Number","Status Name","CreatedDateTime" };

    /**
     * Created in onCreate only for the four known levels. hideProgressDialog checks it for null
     * but showProgressDialog does not, so showProgressDialog must run only after onCreate has
     * created it.
     */
    ProgressDialog pDialog;
    private String TAG = DetailedLevelwiseActivity.class.getSimpleName();
    private String tag_string_req = "str_req";

    /**
     * The most recently queued request, kept so onDestroy can cancel it. onCreate starts at most
     * one load, so a single field covers every request this activity sends.
     */
    private StringRequest pendingRequest;

    ArrayList<String> levelArrayList;

    /**
     * Builds the screen, then starts the load chosen by the level extra. Level values other than
     * L1, L2, L3 and AI start no request and leave the table showing only its header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so that whatever it changes is in place when the layout is
        // inflated.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_detailed_levelwise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolTitleTextView;
        // The title is shown through the layout's own TextView, and the action bar's built-in
        // title is switched off below so it does not appear twice.
        toolTitleTextView = (TextView) findViewById(R.id.toolbar_title);
        toolTitleTextView.setText(getResources().getString(R.string.title_activity_detailed_levelwise));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow finishes this activity, so the user returns to whichever screen launched it
        // without a new intent being sent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Used only by the loaders, to look up API base URLs by key.
        databaseHandler = new DatabaseHandler(getApplicationContext());

        // The extras must hold level, which picks the loader below; doctorid, blockid and
        // districtid go into the query string unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            doctorid = extras.getString("doctorid");
            blockid = extras.getString("blockid");
            districtid = extras.getString("districtid");
            level = extras.getString("level");
        }

        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        // Header and data share index order: the header adapter receives HEADER, and each loader
        // fills row columns in that same order.
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(),HEADER));
        // Arguments are the context, one column per header and a default width of 300 dp. Indices 1
        // to 9 are overridden below, so column 0 (Ticket ID) keeps the 300 dp default.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), HEADER.length, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
        columnModel.setColumnWidth(7, 250);
        columnModel.setColumnWidth(8,250);
        columnModel.setColumnWidth(9,200);
        tableView.setColumnModel(columnModel);

        // Each branch builds the same dialog before calling its loader, because the loader shows
        // the dialog straight away and needs it to exist.
        if (level.equals("L1")){
            pDialog = new ProgressDialog(this,R.style.MyTheme);
            // Non-cancelable, so Back cannot dismiss it; it stays up until a listener or onDestroy
            // hides it.
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            getL1DataBoard();
        }else if(level.equals("L2")){
            pDialog = new ProgressDialog(this,R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            getL2DataBoard();
        }else if(level.equals("L3")){
            pDialog = new ProgressDialog(this,R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            getL3DataBoard();
        }else if(level.equals("AI")){
            pDialog = new ProgressDialog(this,R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            getAIDataBoard();
        }


    }

    /**
     * Checks isShowing so a second call while a load is running does not show the dialog again.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Null-checked because onDestroy calls this even when no dialog was created for an unknown
     * level.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Runs the cleanup for the one load this screen may have started, in a fixed order before the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // Cancelling first keeps Volley from delivering a response or error after the activity is
        // gone, where the listeners would touch the table, the dialog and the toast context.
        if (pendingRequest != null)
            pendingRequest.cancel();
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // going away.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Loads level-one tickets that are not closed, using the L1NotClosed key. Call it only after
     * onCreate has read the ids and created the dialog.
     */
    public void getL1DataBoard(){

        showProgressDialog();
        // The stored base URL is followed directly by districtid, then Block and Staff parameters.
        // For base B, district 12, block 5 and staff 7 the request address is B12&Block=5&Staff=7.
        url = databaseHandler.getApiDetails("L1NotClosed").getApiUrl()+districtid+"&Block="+blockid+"&Staff="+doctorid;

        // Volley delivers both listeners on the main thread, which is why they can update the
        // table, dialog and toasts directly.
        StringRequest jsonRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing so the dialog goes away even when the JSON is
                        // rejected.
                        hideProgressDialog();
                        try {
                            JSONObject jsonObject;
                            Log.d("response",""+response);
                            jsonObject = new JSONObject(response);
                            // Message must be present and each of its objects must hold an integer
                            // StatusCode; getJSONArray and getInt throw otherwise, which jumps to
                            // the catch before the table changes.
                            JSONArray messageArray =  jsonObject.getJSONArray("Message");
                            for(int j=0; j<messageArray.length(); j++){
                                JSONObject energyObject = messageArray.getJSONObject(j);
                                int statuscode = energyObject.getInt("StatusCode");

                            }

                            // L1NotClosedData must exist, or getJSONArray throws and the load ends
                            // in the catch.
                            JSONArray l1NotClosedDataArray =  jsonObject.getJSONArray("L1NotClosedData");
                            for(int l=0; l<l1NotClosedDataArray.length(); l++){
                                JSONObject energyObject = l1NotClosedDataArray.getJSONObject(l);

                            }
                            JSONArray l1NotClosedDetailsDataArray =  jsonObject.getJSONArray("L1NotClosedDetailsData");
                            // The grid is rebuilt for each response with one row per detail
                            // object, so a reply with 3 details gives a 3 by 9 grid and an empty
                            // array gives a table with no rows.
                            values = new String[l1NotClosedDetailsDataArray.length()][9];
                            for(int i=0; i<l1NotClosedDetailsDataArray.length(); i++){
                                JSONObject ticketObject = l1NotClosedDetailsDataArray.getJSONObject(i);

                                // On Android, getString coerces non-string values, so a numeric
                                // TicketID of 101 arrives as "101" and a JSON null as the text
                                // null. A missing key throws and abandons every row of this
                                // response.
                                String TicketID = ticketObject.getString("TicketID");
                                String FarmerName = ticketObject.getString("FarmerName");
                                String VillageID = ticketObject.getString("VillageID");
                                String VillageName = ticketObject.getString("VillageName");
                                String DoctorID = ticketObject.getString("DoctorID");
                                String DoctorName = ticketObject.getString("DoctorName");
                                String PhoneNum = ticketObject.getString("PhoneNum");
                                String StatusName = ticketObject.getString("StatusName");
                                String CreatedDateTime = ticketObject.getString("CreatedDateTime");

                                if(!TicketID.equals(null)){

                                    // Detail i goes into row i with columns in HEADER order, so
                                    // the table keeps the order the server sent.
                                    values[i][0] = TicketID;
                                    values[i][1] = FarmerName;
                                    values[i][2] = VillageID;
                                    values[i][3] = VillageName;
                                    values[i][4] = DoctorID;
                                    values[i][5] = DoctorName;
                                    values[i][6] = PhoneNum;
                                    values[i][7] = StatusName;
                                    values[i][8] = CreatedDateTime;

                                }

                            }
                            // Set once after the loop, so a throw partway through leaves the table
                            // as it was instead of showing a half-filled grid.
                            tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));


                        }
                        catch (JSONException e) {
                            // Covers malformed text and any missing key or wrong type; the user
                            // sees a toast while the stack trace goes to the log.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is hidden and the user told first, whatever the error kind; the
                // branches below only write to the log.
                error.printStackTrace();
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                // networkResponse is read only in the ServerError branch below.
                NetworkResponse networkResponse = error.networkResponse;

                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // here, ahead of the NetworkError branch, to be logged under the timeout tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        // Decodes the body with the charset named in the response headers, falling
                        // back to UTF-8, then parses it as JSON. An encoding or parse failure is
                        // only printed, and the branch still logs afterwards.
                        String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorDetails = new JSONObject(responseBody);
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
        }){
            // Declares a JSON content type; this GET builds no body of its own, and all parameters
            // travel in the URL.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // With Volley's default of one retry and a backoff multiplier of 1, the first attempt
        // waits 50 000 ms and the retry 100 000 ms, so an unreachable server can keep the dialog
        // up for about two and a half minutes.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);

        // Adding request to request queue
        pendingRequest = jsonRequest;
        // pendingRequest is set before queueing so onDestroy can cancel it. All four loaders pass
        // the same tag to AppController.
        AppController.getInstance().addToRequestQueue(jsonRequest,tag_string_req);

    }

    /**
     * Same flow as getL1DataBoard for level two, using the L2NotClosed key and reading
     * L2NotClosedData and L2NotClosedDetailsData. Each detail object is copied into its row
     * directly.
     */
    public void getL2DataBoard(){

        showProgressDialog();
        // Overwrites url, so after this call the field holds the level-two address built from the
        // same ids.
        url = databaseHandler.getApiDetails("L2NotClosed").getApiUrl()+districtid+"&Block="+blockid+"&Staff="+doctorid;

        StringRequest jsonRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // As at level one, the dialog goes away before parsing so a rejected reply
                        // cannot leave it on screen.
                        hideProgressDialog();
                        try {
                            JSONObject jsonObject;
                            Log.d("response",""+response);
                            jsonObject = new JSONObject(response);
                            JSONArray messageArray =  jsonObject.getJSONArray("Message");
                            for(int j=0; j<messageArray.length(); j++){
                                JSONObject energyObject = messageArray.getJSONObject(j);
                                int statuscode = energyObject.getInt("StatusCode");

                            }

                            // Message, this summary array and the detail array must all exist for
                            // the table to change; any missing one ends in the catch.
                            JSONArray l2NotClosedDataArray =  jsonObject.getJSONArray("L2NotClosedData");
                            for(int l=0; l<l2NotClosedDataArray.length(); l++){
                                JSONObject energyObject = l2NotClosedDataArray.getJSONObject(l);

                            }
                            JSONArray l2NotClosedDetailsDataArray =  jsonObject.getJSONArray("L2NotClosedDetailsData");
                            // Same sizing rule as level one: one row per detail object and 9
                            // columns, so 0 details give an empty table.
                            values = new String[l2NotClosedDetailsDataArray.length()][9];
                            for(int i=0; i<l2NotClosedDetailsDataArray.length(); i++){
                                JSONObject ticketObject = l2NotClosedDetailsDataArray.getJSONObject(i);

                                String TicketID = ticketObject.getString("TicketID");
                                String FarmerName = ticketObject.getString("FarmerName");
                                String VillageID = ticketObject.getString("VillageID");
                                String VillageName = ticketObject.getString("VillageName");
                                String DoctorID = ticketObject.getString("DoctorID");
                                String DoctorName = ticketObject.getString("DoctorName");
                                String PhoneNum = ticketObject.getString("PhoneNum");
                                String StatusName = ticketObject.getString("StatusName");
                                String CreatedDateTime = ticketObject.getString("CreatedDateTime");


                                // Row i, columns 0 to 8 in HEADER order, with PhoneNum landing
                                // under Mobile Number.
                                values[i][0] = TicketID;
                                values[i][1] = FarmerName;
                                values[i][2] = VillageID;
                                values[i][3] = VillageName;
                                values[i][4] = DoctorID;
                                values[i][5] = DoctorName;
                                values[i][6] = PhoneNum;
                                values[i][7] = StatusName;
                                values[i][8] = CreatedDateTime;


                            }
                            // Replaces the previous adapter only after every row parsed without a
                            // throw.
                            tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));


                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Same handling as level one: hide, toast, then log by error kind.
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse networkResponse = error.networkResponse;

                // Kept ahead of the NetworkError test for the same subclass reason as in
                // getL1DataBoard.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorDetails = new JSONObject(responseBody);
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
        }){
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Same timeouts as level one: 50 000 ms, then 100 000 ms on the single retry.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);

        // Adding request to request queue
        pendingRequest = jsonRequest;
        // Stored in pendingRequest just before this, so leaving the screen cancels the level-two
        // request.
        AppController.getInstance().addToRequestQueue(jsonRequest,tag_string_req);

    }

    /**
     * Same flow for level three, using the L3NotClosed key and the L3NotClosedData and
     * L3NotClosedDetailsData arrays.
     */
    public void getL3DataBoard(){

        showProgressDialog();
        // Overwrites url with the level-three address; the query layout is the same as the other
        // levels.
        url = databaseHandler.getApiDetails("L3NotClosed").getApiUrl()+districtid+"&Block="+blockid+"&Staff="+doctorid;

        StringRequest jsonRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            JSONObject jsonObject;
                            Log.d("response",""+response);
                            jsonObject = new JSONObject(response);
                            JSONArray messageArray =  jsonObject.getJSONArray("Message");
                            for(int j=0; j<messageArray.length(); j++){
                                JSONObject energyObject = messageArray.getJSONObject(j);
                                int statuscode = energyObject.getInt("StatusCode");

                            }

                            JSONArray l3NotClosedDataArray =  jsonObject.getJSONArray("L3NotClosedData");
                            for(int l=0; l<l3NotClosedDataArray.length(); l++){
                                JSONObject energyObject = l3NotClosedDataArray.getJSONObject(l);

                            }
                            // A missing L3NotClosedDetailsData key throws here, after Message and
                            // the summary array have passed, and the table stays unchanged.
                            JSONArray l3NotClosedDetailsDataArray =  jsonObject.getJSONArray("L3NotClosedDetailsData");
                            // Resized to this reply, so rows from an earlier load never linger; 5
                            // details give rows 0 to 4.
                            values = new String[l3NotClosedDetailsDataArray.length()][9];
                            for(int i=0; i<l3NotClosedDetailsDataArray.length(); i++){
                                JSONObject ticketObject = l3NotClosedDetailsDataArray.getJSONObject(i);

                                String TicketID = ticketObject.getString("TicketID");
                                String FarmerName = ticketObject.getString("FarmerName");
                                String VillageID = ticketObject.getString("VillageID");
                                String VillageName = ticketObject.getString("VillageName");
                                String DoctorID = ticketObject.getString("DoctorID");
                                String DoctorName = ticketObject.getString("DoctorName");
                                String PhoneNum = ticketObject.getString("PhoneNum");
                                String StatusName = ticketObject.getString("StatusName");
                                String CreatedDateTime = ticketObject.getString("CreatedDateTime");

                                // Row i mirrors detail i, columns in HEADER order.
                                values[i][0] = TicketID;
                                values[i][1] = FarmerName;
                                values[i][2] = VillageID;
                                values[i][3] = VillageName;
                                values[i][4] = DoctorID;
                                values[i][5] = DoctorName;
                                values[i][6] = PhoneNum;
                                values[i][7] = StatusName;
                                values[i][8] = CreatedDateTime;

                            }
                            // The new adapter receives the whole grid at once, after the loop has
                            // finished.
                            tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));


                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Every error kind reaches the user as the same toast; only the log tag differs.
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorDetails = new JSONObject(responseBody);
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
        }){
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Same retry setup as the other levels, one retry with the timeout doubled.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);

        // Adding request to request queue
        pendingRequest = jsonRequest;
        AppController.getInstance().addToRequestQueue(jsonRequest,tag_string_req);

    }

    /**
     * Same flow for the AI level, using the AINotClosed key. The address is built in a local
     * instead of url, so url keeps whatever an earlier loader stored, and the address is logged
     * before sending.
     */
    public void getAIDataBoard(){
        showProgressDialog();
        String requestUrl = databaseHandler.getApiDetails("AINotClosed").getApiUrl()+districtid+"&Block="+blockid+"&Staff="+doctorid;

        // Logged at debug level under the tag url, ids included.
        Log.d("url",""+requestUrl);

        StringRequest jsonRequest = new StringRequest(Request.Method.GET, requestUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Hidden first, as in the other loaders, so a parse failure cannot leave
                        // the dialog up.
                        hideProgressDialog();
                        try {
                            JSONObject jsonObject;
                            Log.d("response",""+response);
                            jsonObject = new JSONObject(response);
                            JSONArray messageArray =  jsonObject.getJSONArray("Message");
                            for(int j=0; j<messageArray.length(); j++){
                                JSONObject energyObject = messageArray.getJSONObject(j);
                                int statuscode = energyObject.getInt("StatusCode");

                            }

                            // AINotClosedData must exist, or the load ends in the catch before the
                            // grid is rebuilt.
                            JSONArray aiNotClosedDataArray =  jsonObject.getJSONArray("AINotClosedData");
                            for(int l=0; l<aiNotClosedDataArray.length(); l++){
                                JSONObject energyObject = aiNotClosedDataArray.getJSONObject(l);

                            }
                            // Details are read from AINotClosedDetailsData; each object needs all
                            // nine keys.
                            JSONArray aiNotClosedDetailsDataArray =  jsonObject.getJSONArray("AINotClosedDetailsData");
                            // One row per detail object and 9 columns; an empty array gives a
                            // table with no rows.
                            values = new String[aiNotClosedDetailsDataArray.length()][9];
                            for(int i=0; i<aiNotClosedDetailsDataArray.length(); i++){
                                JSONObject ticketObject = aiNotClosedDetailsDataArray.getJSONObject(i);

                                String TicketID = ticketObject.getString("TicketID");
                                String FarmerName = ticketObject.getString("FarmerName");
                                String VillageID = ticketObject.getString("VillageID");
                                String VillageName = ticketObject.getString("VillageName");
                                String DoctorID = ticketObject.getString("DoctorID");
                                String DoctorName = ticketObject.getString("DoctorName");
                                String PhoneNum = ticketObject.getString("PhoneNum");
                                String StatusName = ticketObject.getString("StatusName");
                                String CreatedDateTime = ticketObject.getString("CreatedDateTime");

                                // Detail i fills row i in HEADER order, ticket id first and
                                // creation time last.
                                values[i][0] = TicketID;
                                values[i][1] = FarmerName;
                                values[i][2] = VillageID;
                                values[i][3] = VillageName;
                                values[i][4] = DoctorID;
                                values[i][5] = DoctorName;
                                values[i][6] = PhoneNum;
                                values[i][7] = StatusName;
                                values[i][8] = CreatedDateTime;

                            }
                            // Set after the loop, so a throw on any detail leaves the previous
                            // table in place.
                            tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));


                        }
                        catch (JSONException e) {
                            // Same message as a network failure, so the user sees one toast text
                            // for every way the load can fail.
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
                NetworkResponse networkResponse = error.networkResponse;

                // Tested ahead of NetworkError because NoConnectionError is its subclass in
                // Volley.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorDetails = new JSONObject(responseBody);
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
        }){
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Same 50 000 ms first timeout, growing to 100 000 ms on the single retry.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);

        // Adding request to request queue
        pendingRequest = jsonRequest;
        // Uses the shared tag; pendingRequest already points at this request, so onDestroy cancels
        // it.
        AppController.getInstance().addToRequestQueue(jsonRequest,tag_string_req);

    }

}
