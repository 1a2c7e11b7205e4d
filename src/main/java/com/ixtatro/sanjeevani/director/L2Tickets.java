/*
 * Shows how many L2 tickets are still open, grouped by status, as a pie chart filtered by
 * district, block and doctor. Three cascading spinners are filled from the local database, and
 * each choice rebuilds the next spinner's lists and stores the chosen id in a field. The submit
 * button creates the progress dialog and then calls getL2DataBoard, which reads those id fields,
 * fetches the counts with Volley and redraws the chart. The detailed button passes the same id
 * fields to another screen, so both paths see whatever was chosen last.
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

/**
 * One onItemChosen callback serves all three spinners and tells them apart by view id.
 */
public class L2Tickets extends AppCompatActivity implements LabelledSpinner.OnItemChosenListener {
    List<Ticket> list;

    /**
     * Null until the first submit click, which creates a fresh dialog each time; that is why the
     * hide and onPause paths check for null.
     */
    ProgressDialog pDialog;


    PieChart pieChart;
    LabelledSpinner levelSpinner,SpinnerDistrict,SpinnerBlock,SpinnerDoctor;
    Button detailedButton,submitButton;
    RelativeLayout relativeLayout;
    DatabaseHandler databaseHandler;




    /**
     * The chosen ids stay null until their spinner reports a choice; Java string concatenation
     * turns a null into the text null when it is put into the request URL.
     */
    String url,level,districtid,districtname,blockid,blockname,doctorid,doctorname;;
    ArrayList<String> levelArrayList;
    String[][] values = new String[1000][9];;
    ArrayList<String[][]> arrayList = new ArrayList<String[][]>();

    /**
     * The labels and pie entries are paired by index, so label i belongs to the entry whose x
     * index is i.
     */
    ArrayList<String> xValsDash = new ArrayList<String>();
    ArrayList<Entry> yvaluesDash = new ArrayList<Entry>();
    ArrayList<String> labels = new ArrayList<String>();
    ArrayList<BarEntry> valueSet1 = new ArrayList<>();
    ArrayList<BarEntry> valueSet2 = new ArrayList<>();




