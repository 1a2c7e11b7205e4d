/*
 * Lets the user narrow L3 tickets that are not closed by district, block and doctor, then shows
 * how many fall under each status as a pie chart. The three spinners cascade: onCreate fills the
 * district list from the local database, each district choice refills the block list, and each
 * block choice refills the doctor list. Every list starts with "ALL", so a spinner position maps
 * straight to the same index in its id list. Submit queues a Volley GET built from a stored API
 * URL and the selected ids; its reply becomes chart labels and entries. The detailed button passes
 * the same ids to DetailedLevelwiseActivity.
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.ApiDetails;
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

public class L3Tickets extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener {

    LabelledSpinner SpinnerDistrict, SpinnerBlock, SpinnerDoctor;
    /**
     * districtid, blockid and doctorid hold the current spinner choice; onItemChosen writes them,
     * and both button handlers read them. Each stays null until its spinner reports a choice.
     */
    String url, districtname, districtid, blockid, doctorname, blockname, doctorid ,level;
    String values[][];
    Button submitButton, detailedButton;
    RelativeLayout relativeLayout;
    DatabaseHandler databaseHandler;
    ArrayList<String[][]> arrayList = new ArrayList<String[][]>();
    private String TAG = L3Tickets.class.getSimpleName();
    ArrayList<String> xValsDash = new ArrayList<String>();
    ArrayList<Entry> yvaluesDash = new ArrayList<Entry>();
    private String tag_string_req = "str_req";
    List<DoctorDetails> doctorDetails = new ArrayList<DoctorDetails>();
    /**
     * The id and name lists run in parallel: index i of the id list belongs to the name shown at
     * position i of the spinner.
     */
    ArrayList<String> districtidList = new ArrayList<String>();
    ArrayList<String> districtnameList = new ArrayList<String>();
    ArrayList<String> labels = new ArrayList<String>();
    ArrayList<String> blockidlist = new ArrayList<String>();
    ArrayList<String> blocknamelist = new ArrayList<String>();
    ArrayList<String> doctoridlist = new ArrayList<String>();
    ArrayList<String> doctornamelist = new ArrayList<String>();
    PieChart pieChart;
    ProgressDialog pDialog;
    List<Ticket> list;
    ArrayList<BarEntry> valueSet1 = new ArrayList<BarEntry>();
    ArrayList<BarEntry> valueSet2 = new ArrayList<BarEntry>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //---set Theme---//
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_level_wise_tickets);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.title_activity_l3_tickets));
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

        submitButton = (Button) findViewById(R.id.submitbutton);
        detailedButton = (Button) findViewById(R.id.detailedButton);
        // Every spinner list below comes from this handler's local tables, not from the network.
        databaseHandler = new DatabaseHandler(getApplicationContext());

        SpinnerDistrict = (LabelledSpinner) findViewById(R.id.district);
        SpinnerBlock = (LabelledSpinner) findViewById(R.id.block);
        SpinnerDoctor = (LabelledSpinner) findViewById(R.id.doctor);
        SpinnerDistrict.setOnItemChosenListener(this);

        SpinnerBlock.setOnItemChosenListener(this);
        SpinnerDoctor.setOnItemChosenListener(this);

        //---Set District Names---//

        doctorDetails = databaseHandler.getDoctorDistrict();
        Log.d("doctordetails",""+ doctorDetails);
        // "ALL" goes in at index 0 of both lists, so the first spinner row sends the literal id
        // ALL to the API.
        districtidList.add("ALL");
        districtnameList.add("ALL");
        for (int i = 0; i < doctorDetails.size(); i++) {
            districtidList.add(doctorDetails.get(i).getDistrictID());
            districtnameList.add(doctorDetails.get(i).getDistrictName());
        }
        SpinnerDistrict.setItemsArray(districtnameList);

        pieChart = (PieChart) findViewById(R.id.piechart);
        pieChart.setUsePercentValues(false);

        pieChart.animateXY(1500, 1500);



        detailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(L3Tickets.this, DetailedLevelwiseActivity.class);
                intent.putExtra("doctorid",doctorid);
                intent.putExtra("blockid",blockid);
                intent.putExtra("districtid",districtid);
                intent.putExtra("level","L3");
                startActivity(intent);



            }
        });

          // The progress dialog is created here and nowhere else, so getL3DataBoard must only run
          // after this handler has set pDialog, because showProgressDialog does not check for
          // null.
          submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog = new ProgressDialog(L3Tickets.this, R.style.MyTheme);
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                getL3DataBoard();
            }
        });

    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        switch (labelledSpinner.getId()) {


            case R.id.district:

                // New lists replace the old ones, so blocks from a previously chosen district
                // never linger. Block choices made under the old district are not cleared here.
                blockidlist = new ArrayList<String>();
                blocknamelist = new ArrayList<String>();

                // The position indexes districtidList directly, which works because that list and
                // the spinner items were built in the same order. For example, position 0 gives
                // "ALL" and position 2 gives the second district read from the database.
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

                doctoridlist = new ArrayList<String>();
                doctornamelist = new ArrayList<String>();

                // Uses the block lists built by the last district choice. Choosing a block before
                // any district would index the initial lists, which are empty.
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

                // Only the doctor choice updates doctorid. Changing district or block leaves the
                // previous doctorid in place until another doctor is chosen.
                doctorid = doctoridlist.get(position);
                doctorname = doctornamelist.get(position);

                break;
        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Calls pDialog without a null check, unlike hideProgressDialog below.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded against null so it is harmless if called before any submit.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Each call starts fresh label and entry lists, so repeated submits replace the chart data
     * instead of adding to it. The reply is handled later on the Volley callback, not inside this
     * method.
     */
    public void getL3DataBoard() {
        showProgressDialog();
        xValsDash = new ArrayList<String>();

        yvaluesDash = new ArrayList<Entry>();

        ApiDetails apiDetails = databaseHandler.getApiDetails("L3NotClosed");
        AppUtils.trustEveryone();


        // The stored URL is expected to end just before the district value, with block and staff
        // appended as further query parameters. Java concatenation writes the text null for any id
        // not yet chosen. For example, district 5, block ALL and doctor 12 give base +
        // "5&Block=ALL&Staff=12".
        url = apiDetails.getApiUrl() + districtid + "&Block=" + blockid + "&Staff=" +doctorid;


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // The dialog is hidden before parsing, so it also closes when the JSON
                        // turns out to be malformed.
                        hideProgressDialog();
                        try {
                            Log.d("response", "" + response);
                            JSONObject jsonObject1 = new JSONObject(response);
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("Message");
                            // Only reads each StatusCode. A missing or non-integer StatusCode
                            // throws JSONException and skips the chart update.
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject = jsonArray1.getJSONObject(i);
                                jsonObject.getInt("StatusCode");
                            }

                            JSONArray jsonArray = jsonObject1.getJSONArray("L3NotClosedData");
                            // Each element supplies one slice. The status string becomes the label
                            // at index i, and the Entry's x-index i ties its count to that label.
                            // For example, [{Status:"Open",Count:4},{Status:"Pending",Count:2}]
                            // gives labels [Open, Pending] and entries (4,0) and (2,1), which is
                            // two slices. An empty array gives a chart with no slices.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                String status = jsonObject2.getString("Status");
                                int count = jsonObject2.getInt("Count");

                                xValsDash.add(status);
                                yvaluesDash.add(new Entry(count, i));

                            }
                            pieChart.setDrawSliceText(false);
                            PieDataSet dataSet = new PieDataSet(yvaluesDash, "Tickets");

                            PieData data = new PieData(xValsDash, dataSet);
                            Log.d("chart1", "" + xValsDash + yvaluesDash);
                            // Values are formatted by the app's own ValueFormater, and percent
                            // mode was switched off in onCreate, so slices show raw counts.
                            data.setValueFormatter(new ValueFormater());
                            pieChart.setData(data);
                            pieChart.setDescription("Count of each Tickets");

                            pieChart.setDrawHoleEnabled(true);

                            pieChart.setTransparentCircleRadius(30f);
                            pieChart.setHoleRadius(30f);

                            dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                            data.setValueTextSize(13f);

                            data.setValueTextColor(Color.DKGRAY);


                            // The chart is told its data changed and then redrawn. Without
                            // invalidate the new slices would not be drawn until some later
                            // redraw.
                            pieChart.notifyDataSetChanged();
                            pieChart.invalidate();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On any parse failure the old chart is cleared, so stale counts from
                            // an earlier submit are not left on screen.
                            pieChart.clear();
                            Toast.makeText(getApplicationContext(), "Could not load ticket counts", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse response = error.networkResponse;
                // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested
                // before the NetworkError branch to reach this branch. Every branch only logs, and
                // the user sees no message for network failures.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Log.i("timeout", "Error: " + error.getMessage());

                } else if (error instanceof AuthFailureError) {

                    Log.i("autherror", "Error: " + error.getMessage());

                } else if (error instanceof ServerError) {
                    try {
                        // The body is decoded with the charset from the response headers, falling
                        // back to utf-8, and then parsed as JSON. The parsed object is discarded.
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                        new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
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
            }
        }

        ) {
            @Override
            public String getBodyContentType() {
                // Declares a JSON content type on a GET that carries no body.
                return "application/json";
            }

        };

        // With a 50000 ms timeout, one retry and a backoff multiplier of 1.0, Volley grows the
        // timeout by its own size on retry. The first attempt waits 50 s and the single retry up
        // to 100 s.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));

        // Requests go through the application's shared queue under tag_string_req.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the dialog when the activity leaves the foreground so it does not outlive the
        // window. The null check covers the case where the user never pressed submit.
        if (pDialog != null) {
            pDialog.dismiss();
        }

    }
}
