/*
 * Lets the user narrow AI ticket statistics by district, block and doctor, then fetches them from
 * a server and draws them as a pie chart and a grouped horizontal bar chart. onCreate fills the
 * district spinner from the local database. Each spinner choice in onItemChosen rebuilds the next
 * spinner's parallel id and name lists and records the chosen id in a field. The submit button
 * creates the progress dialog and calls getDataBoard, which builds a GET URL from those ids and
 * fills both charts in the response callback. The detailed button passes the same three ids to
 * DetailedTicketActivity.
 */
package com.ixtatro.sanjeevani.ai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.director.AddSearchActivity;
import com.ixtatro.sanjeevani.director.DetailedTicketActivity;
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

public class AITicketDashBoard extends BaseActivity implements LabelledSpinner.OnItemChosenListener {
    LabelledSpinner SpinnerDistrict, SpinnerBlock, SpinnerDoctor;
    /**
     * Ids picked in the spinners. They stay null until the matching spinner reports a choice, and
     * they are sent both in the dashboard URL and to the detailed ticket screen.
     */
    String districtid, blockid, doctorid, doctorname;
    Button submit, detailedButton;
    DatabaseHandler databaseHandler;
    ProgressDialog pDialog;
    HorizontalBarChart barChart;
    /**
     * Pie chart inputs: status labels, and entries whose x index matches the label position.
     * getDataBoard replaces these lists on every request.
     */
    ArrayList<String> xValsDash = new ArrayList<String>();
    ArrayList<Entry> yvalssDash = new ArrayList<Entry>();
    private String tag_string_req = "str_req";
    PieChart pieChart;
    /**
     * Bar chart inputs: valueSet1 holds total tickets and valueSet2 unattempted tickets per
     * doctor, both indexed like labels, and dataSets holds the two resulting data sets.
     */
    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
    ArrayList<String> labels = new ArrayList<>();
    ArrayList<BarEntry> valueSet1 = new ArrayList<BarEntry>();
    ArrayList<BarEntry> valueSet2 = new ArrayList<BarEntry>();
    private String TAG = AddSearchActivity.class.getSimpleName();
    List<DoctorDetails> doctorDetails = new ArrayList<>();
    /**
     * Parallel lists: index k of an id list and of its name list describe the same item. Index 0
     * of each is the ALL entry, so a spinner position can be used directly as an index into the id
     * list.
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
        setContentView(R.layout.activity_aiticket_dash_board);
        setToolBar(getResources().getString(R.string.title_activity_aiticket_dash_board));
        databaseHandler = new DatabaseHandler(getApplicationContext());
        SpinnerDistrict = (LabelledSpinner) findViewById(R.id.district);
        SpinnerBlock = (LabelledSpinner) findViewById(R.id.block);
        SpinnerDoctor = (LabelledSpinner) findViewById(R.id.doctor);
        submit = (Button) findViewById(R.id.submitbutton);
        detailedButton = (Button) findViewById(R.id.detailedButton);
        SpinnerDistrict.setOnItemChosenListener(this);
        SpinnerBlock.setOnItemChosenListener(this);
        SpinnerDoctor.setOnItemChosenListener(this);
        doctorDetails = databaseHandler.getDoctorDistrict();
        Log.d("doctordetails", "" + doctorDetails);

        // ALL is added before the database rows so it sits at spinner position 0; for example,
        // choosing position 2 selects the second district returned by getDoctorDistrict.
        districtidList.add("ALL");
        districtnameList.add("ALL");
        for (int i = 0; i < doctorDetails.size(); i++) {
            districtidList.add(doctorDetails.get(i).getDistrictID());
            districtnameList.add(doctorDetails.get(i).getDistrictName());
        }
        SpinnerDistrict.setItemsArray(districtnameList);


        pieChart = (PieChart) findViewById(R.id.piechart);
        // Slices show raw counts rather than percentages.
        pieChart.setUsePercentValues(false);
        pieChart.animateXY(1500, 1500);
        barChart = (HorizontalBarChart) findViewById(R.id.barchart);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created here, before getDataBoard runs, because showProgressDialog
                // reads pDialog without a null check and onPause sets it back to null.
                pDialog = new ProgressDialog(AITicketDashBoard.this, R.style.MyTheme);
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                getDataBoard();
            }
        });

        detailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards whatever ids are currently selected; any that were never chosen are
                // sent as null.
                Intent detailedtickets = new Intent(AITicketDashBoard.this, DetailedTicketActivity.class);
                detailedtickets.putExtra("doctorid", doctorid);
                detailedtickets.putExtra("blockid", blockid);
                detailedtickets.putExtra("districtid", districtid);
                startActivity(detailedtickets);
            }
        });

    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // Each case reacts to one spinner: picking a district rebuilds the block list, picking a
        // block rebuilds the doctor list, and picking a doctor only records it.
        switch (labelledSpinner.getId()) {
            case R.id.district:
                // New lists are made so the block spinner and the position lookup in the block
                // case both use the same fresh list, again with ALL at index 0.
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
                // Changing the district replaces the block choices, but the doctor lists and
                // doctorid from an earlier block stay until a block is chosen again.
                SpinnerBlock.setItemsArray(blocknamelist);
                break;

            case R.id.block:
                doctoridlist = new ArrayList<>();
                doctornamelist = new ArrayList<>();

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
                // The position indexes both parallel doctor lists, which were built together in
                // the block case.
                doctorid = doctoridlist.get(position);
                doctorname = doctornamelist.get(position);
                break;

        }

    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {
    }

    /**
     * Requires pDialog to have been created by the submit handler; the isShowing check keeps a
     * showing dialog from being shown again.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The null check covers a response that arrives after onPause has dismissed and cleared the
     * dialog.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    public void getDataBoard() {
        // Fresh lists on each call, so a second submit draws only the new reply instead of
        // appending to the previous one.
        xValsDash = new ArrayList<String>();
        yvalssDash = new ArrayList<Entry>();
        valueSet1 = new ArrayList<BarEntry>();
        valueSet2 = new ArrayList<BarEntry>();
        labels = new ArrayList<>();
        dataSets = new ArrayList<IBarDataSet>();
        showProgressDialog();
        // The district id is appended straight after the stored base URL with no parameter name of
        // its own, so the stored URL must end with that parameter; block and doctor follow as
        // Block and Staff. An id that is null is appended as the text null.
        String url = databaseHandler.getApiDetails("AI Dashboard").getApiUrl() + districtid + "&Block=" + blockid + "&Staff=" + doctorid;
        Log.d("url", "" + url);
        StringRequest jsonObjectRequests = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("response", "" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Each Message item's StatusCode is read only to require it: a missing
                            // or non-integer value throws JSONException, which clears both charts.
                            JSONArray jsonArray = jsonObject.getJSONArray("Message");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                jsonObject1.getInt("StatusCode");
                            }

                            JSONArray jsonArray1 = jsonObject.getJSONArray("HourlyDashboard");
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                                String hstatus = jsonObject1.getString("Status");
                                int hcount = jsonObject1.getInt("Count");
                                xValsDash.add(hstatus);
                                // Entry takes the count as its value and i as its x index, pairing
                                // it with the status at the same position in xValsDash.
                                yvalssDash.add(new Entry(hcount, i));
                            }

                            JSONArray jsonArray2 = jsonObject.getJSONArray("TodayTicketsVsUnattempted");
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                                String doctors = jsonObject1.getString("DoctorName");
                                int totaltickets = jsonObject1.getInt("TotalTickets");
                                int unattempttickets = jsonObject1.getInt("Unattempted");
                                jsonObject1.getString("FollowUp");
                                Log.d("doctorname", "" + doctors);

                                // Both bars for doctor i share x index i, so total and unattempted
                                // tickets appear side by side against labels.get(i). FollowUp is
                                // read above but not charted.
                                BarEntry v1e1 = new BarEntry(totaltickets, i);
                                valueSet1.add(v1e1);
                                BarEntry v1e2 = new BarEntry(unattempttickets, i);
                                valueSet2.add(v1e2);
                                labels.add(doctors);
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

                            // BarData takes the label list as its x values, so labels must hold
                            // one entry for every index used in the two value sets.
                            BarData data = new BarData(labels, dataSets);
                            barChart.setData(data); // set the data and list of labels into chart
                            barChart.notifyDataSetChanged();
                            barChart.invalidate();


                            // Slice labels are hidden, leaving the legend to name each status.
                            pieChart.setDrawSliceText(false);
                            PieDataSet dataset = new PieDataSet(yvalssDash, "");

                            PieData data1 = new PieData(xValsDash, dataset);
                            Log.d("chart1", "" + xValsDash + yvalssDash);
                            data1.setValueFormatter(new ValueFormater());
                            pieChart.setData(data1);
                            pieChart.setDescription("Count of each Tickets");

                            pieChart.setDrawHoleEnabled(true);
                            pieChart.setTransparentCircleRadius(30f);
                            pieChart.setHoleRadius(30f);
                            dataset.setColors(ColorTemplate.JOYFUL_COLORS);
                            data1.setValueTextSize(8f);
                            data1.setValueTextColor(Color.DKGRAY);
                            pieChart.notifyDataSetChanged();
                            pieChart.invalidate();


                        } catch (JSONException e) {
                            // A parse failure at any point clears both charts, so no partly filled
                            // chart stays on screen.
                            e.printStackTrace();
                            barChart.clear();
                            pieChart.clear();
                        }
                        // Reached after both success and parse failure, so the dialog closes
                        // whenever a response arrives.
                        hideProgressDialog();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse response = error.networkResponse;
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        // Decodes the error body with the charset from the response headers,
                        // falling back to utf-8, and checks that it parses as JSON; either way,
                        // only the error message is logged.
                        String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        new JSONObject(responseBody);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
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
        }) {
            @Override
            public String getBodyContentType() {
                // Declares a JSON content type for this request.
                return "application/json";
            }

        };
        // Volley waits 50000 ms and retries once; with backoff multiplier 1, the retry's timeout
        // grows to 100000 ms.
        jsonObjectRequests.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1));
        AppController.getInstance().addToRequestQueue(jsonObjectRequests, tag_string_req);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing and clearing the dialog keeps its window from outliving the paused screen. A
        // later response skips it through hideProgressDialog's null check, and the next submit
        // creates a new one.
        if(pDialog!=null){
            pDialog.dismiss();
            pDialog=null;
        }
    }
}