    private String TAG = L2Tickets.class.getSimpleName();
    private String tag_string_req = "str_req";
    /**
     * Reused to hold whichever district, block or doctor query ran last.
     */
    List<DoctorDetails> doctorDetails = new ArrayList<>();
    /**
     * Each id list runs parallel to its name list, and both start with ALL, so a spinner position
     * indexes both lists directly.
     */
    ArrayList<String>districtidList = new ArrayList<>();
    ArrayList<String> districtnameList = new ArrayList<>();
    ArrayList<String>blockidlist = new ArrayList<>();
    ArrayList<String>blocknamelist = new ArrayList<>();
    ArrayList<String>doctoridlist = new ArrayList<>();
    ArrayList<String>doctornamelist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_level_wise_tickets);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);

        title.setText(getResources().getString(R.string.title_activity_l2_tickets));
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        submitButton = (Button) findViewById(R.id.submitbutton);
        detailedButton = (Button) findViewById(R.id.detailedButton);
        databaseHandler = new DatabaseHandler(getApplicationContext());




        SpinnerDistrict = (LabelledSpinner) findViewById(R.id.district);
        SpinnerBlock = (LabelledSpinner) findViewById(R.id.block);
        SpinnerDoctor = (LabelledSpinner) findViewById(R.id.doctor);


        SpinnerDistrict.setOnItemChosenListener(this);
        SpinnerBlock.setOnItemChosenListener(this);
        SpinnerDoctor.setOnItemChosenListener(this);


        doctorDetails = databaseHandler.getDoctorDistrict();
        Log.d("doctordetails", "" + doctorDetails);

        //--------------- district spinner -----------------------
        districtidList.add("ALL");
        districtnameList.add("ALL");
        // With two district rows, the lists become ALL, row0, row1, so spinner position 2 picks
        // row1's id.
        for (int i = 0; i < doctorDetails.size(); i++) {
            districtidList.add(doctorDetails.get(i).getDistrictID());
            districtnameList.add(doctorDetails.get(i).getDistrictName());
        }
        SpinnerDistrict.setItemsArray(districtnameList);

        //-------------- pie chart ------------
        pieChart = (PieChart) findViewById(R.id.piechart);
        // Slices show the raw ticket counts instead of percentages.
        pieChart.setUsePercentValues(false);
        pieChart.animateXY(1500, 1500);


        //---------------- Detailed Button ---------
        detailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DetailedLevelwiseActivity.class);
                // Passes the current selections, which may still be null if a spinner was never
                // chosen.
                intent.putExtra("doctorid", doctorid);
                intent.putExtra("blockid", blockid);
                intent.putExtra("districtid", districtid);
                intent.putExtra("level", "L2");
                startActivity(intent);

            }
        });

        //-------------- Submit Button --------------
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog must exist before getL2DataBoard runs, because showProgressDialog
                // dereferences it without a null check.
                pDialog = new ProgressDialog(L2Tickets.this, R.style.MyTheme);
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                getL2DataBoard();

            }
        });





    }


    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        switch (labelledSpinner.getId()) {

            case R.id.district:
                // Fresh lists keep blocks from a previously chosen district from remaining in the
                // block spinner.
                blockidlist = new ArrayList<>();
                blocknamelist = new ArrayList<>();
                // Position 0 yields the literal id ALL, which is passed to getDoctorBlock and
                // later into the URL.
                districtid = districtidList.get(position);
                doctorDetails = databaseHandler.getDoctorBlock(districtid);
                blockidlist.add("ALL");
                blocknamelist.add("ALL");
                for (int i = 0; i < doctorDetails.size(); i++) {
                    blockidlist.add(doctorDetails.get(i).getBlockID());
                    blocknamelist.add(doctorDetails.get(i).getBlockName());

                }
                // Only the block spinner is refilled here; the doctor lists keep the previous
                // block's entries until a block is chosen.
                SpinnerBlock.setItemsArray(blocknamelist);


                break;


            case R.id.block:
                // Rebuilt on each block choice so the doctor positions match the new query result.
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

                // The id and name are read at the same position, so they always describe the same
                // doctor row.
                doctorid = doctoridlist.get(position);
                doctorname = doctornamelist.get(position);

                break;


        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    //-------------- Progress bar --------------------
    private void showProgressDialog() {
        // Assumes pDialog was already created by the submit click.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    //----------------------------- L2 Data Board -------------------
    public void getL2DataBoard() {
        showProgressDialog();
        // Cleared before each request so repeated submits don't append to the previous chart's
        // data.
        xValsDash = new ArrayList<String>();
        yvaluesDash = new ArrayList<Entry>();


        // The base URL is looked up under L2NotClosed, and the district id is appended directly
        // after it. For example, district ALL, block 5 and doctor ALL give base +
        // ALL&Block=5&Staff=ALL.
        url = databaseHandler.getApiDetails("L2NotClosed").getApiUrl()+districtid+"&Block="+blockid+"&Staff="+doctorid;
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    Log.d("response", "" + response);
                    JSONObject jObj = new JSONObject(response);
                    JSONArray Message = jObj.getJSONArray("Message");
                    // getInt throws JSONException when an entry lacks an integer StatusCode, which
                    // sends the whole response to the catch and clears the chart.
                    for (int i = 0; i<Message.length(); i++) {
                        JSONObject jBoard = Message.getJSONObject(i);
                        int statuscode = jBoard.getInt("StatusCode");

                    }
                    JSONArray l2boardarray = jObj.getJSONArray("L2NotClosedData");

                    // Each element supplies a status label and its count. An element {Status:
                    // Open, Count: 4} at index 1 becomes label Open and Entry(4, 1).
                    for (int i = 0; i <l2boardarray.length(); i++) {

                        JSONObject level2BoardObj = l2boardarray.getJSONObject(i);
                        String status = level2BoardObj.getString("Status");
                        int count = level2BoardObj.getInt("Count");
                        xValsDash.add(status);
                        yvaluesDash.add(new Entry(count, i));
                    }


                    // Slice labels are not drawn on the slices themselves.
                    pieChart.setDrawSliceText(false);
                    PieDataSet dataSet = new PieDataSet(yvaluesDash, "Tickets");
                    PieData data = new PieData(xValsDash, dataSet);
                    Log.d("chart1", "" + xValsDash + yvaluesDash);
                    data.setValueFormatter(new ValueFormater());
                    pieChart.setData(data);
                    pieChart.setDescription("Count of each Tickets");
                    pieChart.setDrawHoleEnabled(true);
                    pieChart.setTransparentCircleRadius(30f);
                    pieChart.setHoleRadius(30f);
                    dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                    data.setValueTextSize(13f);
                    data.setValueTextColor(Color.DKGRAY);
                    // Both calls are needed for the chart to recompute its data and repaint with
                    // the new data set.
                    pieChart.notifyDataSetChanged();
                    pieChart.invalidate();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing removes any chart from an earlier submit, so stale counts are not
                    // shown after a failed parse.
                    pieChart.clear();
                    Toast.makeText(getApplicationContext(), "Could not load ticket counts", Toast.LENGTH_LONG).show();

                }

                // Kept outside the try so the dialog closes even when the JSON is malformed; the
                // chart is then cleared.
                hideProgressDialog();

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                // Only the ServerError branch reads this response.
                NetworkResponse response = error.networkResponse;
                // NoConnectionError is a subclass of NetworkError in Volley, so it is caught here
                // before the later NetworkError branch can match it.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    String jsonError;
                    try {
                        // Decodes the error body using the charset from the response headers,
                        // falling back to utf-8 when none is given.
                        jsonError = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject errorObj = new JSONObject(jsonError);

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
                // Runs after every error branch, so the spinner dialog never stays up after a
                // failed request.
                hideProgressDialog();
            }
        }) {

            @Override
            public String getBodyContentType() {
                // Declares JSON as the request's body content type for this request.
                return "application/json";
            }
        };

        // Allows 50 seconds per attempt, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue under the tag str_req.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps a progress dialog from staying attached after the activity leaves
        // the foreground; the null check covers pauses before any submit.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
