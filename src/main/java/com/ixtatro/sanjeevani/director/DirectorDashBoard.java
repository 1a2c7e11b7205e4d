/*
 * Shows ticket counts as charts on a dashboard screen. onCreate starts the two background services
 * if they are not already running. It then reads per-status counts from the local database, saves
 * them to shared preferences and builds two pie charts from the nonzero counts; taps on the second
 * pie open other activities. For the Deputy Director, Director and PS roles it also shows a
 * horizontal bar chart, hides the second pie and calls getDataBoard, whose Volley response later
 * fills the bar chart and replaces the first pie's data. The label and entry lists are fields
 * shared by onCreate, getDataBoard and the chart listeners.
 */
package com.ixtatro.sanjeevani.director;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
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
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.ai.AIAppointmentActivity;
import com.ixtatro.sanjeevani.ai.AITreatTabsActivity;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.service.BackUpDBService;
import com.ixtatro.sanjeevani.service.BackgroundTktInsert;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.treatment.MainActivity;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ValueFormater;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectorDashBoard extends BaseActivity {
    DatabaseHandler databaseHandler;
     /**
      * The first pie shows local ticket counts and, for the three roles, is later overwritten with
      * the server's hourly status rows.
      */
     PieChart pieChart,pieChart2;
     HorizontalBarChart barChart;
    /**
     * Hold the Status and Count of the HourlyDashboard row last parsed in getDataBoard; each row
     * overwrites them.
     */
    String status;int count;
    /**
     * Created only on the role branch in onCreate, so it stays null for other users, and every use
     * checks for null.
     */
    ProgressDialog pDialog;

    /**
     * Labels for the first local pie; each entry in yvalues uses its label's position here as its
     * x index.
     */
    ArrayList<String> xVals=new ArrayList<>();
    /**
     * Labels and entries for the server-driven pie, replaced at the start of each getDataBoard
     * call and read by that pie's toast listener.
     */
    ArrayList<String> xValsDash=new ArrayList<>();
    /**
     * Labels for the second pie; its tap listener looks up slice labels here by x index.
     */
    ArrayList<String> xVals2=new ArrayList<>();
    ArrayList<Entry> yvaluesDash=new ArrayList<>();
    ArrayList<Entry> yvalues =new ArrayList<>();
    ArrayList<Entry> yvalues2 =new ArrayList<>();
    private String TAG = MainActivity.class.getSimpleName();

    /**
     * Bar chart data sets; getDataBoard adds the total and unattempted sets to it.
     */
    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
    /**
     * Doctor names, one per bar group, index-aligned with valueSet1 and valueSet2.
     */
    ArrayList<String> labels = new ArrayList<String>();
    ArrayList<BarEntry> valueSet1 = new ArrayList<BarEntry>();
    ArrayList<BarEntry> valueSet2 = new ArrayList<BarEntry>();
    String doctorid,doctorname;
    /**
     * Tag under which the dashboard request is added to the request queue.
     */
    private String tag_string_req = "str_req";
    String version;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_main);
        setBackButton();
        databaseHandler = new DatabaseHandler(getApplicationContext());
        Log.d("doctorname", "" + SharedPreference.getString(getApplicationContext(),"doctorname"));
        // Doctor id and name are read from shared preferences into the fields.
        doctorid = SharedPreference.getString(getApplicationContext(),"doctorid");
        doctorname = SharedPreference.getString(getApplicationContext(), "doctorname");
        Log.d("login", "" + SharedPreference.getString(getApplicationContext(), "login"));


        pieChart = (PieChart) findViewById(R.id.piechart);
        pieChart.setUsePercentValues(false);
        // Both axes animate over 1500 ms each when the chart first draws.
        pieChart.animateXY(1500, 1500);

        pieChart2 = (PieChart) findViewById(R.id.piechart1);
        pieChart2.setUsePercentValues(false);
        pieChart2.animateXY(1500, 1500);

        barChart = (HorizontalBarChart) findViewById(R.id.barchart);


        // Each service is started only when isMyServiceRunning does not find it, so reopening the
        // dashboard does not send another start for a service that is already running.
        if(!isMyServiceRunning(BackgroundTktInsert.class)) {
            Intent str = new Intent(DirectorDashBoard.this, BackgroundTktInsert.class);
            startService(str);
        }

        if(!isMyServiceRunning(BackUpDBService.class)) {
            Intent str = new Intent(DirectorDashBoard.this, BackUpDBService.class);
            startService(str);
        }

        // Only these three exact role strings get the bar chart and the server dashboard; the
        // second pie is hidden for them, though it is still built below.
        if(SharedPreference.getString(getApplicationContext(),"role").equals("Deputy Director") || SharedPreference.getString(getApplicationContext(),"role").equals("Director") || SharedPreference.getString(getApplicationContext(),"role").equals("PS")) {
            barChart.setVisibility(View.VISIBLE);
            pieChart2.setVisibility(View.GONE);

           // The dialog must exist before getDataBoard, because showProgressDialog does nothing
           // when it is null; it is not cancelable, so it stays up until the response or error
           // callback hides it or onPause dismisses it.
           pDialog = new ProgressDialog(DirectorDashBoard.this, R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            getDataBoard();

        }

        // Counts for each status name come from the database handler; they are saved to
        // preferences and the charts read them back from there.
        int Open=databaseHandler.getAICount("Open");
        int Appointed=databaseHandler.getAICount("Appointed");

        int NotVisited=databaseHandler.getAICount("Not Visited"); //Not Visited Tkts

        int ReAssign=databaseHandler.getAICount("Reassign"); //Re Assign Tkts

        SharedPreference.saveInt(getApplicationContext(),"opentkts",Open);
        SharedPreference.saveInt(getApplicationContext(),"appointedtkts",Appointed);
        SharedPreference.saveInt(getApplicationContext(),"notvisitedtkts",NotVisited);
        SharedPreference.saveInt(getApplicationContext(),"reassigntkts",ReAssign);

        // The chart is only given data when the open, appointed or not-visited count is nonzero;
        // otherwise it is left without data.
        if(!(SharedPreference.getInt(getApplicationContext(),"opentkts") == 0 && SharedPreference.getInt(getApplicationContext(),"appointedtkts") == 0 && SharedPreference.getInt(getApplicationContext(),"notvisitedtkts")  == 0)) {

            // Zero counts are skipped, and each added entry takes the current size of xVals as its
            // x index before the label is appended, keeping both lists aligned: with open 0,
            // appointed 3, not visited 2 and reassign 0, the entries are (3, 0) and (2, 1) and
            // xVals holds Appointed, Not Visited.
            if(SharedPreference.getInt(getApplicationContext(),"opentkts") != 0)
            {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(),"opentkts"), xVals.size()));
                xVals.add("Open");
            }
            if(SharedPreference.getInt(getApplicationContext(),"appointedtkts") != 0)
            {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(),"appointedtkts"), xVals.size()));
                xVals.add("Appointed");

            }
            if(SharedPreference.getInt(getApplicationContext(),"notvisitedtkts") != 0)
            {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(),"notvisitedtkts"), xVals.size()));
                xVals.add("Not Visited");
            }
            if(SharedPreference.getInt(getApplicationContext(),"reassigntkts") != 0)
            {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(),"reassigntkts"), xVals.size()));
                xVals.add("Re assign");
            }

            // Slice names are not drawn on the slices; they appear in the legend built from xVals.
            pieChart.setDrawSliceText(false);


            PieDataSet dataSet = new PieDataSet(yvalues, "Tickets");
            PieData data = new PieData(xVals, dataSet);
            Log.d("chart1", "" + xVals.size() + yvalues.size());
            data.setValueFormatter(new ValueFormater());
            pieChart.setData(data);
            pieChart.setDescription("Count of each tickets");
            pieChart.setDrawHoleEnabled(true);
            // The hole and the transparent circle use the same 30 percent radius.
            pieChart.setTransparentCircleRadius(30f);
            pieChart.setHoleRadius(30f);
            dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
            data.setValueTextSize(13f);
            data.setValueTextColor(Color.DKGRAY);
        }
        int open=databaseHandler.getAIStatusCount("Open");
        int appointed=databaseHandler.getAIStatusCount("Appointed");
        int notvisited=databaseHandler.getAIStatusCount("Not Visited");
        int reassign=databaseHandler.getAIStatusCount("Reassign");
        SharedPreference.saveInt(getApplicationContext(),"open",open);
        SharedPreference.saveInt(getApplicationContext(),"appointed",appointed);
        SharedPreference.saveInt(getApplicationContext(),"notvisited",notvisited);
        SharedPreference.saveInt(getApplicationContext(),"reassign",reassign);

        // Built when any of the four status counts is nonzero, using the same skip-zero,
        // size-as-index pattern as the first pie.
        if(!(SharedPreference.getInt(getApplicationContext(),"open") == 0 && SharedPreference.getInt(getApplicationContext(),"appointed") == 0 && SharedPreference.getInt(getApplicationContext(),"notvisited")  == 0 && SharedPreference.getInt(getApplicationContext(),"reassign")  == 0 )) {

            if(SharedPreference.getInt(getApplicationContext(),"open") != 0)
            {
                // Each status gets its slice position as x index, so the listener below finds
                // the status label at that position in xVals2.
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(),"open"), xVals2.size()));
                xVals2.add("Open");
            }
            if(SharedPreference.getInt(getApplicationContext(),"appointed") != 0)
            {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(),"appointed"), xVals2.size()));
                xVals2.add("Appointed");

            }
            if(SharedPreference.getInt(getApplicationContext(),"notvisited") != 0)
            {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(),"notvisited"), xVals2.size()));
                xVals2.add("Not Visited");
            }
            if(SharedPreference.getInt(getApplicationContext(),"reassign") != 0)
            {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(),"reassign"), xVals2.size()));
                xVals2.add("Re assign");
            }

            pieChart2.setDrawSliceText(false);


            PieDataSet dataSet2 = new PieDataSet(yvalues2, "Status");
            PieData data2 = new PieData(xVals2, dataSet2);
            Log.d("chart1", "" + xVals2.size() + yvalues2.size());
            data2.setValueFormatter(new ValueFormater());
            pieChart2.setData(data2);
            pieChart2.setDescription("Count of each Status");
            pieChart2.setDrawHoleEnabled(true);
            pieChart2.setTransparentCircleRadius(30f);
            pieChart2.setHoleRadius(30f);

            dataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
            data2.setValueTextSize(13f);
            data2.setValueTextColor(Color.DKGRAY);

            // The slice label picks the screen: Open and Re assign open AIAppointmentActivity,
            // while Appointed and Not Visited open AITreatTabsActivity.
            pieChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
                    // The callback can pass a null entry, so it returns before the x index is
                    // read.
                    if (entry == null)
                        return;

                    Log.i("VAL SELECTED",
                            "Value: " + entry.getVal() + ", xIndex: "
                                    + entry.getXIndex()
                                    + ", DataSet index: " + dataSetIndex);

                    // Routing depends on the label at the entry's x index, which is the slice's
                    // position in xVals2.
                    if("Open".equals(xVals2.get(entry.getXIndex()))) //Open
                    {
                        Intent i = new Intent(getApplicationContext(), AIAppointmentActivity.class);
                        startActivity(i);
                    }
                    else if("Appointed".equals(xVals2.get(entry.getXIndex()))) //Appointed
                    {
                        Intent i = new Intent(getApplicationContext(), AITreatTabsActivity.class);
                        startActivity(i);
                    }

                    else if("Not Visited".equals(xVals2.get(entry.getXIndex()))) //Not Visited
                    {
                        Intent i = new Intent(getApplicationContext(), AITreatTabsActivity.class);
                        startActivity(i);
                    }
                    else if("Re assign".equals(xVals2.get(entry.getXIndex()))) //Re Assign
                    {
                        Intent i = new Intent(getApplicationContext(), AIAppointmentActivity.class);
                        startActivity(i);
                    }

                }

                @Override
                public void onNothingSelected() {

                }
            });
        }

    }
    /**
     * Compares the given class's name with each running service's component class name and returns
     * true at the first match; Integer.MAX_VALUE asks for the full list rather than a capped
     * number.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.d("My service", "Running : " + serviceClass);
                return true;
            }
        }
        Log.d("My service", " Not Running: " + serviceClass);
        return false;
    }
    /**
     * Shows the dialog only if it exists and is not already up, so repeated calls don't stack.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so calling it after onPause has already dismissed the
     * dialog does nothing.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Fetches the complete dashboard from the server and, on success, fills the bar chart and the
     * first pie. It first swaps in new empty lists for the server pie and the bars so the
     * callbacks fill fresh ones; the request then runs asynchronously, and this method returns
     * before any chart changes.
     */
    public void getDataBoard() {
        xValsDash=new ArrayList<>();
        yvaluesDash =new ArrayList<>();
        valueSet1 = new ArrayList<BarEntry>();
        valueSet2 = new ArrayList<BarEntry>();
        labels = new ArrayList<String>();
        showProgressDialog();
        // The URL is the stored Complete Dashboard API URL with the ALL filter suffix appended
        // as-is; no separator is added.
        String url = databaseHandler.getApiDetails("Complete Dashboard").getApiUrl() + "ALL&Block=ALL&Staff=ALL";
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing, so a parse failure still leaves the screen
                // usable.
                hideProgressDialog();

                try {
                    Log.d("response", "" + response);
                    JSONObject jObj = new JSONObject(response);
                    JSONArray jObj1 = jObj.getJSONArray("Message");
                    // Every Message element must have an integer StatusCode; getInt throws on a
                    // missing or non-numeric one, and the catch then skips every chart update
                    // below.
                    for (int i = 0; i < jObj1.length(); i++) {
                        JSONObject usrObj = jObj1.getJSONObject(i);

                        int statusCode = usrObj.getInt("StatusCode");
                    }

                    // A missing HourlyDashboard or TodayTicketsVsUnattempted array also throws,
                    // and both charts are set only after all parsing, so neither changes unless
                    // the whole response has the expected shape.
                    JSONArray dashboard = jObj.getJSONArray("HourlyDashboard");

                    for (int i = 0; i < dashboard.length(); i++) {
                        JSONObject obj = dashboard.getJSONObject(i);

                        status=obj.getString("Status");
                        count=obj.getInt("Count");

                       // Each row's position becomes the entry's x index, so the toast listener
                       // finds its label in xValsDash: rows Open 4 and Appointed 1 give entries
                       // (4, 0) and (1, 1).
                       yvaluesDash.add(new Entry(count, i));
                        xValsDash.add(status);

                    }

                    JSONArray tickets = jObj.getJSONArray("TodayTicketsVsUnattempted");

                    for (int j = 0; j < tickets.length(); j++) {
                        JSONObject ticketObj = tickets.getJSONObject(j);

                        String doctorName = ticketObj.getString("DoctorName");
                        int totalTickets = ticketObj.getInt("TotalTickets");
                        int unattempted = ticketObj.getInt("Unattempted");
                        // FollowUp must be present in every row, because getString throws without
                        // it.
                        String followUp=ticketObj.getString("FollowUp");
                        // Total and unattempted values share the x index j, so they are drawn as a
                        // pair of bars under labels[j]: a doctor with 10 total and 3 unattempted
                        // gets bars of 10 and 3 in the same slot.
                        BarEntry v1e1 = new BarEntry(totalTickets, j);
                        valueSet1.add(v1e1);

                        BarEntry v1e2 = new BarEntry(unattempted, j);
                        valueSet2.add(v1e2);
                        labels.add(doctorName);

                    }
                    // Green marks totals and red marks unattempted tickets; the set labels appear
                    // in the legend.
                    BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Total Tickets");
                    barDataSet1.setColor(Color.rgb(0, 155, 0));
                    BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Unattempted Tickets");
                    barDataSet2.setColor(Color.rgb(255, 0, 0));
                    dataSets.add(barDataSet1);
                    dataSets.add(barDataSet2);

                    // BarData pairs the doctor labels with both sets before the chart is redrawn
                    // with the new data.
                    BarData data = new BarData(labels, dataSets);
                    barChart.setData(data);
                    barChart.invalidate();
                    barChart.notifyDataSetChanged();
                    Log.d("chart1", "" + yvaluesDash + xValsDash);

                    // From here, the first pie's local ticket data is replaced by the server's
                    // status rows, drawn without the hole and with smaller value text.
                    pieChart.setDrawSliceText(false);

                    PieDataSet dataSet = new PieDataSet(yvaluesDash, "");
                    PieData data1 = new PieData(xValsDash, dataSet);
                    Log.d("chart1", "" + xValsDash.size() + yvaluesDash.size());
                    data1.setValueFormatter(new ValueFormater());
                    pieChart.setData(data1);
                    pieChart.setDescription("Count of each Status");
                    pieChart.setDrawHoleEnabled(false);
                    pieChart.setTransparentCircleRadius(50f);
                    pieChart.setHoleRadius(30f);

                    dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                    data1.setValueTextSize(10f);
                    data1.setValueTextColor(Color.DKGRAY);
                    // notifyDataSetChanged makes the chart recompute from the new data, and
                    // invalidate redraws it.
                    pieChart.notifyDataSetChanged();
                    pieChart.invalidate();
                    // This listener replaces any earlier one on the first pie and shows the tapped
                    // slice as label-value, for example Open-4.0 for the row Open 4.
                    pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
                            if (entry == null)
                                return;

                            Log.i("VAL SELECTED",
                                    "Value: " + entry.getVal() + ", xIndex: "
                                            + entry.getXIndex()
                                            + ", DataSet index: " + dataSetIndex);

                            Toast.makeText(getApplicationContext(), xValsDash.get(entry.getXIndex()) + "-" + entry.getVal(), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

                } catch(JSONException e){
                    // A parse failure is only printed; the charts keep whatever they showed
                    // before.
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The dialog is hidden for every error type, so the non-cancelable spinner never
                // stays up after a failure.
                hideProgressDialog();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse networkResponse=error.networkResponse;

                // TimeoutError and NoConnectionError are tested before NetworkError because
                // Volley's NoConnectionError is a subclass of NetworkError and would otherwise
                // fall into that branch; every branch only logs.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout","Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror","Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    // For a server error the body is decoded with the charset from the response
                    // headers, falling back to utf-8, and then parsed as JSON; decoding and parse
                    // failures are caught and printed, so the log line below still runs.
                    String jsonError = null;
                    try {
                        jsonError = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

                        JSONObject obj = new JSONObject(jsonError);

                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }

                    Log.i("servererror","Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror","Error: " + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("parseerror","Error: " + error.getMessage());
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };
        // The first attempt times out at 50000 ms, with Volley's default retry count of one and
        // backoff multiplier of 1, so the retry waits up to 100000 ms and the whole call can take
        // about 150 seconds.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is queued under tag_string_req; Volley's default delivery runs the callbacks
        // on the main thread, which lets them update the charts directly.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog does not outlive the visible activity; the request
        // keeps running, and when its callback later hides the dialog it finds nothing showing.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

}
