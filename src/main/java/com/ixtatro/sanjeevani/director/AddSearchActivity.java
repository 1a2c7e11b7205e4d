/*
 * Lets the user narrow a treatment dashboard by district, block and doctor, then fetches the
 * dashboard over HTTP and draws it as a pie chart and a horizontal bar chart. The three spinners
 * cascade: each choice reloads the next spinner's items from the local DatabaseHandler and stores
 * the chosen id in a field. Those id fields are shared by getDataBoard, which builds the request
 * URL from them, and by the detail button, which passes them to DetailedTicketActivity. The submit
 * click must create pDialog before getDataBoard runs, and onDestroy cancels the last queued
 * request and dismisses the dialog.
 */
package com.ixtatro.sanjeevani.director;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.DoctorDetails;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ValueFormater;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSearchActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener {

    Button submit, detailedButton;

    HorizontalBarChart barChart;
    PieChart pieChart;

    DatabaseHandler databaseHandler;
    LabelledSpinner SpinnerDoctor, SpinnerDistrict, SpinnerBlock;

    /**
     * Ids of the current spinner choices, each "ALL" or an id from the database. They stay null
     * until the matching spinner reports a choice.
     */
    String districtname, blockname, doctorname, districtid, blockid, doctorid;

    /**
     * Pie chart labels and values, kept in step by index. getDataBoard replaces both lists on each
     * call.
     */
    ArrayList<String> xValsDash = new ArrayList<>();
    ArrayList<Entry> yvaluesDash = new ArrayList<>();

    private String tag_string_req = "str_req";
    /**
     * The most recently queued request, held so that onDestroy can cancel it.
     */
    private StringRequest pendingRequest;
    /**
     * Bar chart inputs: one label per doctor and two bar series that share its index. getDataBoard
     * rebuilds all of them on each call.
     */
    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<>();
    ArrayList<BarEntry> valueSet1 = new ArrayList<>();
    ArrayList<BarEntry> valueSet2 = new ArrayList<>();
    private String TAG = AddSearchActivity.class.getSimpleName();
    ProgressDialog pDialog;

    /**
     * Scratch list that each database lookup overwrites; it only feeds the id and name lists
     * below.
     */
    List<DoctorDetails> doctorDetails = new ArrayList<>();
    /**
     * Parallel id and name lists, one pair per spinner. Index i of an id list, index i of its name
     * list and spinner position i all mean the same entry, and index 0 is always "ALL".
     */
    ArrayList<String> districtidList = new ArrayList<>();
    ArrayList<String> districtnameList = new ArrayList<>();
    ArrayList<String> blockidlist = new ArrayList<>();
    ArrayList<String> blocknamelist = new ArrayList<>();
    ArrayList<String> doctoridlist = new ArrayList<>();
    ArrayList<String> doctornamelist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_add_search);
        setToolBar(getResources().getString(R.string.title_activity_add_search));

        databaseHandler = new DatabaseHandler(getApplicationContext());

        SpinnerDistrict = (LabelledSpinner) findViewById(R.id.district);
        SpinnerBlock = (LabelledSpinner) findViewById(R.id.block);
        SpinnerDoctor = (LabelledSpinner) findViewById(R.id.doctor);
        submit = (Button) findViewById(R.id.submitbutton);
        detailedButton = (Button) findViewById(R.id.detailedButton);

        SpinnerDistrict.setOnItemChosenListener(this);
        SpinnerBlock.setOnItemChosenListener(this);
        SpinnerDoctor.setOnItemChosenListener(this);

        // Districts are read once here; blocks and doctors are loaded later, as the user makes
        // choices.
        doctorDetails = databaseHandler.getDoctorDistrict();
        Log.d("doctordetails", "" + doctorDetails);
        // "ALL" goes first so spinner positions match list indexes. With two districts from the
        // database, the spinner shows ALL, d1, d2, and position 2 reads districtidList.get(2),
        // which is d2's id.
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

        barChart = (HorizontalBarChart) findViewById(R.id.barchart);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new, non-cancelable dialog is built on each click before getDataBoard runs,
                // because showProgressDialog calls isShowing on pDialog without a null check. Only
                // the response or error listener dismisses it.
                pDialog = new ProgressDialog(AddSearchActivity.this, R.style.MyTheme);
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                getDataBoard();
            }
        });

        detailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever ids are selected right now; a spinner that has not reported a
                // choice yet sends a null extra.
                Intent intent = new Intent(AddSearchActivity.this, DetailedTicketActivity.class);
                intent.putExtra("doctorid", doctorid);
                intent.putExtra("blockid", blockid);
                intent.putExtra("districtid", districtid);

                startActivity(intent);
            }
        });


    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // One listener serves all three spinners, so the view id tells which level changed.
        switch (labelledSpinner.getId()) {
            case R.id.district:
                // New lists replace the old ones, so blocks from the previous district are dropped
                // before the block spinner is refilled.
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
                // The position indexes into blockidlist, which the district case last built with
                // "ALL" at index 0.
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
                // doctoridlist and doctornamelist come from the latest block choice, so the same
                // position gives the matching id and name.
                doctorid = doctoridlist.get(position);
                doctorname = doctornamelist.get(position);
                break;
        }
    }

    /**
     * Nothing is reset here; the previously stored ids remain in use.
     */
    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    /**
     * Requires pDialog to be non-null, which the submit click guarantees.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The null check matters because onDestroy can run before any submit has created the dialog.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Cancelling stops Volley from delivering callbacks that would update charts of a destroyed
     * activity. Dismissing the dialog keeps a shown window from outliving the activity.
     */
    @Override
    protected void onDestroy() {
        if (pendingRequest != null)
            pendingRequest.cancel();
        hideProgressDialog();
        super.onDestroy();
    }

    public void getDataBoard() {

        // Fresh lists stop a second submit from appending to the first result's entries.
        xValsDash = new ArrayList<>();
        yvaluesDash = new ArrayList<>();
        valueSet1 = new ArrayList<>();
        valueSet2 = new ArrayList<>();
        labels = new ArrayList<>();
        dataSets = new ArrayList<>();

        showProgressDialog();

        // The district id is appended directly to the stored "Treatment Dashboard" URL, then the
        // Block and Staff parameters follow. An "ALL" choice is sent as the literal text ALL.
        String url = databaseHandler.getApiDetails("Treatment Dashboard").getApiUrl() + districtid + "&Block=" + blockid
                + "&Staff=" + doctorid;

        Log.d("url", "" + url);
        StringRequest eqReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    Log.d("response", "" + response);
                    JSONObject jObj;
                    jObj = new JSONObject(response);

                    // A missing "Message", "HourlyDashboard" or "TodayTicketsVsUnattempted" array
                    // throws JSONException, which skips every chart update that follows.
                    JSONArray msg = jObj.getJSONArray("Message");

                    for (int i = 0; i < msg.length(); i++) {

                        JSONObject jo = msg.getJSONObject(i);

                        int statuscode = jo.getInt("StatusCode");

                    }

                    JSONArray hourlyTicketArray = jObj.getJSONArray("HourlyDashboard");
                    for (int i = 0; i < hourlyTicketArray.length(); i++) {

                        JSONObject jo = hourlyTicketArray.getJSONObject(i);

                        String status = jo.getString("Status");
                        int count = jo.getInt("Count");

                        xValsDash.add(status);
                        // In this chart API, Entry takes the value and then the x index. Index i
                        // ties the count to xValsDash[i], which is the slice label.
                        yvaluesDash.add(new Entry(count, i));

                    }

                    JSONArray todaytickets = jObj.getJSONArray("TodayTicketsVsUnattempted");

                    for (int i = 0; i < todaytickets.length(); i++) {

                        JSONObject jo = todaytickets.getJSONObject(i);

                        // This local shadows the doctorname field, so the field keeps the
                        // spinner's choice.
                        String doctorname = jo.getString("DoctorName");
                        int totalTickets = jo.getInt("TotalTickets");
                        int unattempted = jo.getInt("Unattempted");
                        String followup = jo.getString("FollowUp");

                        Log.d("doctorname", "" + doctorname);
                        // Both bars for a doctor use the same x index i, so they group under
                        // labels[i].
                        BarEntry v1e = new BarEntry(totalTickets, i);
                        valueSet1.add(v1e);

                        BarEntry v2e = new BarEntry(unattempted, i);
                        valueSet2.add(v2e);

                        labels.add(doctorname);

                        Log.d("labels", "" + labels);

                    }

                    BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Total Tickets");
                    barDataSet1.setColor(Color.rgb(0, 155, 0));
                    BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Unattempted Tickets");
                    barDataSet2.setColor(Color.rgb(255, 0, 0));

                    dataSets.add(barDataSet1);
                    dataSets.add(barDataSet2);

                    Log.d("dataSets", "" + dataSets);
                    Log.d("labels", "" + labels);

                    // BarData pairs the doctor labels with the two series, giving one green total
                    // bar and one red unattempted bar per doctor.
                    BarData data = new BarData(labels, dataSets);
                    barChart.setData(data);
                    barChart.notifyDataSetChanged();
                    barChart.invalidate();

                    pieChart.setDrawSliceText(false);
                    PieDataSet pieDataSet = new PieDataSet(yvaluesDash, "");
                    PieData pieData = new PieData(xValsDash, pieDataSet);
                    Log.d("chart1", "" + xValsDash + yvaluesDash);
                    pieData.setValueFormatter(new ValueFormater());
                    pieChart.setData(pieData);
                    pieChart.setDescription("Count of each Tickets");
                    pieChart.setDrawHoleEnabled(true);
                    pieChart.setTransparentCircleRadius(30f);
                    pieChart.setHoleRadius(30f);
                    pieDataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                    pieData.setValueTextSize(8f);
                    pieData.setValueTextColor(Color.DKGRAY);
                    pieChart.notifyDataSetChanged();
                    pieChart.invalidate();
                    // The field xValsDash is replaced on the next submit, so the listener captures
                    // the list that belongs to this pie data.
                    final ArrayList<String> sliceLabels = xValsDash;
                    pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                            // The guard returns early when the callback delivers no entry, so no
                            // label lookup runs.
                            if (e == null)
                                return;

                            Log.i("VAL SELECTED",
                                    "Value: " + e.getVal() + ", xIndex: "
                                            + e.getXIndex()
                                            + ", DataSet index: " + dataSetIndex);
                            // This reads the labels that were given to the pie chart together
                            // with its data, so it names the slice the chart is showing.
                            Toast.makeText(getApplicationContext(), sliceLabels.get(e.getXIndex()), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs after both a successful parse and a JSONException, because the catch
                // block does not return.
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();

                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                // networkResponse can be null, for example when no connection was made. It is
                // dereferenced only in the ServerError branch.
                NetworkResponse networkResponse = error.networkResponse;
                // The order of checks matters: in Volley, NoConnectionError is a subclass of
                // NetworkError. If it were tested later, it would fall into the network error
                // branch instead.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {

                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {

                    try {
                        // The body is decoded with the charset from the response headers, with
                        // utf-8 as the default. Decoding and parsing failures are only printed.
                        String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorobj = new JSONObject(responseBody);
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
                // Every error path reaches this line, so the non-cancelable dialog always closes.
                hideProgressDialog();

            }
        }) {
            // Declares a JSON content type for the request.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // The first attempt allows 50000 ms, then one retry follows. Volley adds the timeout
        // multiplied by the backoff factor, so with 1.0 the retry allows 100000 ms.
        eqReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                1, 1.0f));

        // Adding request to request queue
        pendingRequest = eqReq;
        // The request is queued under the shared tag string, so anything that cancels by that tag
        // in the queue also cancels this request.
        AppController.getInstance().addToRequestQueue(eqReq, tag_string_req);

    }
}
