/*
 * Shows a pie chart of ticket counts per status from the "AINotClosed" API, filtered by a
 * district, block and doctor picked from cascading spinners that are filled from the local
 * DatabaseHandler. onCreate fills the district spinner; each choice in onItemChosen refills the
 * next spinner and records the chosen id in a shared field. The submit button builds a progress
 * dialog and then calls getL2DataBoard, which queues a Volley GET built from those ids; the
 * success listener turns the JSON into chart labels and entries, and the error listener logs by
 * error type. Both listeners dismiss the dialog, and onDestroy cancels any request still pending.
 */
package com.ixtatro.sanjeevani.director;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.DoctorDetails;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ValueFormater;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AITickets extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener {
    Button submitButton;
    Button detailedButton;

    LabelledSpinner SpinnerDistrict;
    LabelledSpinner SpinnerBlock;
    LabelledSpinner SpinnerDoctor;
    PieChart pieChart;

    ProgressDialog pDialog;
    String url;
    List<Ticket> list;
    String[][] values = new String[1000][9];
    ArrayList<String[][]> arrayList = new ArrayList<>();

    /**
     * Parallel chart inputs: the label at index i in xValsDash names the slice whose Entry carries
     * x-index i in yvaluesDash; getL2DataBoard replaces both lists on each call.
     */
    ArrayList<String> xValsDash = new ArrayList<String>();
    ArrayList<Entry> yvaluesDash = new ArrayList<Entry>();
    ArrayList<String> labels = new ArrayList<String>();

    ArrayList<BarEntry> valueSet1 = new ArrayList<>();
    ArrayList<BarEntry> valueSet2 = new ArrayList<>();

    DatabaseHandler databaseHandler;
    RelativeLayout relativeLayout;

    private String TAG = L2Tickets.class.getSimpleName();
    private String tag_string_req = "str_req";
    /**
     * Last request queued by getL2DataBoard, kept so onDestroy can cancel it.
     */
    private StringRequest pendingRequest;
    /**
     * Selected ids read by getL2DataBoard and the detailed button; each stays null until its
     * spinner reports a choice, and Java string concatenation then writes "null" into the URL.
     */
    String districtid;
    String districtname;
    String blockid;
    String blockname;
    String doctorid;
    String doctorname;
    String level;
    List<DoctorDetails> doctorDetails = new ArrayList<>();
    /**
     * Each id list runs parallel to its name list: index 0 holds "ALL" in both, and index k+1
     * holds the k-th DatabaseHandler row, so a spinner position maps straight to its id.
     */
    ArrayList<String> districtidList = new ArrayList<>();
    ArrayList<String> districtnameList = new ArrayList<>();
    ArrayList<String> blockidlist = new ArrayList<>();
    ArrayList<String> blocknamelist = new ArrayList<>();
    ArrayList<String> doctoridlist = new ArrayList<>();
    ArrayList<String> doctornamelist = new ArrayList<>();
    ArrayList<String> levelArrayList;
    LabelledSpinner levelSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_aitickets);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView t = findViewById(R.id.toolbar_title);
        t.setText(getResources().getString(R.string.title_activity_aitickets));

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


        submitButton = findViewById(R.id.submitbutton);
        detailedButton = findViewById(R.id.detailedButton);

        databaseHandler = new DatabaseHandler(getApplicationContext());

        SpinnerDistrict = (LabelledSpinner) findViewById(R.id.district);
        SpinnerBlock = (LabelledSpinner) findViewById(R.id.block);
        SpinnerDoctor = (LabelledSpinner) findViewById(R.id.doctor);

        SpinnerDistrict.setOnItemChosenListener(this);
        SpinnerBlock.setOnItemChosenListener(this);
        SpinnerDoctor.setOnItemChosenListener(this);

        // Districts come from the local database, not the network, so the spinner can be filled
        // before any request is made.
        doctorDetails = databaseHandler.getDoctorDistrict();
        Log.d("doctordetails", "" + doctorDetails);

        districtidList.add("ALL");
        districtnameList.add("ALL");
        for (int i = 0; i < doctorDetails.size(); i++) {
            districtidList.add(doctorDetails.get(i).getDistrictID());
            districtnameList.add(doctorDetails.get(i).getDistrictName());
        }
        // Position 0 of the spinner is "ALL"; position 2, for example, maps to
        // districtidList.get(2), the second district returned by getDoctorDistrict.
        SpinnerDistrict.setItemsArray(districtnameList);

        pieChart= (PieChart) findViewById(R.id.piechart);
        pieChart.setUsePercentValues(false);
        pieChart.animateXY(1500,1500);



        // Passes the current selection with the fixed level "AI" to DetailedLevelwiseActivity; any
        // id not yet chosen is sent as null.
        detailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AITickets.this, DetailedLevelwiseActivity.class);
                intent.putExtra("doctorid", doctorid);
                intent.putExtra("blockid", blockid);
                intent.putExtra("districtid", districtid);
                intent.putExtra("level", "AI");
                startActivity(intent);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog must exist before getL2DataBoard runs, because showProgressDialog
                // calls isShowing on it without a null check.
                pDialog = new ProgressDialog(AITickets.this, R.style.MyTheme);
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                getL2DataBoard();

            }
        });


    }


    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // Each case rebuilds the next spinner's lists from the database using the id just chosen,
        // so district feeds block and block feeds doctor.
        switch (labelledSpinner.getId()) {
            case R.id.district:
                // Fresh list objects replace the old ones, so the block ids read later always
                // match the block names just handed to SpinnerBlock.
                blockidlist = new ArrayList<>();
                blocknamelist = new ArrayList<>();

                districtid = districtidList.get(position);

                doctorDetails = databaseHandler.getDoctorBlock(districtid);

                blockidlist.add("ALL");
                blocknamelist.add("ALL");
                for (int i = 0; i < doctorDetails.size(); i++) {
                    blockidlist.add(doctorDetails.get(i).getBlockID());
                    blocknamelist.add(doctorDetails.get(i).getBlockName());

                }

                SpinnerBlock.setItemsArray(blocknamelist);

                break;

            case R.id.block:
                doctoridlist = new ArrayList<>();
                doctornamelist = new ArrayList<>();

                // Position indexes blockidlist because the block spinner was filled from
                // blocknamelist, which has the same order and the same leading "ALL".
                blockid = blockidlist.get(position);

                doctorDetails = databaseHandler.getDoctor(blockid);

                doctoridlist.add("ALL");
                doctornamelist.add("ALL");
                for (int i = 0; i < doctorDetails.size(); i++) {
                    doctoridlist.add(doctorDetails.get(i).getDoctorid());
                    doctornamelist.add(doctorDetails.get(i).getDoctorName());

                }
                SpinnerDoctor.setItemsArray(doctornamelist);

                break;

            case R.id.doctor:
                // The doctor choice only records the id and name; nothing is loaded here, and the
                // chart updates only on submit.
                doctorid = doctoridlist.get(position);
                doctorname = doctornamelist.get(position);
                break;

        }

    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Precondition: pDialog is non-null, which holds only once the submit button has been pressed.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        // The null check matters because onDestroy can call this before any submit has created the
        // dialog.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops Volley from delivering a late response to listeners that would redraw
        // the chart or dismiss the dialog of a destroyed activity.
        if (pendingRequest != null)
            pendingRequest.cancel();
        hideProgressDialog();
        super.onDestroy();
    }

    public void getL2DataBoard() {
        showProgressDialog();
        // New lists on each call keep slices from an earlier submit from piling up in the chart.
        xValsDash = new ArrayList<>();
        yvaluesDash = new ArrayList<Entry>();

        // The stored API URL is expected to end with the district query parameter, since only
        // "&Block=" and "&Staff=" are added here.
        String url = databaseHandler.getApiDetails("AINotClosed").getApiUrl() + districtid + "&Block=" + blockid + "&Staff=" + doctorid;


        Log.d("url", "" + url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    Log.d("response", "" + response);
                    // A missing "Message" or "AINotClosedData" array throws JSONException, which
                    // clears the chart below instead of showing partial data.
                    JSONObject resObj = new JSONObject(response);
                    JSONArray messageArr = resObj.getJSONArray("Message");
                    for (int i = 0; i < messageArr.length(); i++) {
                        JSONObject dataObj = messageArr.getJSONObject(i);
                        dataObj.getInt("StatusCode");
                    }

                    JSONArray dataArr = resObj.getJSONArray("AINotClosedData");
                    int count;
                    String status;

                    for (int i = 0; i < dataArr.length(); i++) {
                        JSONObject dataObj = dataArr.getJSONObject(i);
                        status = dataObj.getString("Status");
                        count = dataObj.getInt("Count");

                        xValsDash.add(status);
                        // Entry takes the count as its value and i as its x-index, tying it to
                        // xValsDash.get(i); a row with Status "Open" and Count 5 at i = 0 gives
                        // Entry(5, 0) labelled "Open".
                        yvaluesDash.add(new Entry(count, i));


                    }

                    PieData data;
                    PieDataSet dataSet;

                    pieChart.setDrawSliceText(false);
                    dataSet = new PieDataSet(yvaluesDash, "Tickets");

                    // PieData pairs the label list with the data set by index, so both lists must
                    // be the same length, which the loop above keeps.
                    data = new PieData(xValsDash, dataSet);

                    Log.d("chart1", "" + xValsDash + yvaluesDash);

                    // The project's ValueFormater controls how each slice value is printed, since
                    // percentages are turned off in onCreate.
                    data.setValueFormatter(new ValueFormater());
                    pieChart.setData(data);
                    pieChart.setDescription("Count of each Tickets");
                    pieChart.setDrawHoleEnabled(true);
                    pieChart.setTransparentCircleRadius(30f);
                    pieChart.setHoleRadius(30);
                    dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                    data.setValueTextSize(13f);
                    data.setValueTextColor(Color.DKGRAY);
                    // notifyDataSetChanged followed by invalidate makes the chart recompute from
                    // the new data and redraw it.
                    pieChart.notifyDataSetChanged();

                    pieChart.invalidate();

                } catch (JSONException e) {
                    e.printStackTrace();
                    pieChart.clear();
                }

                // Runs after both the success and failure paths of the parse, so the dialog closes
                // even when the chart is cleared.
                hideProgressDialog();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();

                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                NetworkResponse networkResponse = error.networkResponse;
                // Order matters: in Volley NoConnectionError is a subclass of NetworkError, so it
                // must be tested before the NetworkError branch or it would be logged as a network
                // error.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    String responseBody = null;
                    try {
                        // The body is decoded with the charset named in the response headers,
                        // falling back to UTF-8, then parsed as JSON; encoding and parse failures
                        // are only printed, and the branch still logs.
                        responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorObject = new JSONObject(responseBody);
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
                // Every error type reaches this line, so the dialog is dismissed however the
                // request fails.
                hideProgressDialog();
            }
        }) {

            @Override
            public String getBodyContentType() {
                // Declares a JSON content type for the request even though this GET sends no body.
                return "application/json";
            }

        };


        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        // DefaultRetryPolicy(50000, 1, 1.0f) allows a 50000 ms first attempt and one retry; Volley
        // grows the timeout by timeout times multiplier, so the retry gets 100000 ms.
        pendingRequest = strReq;
        // The shared AppController queue sends the request under tag_string_req, and the listeners
        // above run when it completes.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
