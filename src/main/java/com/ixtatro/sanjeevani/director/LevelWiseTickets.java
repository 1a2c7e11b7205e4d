/*
 * Shows a pie chart of ticket counts per status for the "L1NotClosed" API, filtered by cascading
 * district, block and staff spinners whose choices come from the local DatabaseHandler tables.
 * onCreate fills the district spinner; each district choice reloads the block spinner, and each
 * block choice reloads the doctor spinner, recording the chosen ids in fields. The submit button
 * creates a progress dialog and calls getL1DataBoard, which appends those ids to the stored API
 * URL, sends a Volley GET, and turns the JSON rows into labels and slices. The detailed button
 * passes the same ids to DetailedLevelwiseActivity, and onDestroy cancels any request still
 * pending.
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
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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

public class LevelWiseTickets extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener{
    String[][] values;
    ArrayList<String[][]> arrayList = new ArrayList<>();
    Button submitButton,detailedButton;
    List<Ticket> list;
    LabelledSpinner levelSpinner,SpinnerDistrict,SpinnerBlock,SpinnerDoctor;
    ArrayList<String> levelArrayList;
    ProgressDialog pDialog;
    RelativeLayout relativeLayout;
    PieChart pieChart;
    DatabaseHandler databaseHandler;
    /**
     * The chosen ids are written only by onItemChosen and read later, both in the request URL and
     * in the detail intent, so they keep whatever the spinners last reported.
     */
    String url,districtid,districtname,blockid,blockname,doctorid,doctorname,level;
    /**
     * xValsDash and yvaluesDash are parallel lists: the label at index i belongs to the entry
     * whose x index is i.
     */
    ArrayList<String> xValsDash = new ArrayList<>();
    ArrayList<Entry> yvaluesDash = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<>();
    ArrayList<BarEntry> valueSet1 = new ArrayList<>();
    ArrayList<BarEntry> valueSet2 = new ArrayList<>();
    private String TAG = LevelWiseTickets.class.getSimpleName();
    private String tag_string_req = "str_req";
    /**
     * Keeps the most recent request so onDestroy can cancel it; an earlier request is no longer
     * referenced once a new submit replaces it.
     */
    private StringRequest pendingRequest;
    List<DoctorDetails> doctorDetails = new ArrayList<DoctorDetails>();

    /**
     * These id and name lists are parallel, and index 0 holds "ALL" in both, so a spinner position
     * maps straight to an id; with two database rows the lists are [ALL, r1, r2], and position 2
     * gives r2.
     */
    ArrayList<String> districtidList = new ArrayList<>();
    ArrayList<String> districtnameList = new ArrayList<>();
    ArrayList<String> blockidlist = new ArrayList<>();
    ArrayList<String> blocknamelist = new ArrayList<>();
    ArrayList<String> doctoridlist = new ArrayList<>();
    ArrayList<String> doctornamelist = new ArrayList<>();
    /**
     * Builds the toolbar, wires the three spinners to onItemChosen, seeds the district spinner,
     * configures the chart and attaches both button handlers; no data is requested until submit is
     * pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_level_wise_tickets);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = findViewById(R.id.toolbar_title);

        textView.setText(getResources().getString(R.string.title_activity_l1_tickets));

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

        submitButton=findViewById(R.id.submitbutton);
        detailedButton=findViewById(R.id.detailedButton);
        databaseHandler = new DatabaseHandler(getApplicationContext());

        SpinnerDistrict = findViewById(R.id.district);
        SpinnerBlock = findViewById(R.id.block);
        SpinnerDoctor = findViewById(R.id.doctor);
        SpinnerDistrict.setOnItemChosenListener(this);
        SpinnerBlock.setOnItemChosenListener(this);
        SpinnerDoctor.setOnItemChosenListener(this);
        // doctorDetails is reused as a scratch list: here it holds district rows, and onItemChosen
        // later overwrites it with block or doctor rows.
        doctorDetails = databaseHandler.getDoctorDistrict();
        Log.d("doctordetails",""+ doctorDetails);
        // "ALL" is added before the database rows so that position 0 in the spinner stands for
        // every district.
        districtidList.add("ALL");
        districtnameList.add("ALL");
        for (int i = 0; i < doctorDetails.size(); i++) {
            districtidList.add(doctorDetails.get(i).getDistrictID());
            districtnameList.add(doctorDetails.get(i).getDistrictName());
        }
        SpinnerDistrict.setItemsArray(districtnameList);
        pieChart = findViewById(R.id.piechart);
        // With percent values turned off, slices are labelled with the raw counts from the
        // response.
        pieChart.setUsePercentValues(false);
        pieChart.animateXY(1500, 1500);
        /*@description:on click for detailed button
         * */
        detailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry whatever ids are currently selected, which may be the string
                // "ALL", while the level is always sent as "L1" from this screen.
                Intent intent=new Intent(LevelWiseTickets.this,DetailedLevelwiseActivity.class);
                intent.putExtra("doctorid",doctorid);
                intent.putExtra("blockid",blockid);
                intent.putExtra("districtid",districtid);
                intent.putExtra("level","L1");
                startActivity(intent);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every press before getL1DataBoard runs, because
                // showProgressDialog uses pDialog without a null check.
                pDialog = new ProgressDialog(LevelWiseTickets.this, R.style.MyTheme);
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                getL1DataBoard();
            }
        });


            }
    /**
     * Drives the cascade: a district choice rebuilds the block lists, and a block choice rebuilds
     * the doctor lists, each starting with "ALL" so that positions keep lining up with ids.
     */
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        switch (labelledSpinner.getId()) {

            case R.id.district:
                // New lists are assigned instead of clearing the old ones, and blockidlist must be
                // replaced together with the spinner items so that a later block position indexes
                // the same list the spinner shows.
                blockidlist = new ArrayList<>();
                blocknamelist = new ArrayList<>();
                districtid=districtidList.get(position);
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
                blockid=blockidlist.get(position);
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
                // The doctor lists were filled by the most recent block choice, so this position
                // refers to those lists.
                doctorid=doctoridlist.get(position);
                doctorname=doctornamelist.get(position);
                break;

            default:
                break;
        }

    }

    /**
     * Left empty, so the previously chosen ids stay in force.
     */
    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Requires pDialog to exist already, which only the submit handler guarantees.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }
    /**
     * The null check matters because onDestroy calls this even when submit was never pressed.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Cancelling first keeps a late response from drawing the chart or touching the dialog after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (pendingRequest != null)
            pendingRequest.cancel();
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Runs asynchronously: it only builds and queues the request, and the chart is filled later in
     * onResponse on the main thread.
     */
    public void getL1DataBoard() {
        // Fresh lists are assigned rather than cleared, so the label list captured by an earlier
        // chart listener keeps its own contents.
        xValsDash = new ArrayList<>();
        yvaluesDash = new ArrayList<>();
        showProgressDialog();
        xValsDash = new ArrayList<>();
        yvaluesDash = new ArrayList<>();
        /*@method:getL1DataBoard
         * @description Loads the L1 not closed tickets for the chosen district, block and staff
         * and shows them in the pie chart
         * */
         url=databaseHandler.getApiDetails("L1NotClosed").getApiUrl()+districtid+"&Block="+blockid+"&Staff="+doctorid;
        // Both listeners end by calling hideProgressDialog, so the spinner closes on success, on a
        // JSON failure and on a network error alike.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    Log.d("response", "" + response);
                    JSONObject jObj1 = new JSONObject(response);

                    try {
                        // Reading "Message" first means a response without that array throws here,
                        // and the inner catch skips drawing the chart entirely.
                        JSONArray jsonArray = jObj1.getJSONArray("Message");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobject = jsonArray.getJSONObject(i);
                            int statuscode = jobject.getInt("StatusCode");
                        }



                        // Each row supplies a Status label and an integer Count; for example, rows
                        // (Open, 4) and (Pending, 2) give labels [Open, Pending] and entries (4,
                        // 0) and (2, 1).
                        JSONArray jsonArray1 = jObj1.getJSONArray("L1NotClosedData");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jobject1 = jsonArray1.getJSONObject(i);
                            String dashboardbean = jobject1.getString("Status");
                            int count = jobject1.getInt("Count");

                            xValsDash.add(dashboardbean);
                            // The second argument is the x index, which ties this slice to the
                            // label added just before it at the same position.
                            yvaluesDash.add(new Entry(count, i));
                        }
                        // Slice labels are hidden on the chart, so tapping a slice to get its
                        // toast is the way to see its status.
                        pieChart.setDrawSliceText(false);

                        // The data set wraps the entries of this response only, since both lists
                        // were replaced at the start of the call.
                        PieDataSet d = new PieDataSet(yvaluesDash, "Tickets");

                        // create pie data object
                        PieData pieData = new PieData(xValsDash, d);
                        Log.d("chart1", "" + xValsDash + yvaluesDash);
                        // The value formatter is applied to the whole PieData, so it affects the
                        // values drawn on every slice.
                        pieData.setValueFormatter(new ValueFormater());
                        pieChart.setData(pieData);
                        pieChart.setDescription("Count of each Tickets");


                        // A 30 percent hole and a transparent ring of the same radius turn the pie
                        // into a donut.
                        pieChart.setDrawHoleEnabled(true);
                        pieChart.setTransparentCircleRadius(30f);
                        pieChart.setHoleRadius(30f);

                        d.setColors(ColorTemplate.JOYFUL_COLORS);

                        pieData.setValueTextSize(13f);
                        pieData.setValueTextColor(Color.DKGRAY);
                        // The chart is notified and then invalidated so it recomputes from the new
                        // data before it redraws.
                        pieChart.notifyDataSetChanged();
                        pieChart.invalidate();

                        //Listen to chart values
                        final ArrayList<String> shownLabels = xValsDash;
                        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry entry, int dataSetIndex, Highlight h) {
                                // If the entry is null there is no index to look up, so the toast
                                // is skipped.
                                if (entry == null)
                                    return;
                                Log.i("VAL SELECTED",
                                        "Value: " + entry.getVal() + ", xIndex: "
                                                + entry.getXIndex() + ", DataSet index: " + dataSetIndex);
                                // getXIndex is the i given at creation, so it stays within
                                // shownLabels, the labels of the data currently drawn.
                                Toast.makeText(getApplicationContext(), shownLabels.get(entry.getXIndex()), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNothingSelected() {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                } catch(JSONException e){
                    e.printStackTrace();
                }
                // This runs after both catch blocks as well, so a malformed response still closes
                // the dialog.
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error type is only logged, and the chart keeps whatever it last showed.
                error.printStackTrace();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse networkResponse = error.networkResponse;
                // Timeout and no-connection errors share one branch because both mean no usable
                // response came back.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    // A ServerError body is decoded using the charset from its headers, falling
                    // back to UTF-8, and then parsed as JSON.
                    try {
                        String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorObj = new JSONObject(responseBody);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    Log.i("servererror", "Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror", "Error: " + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("parseerror", "Error: " + error.getMessage());
                }
                // The dialog is closed on every error path so the screen does not stay blocked, as
                // the dialog is not cancelable.
                hideProgressDialog();
            }
        }) {

            // Overrides the Content-Type reported for this request; a GET sends no body.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // This allows a 50000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Recorded before queueing, so onDestroy can cancel the request even if it has not
        // started.
        pendingRequest = strReq;
        // The shared tag groups this request in the application-wide queue together with others
        // that use the same tag.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
