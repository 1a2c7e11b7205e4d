/*
 * Shows two pie charts of AI ticket counts by status, starts two background services if they are
 * not already running, and opens a follow-up screen when a slice is tapped. onCreate reads four
 * counts per chart from DatabaseHandler, saves each in SharedPreference under its own key, then
 * reads the saved values back to build the chart entries. Labels (xVals, xVals2) and entries
 * (yvalues, yvalues2) are filled in step: each entry's x index is the size of its label list just
 * before its label is appended. One selection listener serves both charts and turns the tapped
 * slice back into its label to pick the screen.
 */
package com.ixtatro.sanjeevani.ai;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.service.BackUpDBService;
import com.ixtatro.sanjeevani.service.BackgroundTktInsert;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ValueFormater;

import java.util.ArrayList;
import java.util.Arrays;

public class AIDashBoard extends BaseActivity {
    /**
     * pieChart shows the counts from getAICount and pieChart2 the counts from getAIStatusCount.
     */
    PieChart pieChart, pieChart2;
    /**
     * The label and entry lists fill in pairs: position n in xVals names the entry in yvalues
     * whose x index is n, and xVals2 pairs with yvalues2 the same way.
     */
    ArrayList<String> xVals = new ArrayList<String>();
    ArrayList<String> xVals2 = new ArrayList<String>();
    ArrayList<Entry> yvalues = new ArrayList<Entry>();
    ArrayList<Entry> yvalues2 = new ArrayList<Entry>();
    DatabaseHandler databaseHandler;

    private String TAG = AIDashBoard.class.getSimpleName();

    String active = "1";

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from starting the login tracker is caught and dropped, so the screen still
        // resumes.
        try {
            AppUtils.startLoginTracker(AIDashBoard.this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so any theme it sets is already in place when the
        // layout is inflated.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ai);
        setBackButton();

        databaseHandler = new DatabaseHandler(getApplicationContext());
        pieChart = ( PieChart ) findViewById(R.id.piechart);
        pieChart.setUsePercentValues(false);
        // Both charts animate along X and Y over 1500 ms each.
        pieChart.animateXY(1500, 1500);

        pieChart2 = ( PieChart ) findViewById(R.id.piechart1);
        pieChart2.setUsePercentValues(false);
        pieChart2.animateXY(1500, 1500);

//for background service start
        if (!isMyServiceRunning(BackgroundTktInsert.class)) {
            Intent i = new Intent(this, BackgroundTktInsert.class);
            startService(i);
        }
        if (!isMyServiceRunning(BackUpDBService.class)) {
            Intent i = new Intent(this, BackUpDBService.class);
            startService(i);
        }
////////to get ticket counts from db

        int openCount = databaseHandler.getAICount("Open");
        int appointedCount = databaseHandler.getAICount("Appointed");
        int notVisitedCount = databaseHandler.getAICount("Not Visited");
        int reassignCount = databaseHandler.getAICount("Reassign");


        // The counts are written under the "...tkts" keys and read back in the checks below. The
        // chart is built from the read-back values, not from these locals.
        SharedPreference.saveInt(getApplicationContext(), "opentkts", openCount);
        SharedPreference.saveInt(getApplicationContext(), "appointedtkts", appointedCount);
        SharedPreference.saveInt(getApplicationContext(), "notvisitedtkts", notVisitedCount);
        SharedPreference.saveInt(getApplicationContext(), "reassigntkts", reassignCount);

        // The chart gets data only if at least one count is non-zero. When all four are zero,
        // pieChart gets no data at all.
        if(SharedPreference.getInt(getApplicationContext(), "opentkts")!=0 || SharedPreference.getInt(getApplicationContext(), "appointedtkts")!=0 || SharedPreference.getInt(getApplicationContext(), "notvisitedtkts")!=0 || SharedPreference.getInt(getApplicationContext(), "reassigntkts")!=0) {
            // Zero counts get no slice, so indexes shift. For example, with Open=0, Appointed=5,
            // Not Visited=2 and Reassign=0, the entries are (5, index 0) labelled Appointed and
            // (2, index 1) labelled Not Visited.
            if (SharedPreference.getInt(getApplicationContext(), "opentkts") != 0) {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "opentkts"), xVals.size()));
                xVals.add("Open");
            }

            if (SharedPreference.getInt(getApplicationContext(), "appointedtkts") != 0) {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "appointedtkts"), xVals.size()));
                xVals.add("Appointed");
            }

            if (SharedPreference.getInt(getApplicationContext(), "notvisitedtkts") != 0) {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "notvisitedtkts"), xVals.size()));
                xVals.add("Not Visited");
            }

            if (SharedPreference.getInt(getApplicationContext(), "reassigntkts") != 0) {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "reassigntkts"), xVals.size()));
                xVals.add("Re assign");
            }

            pieChart.setDrawSliceText(false);


            // PieData pairs xVals with the data set by x index, so both lists must keep the same
            // length and order.
            PieDataSet dataSet = new PieDataSet(yvalues, "Tickets");
            PieData data = new PieData(xVals, dataSet);
            Log.d("chart1", "" + xVals.size() + yvalues.size());
            data.setValueFormatter(new ValueFormater());
            pieChart.setData(data);

            pieChart.setDescription("Count of each tickets");
            // The hole and the transparent ring around it both use a radius of 30 percent of the
            // chart.
            pieChart.setDrawHoleEnabled(true);
            pieChart.setTransparentCircleRadius(30f);
            pieChart.setHoleRadius(30f);

            dataSet.setColors(ColorTemplate.JOYFUL_COLORS);


            data.setValueTextSize(13f);
            data.setValueTextColor(Color.DKGRAY);
        }

        /////// to get status counts from db
        int openStatusCount = databaseHandler.getAIStatusCount("Open");
        int appointedStatusCount = databaseHandler.getAIStatusCount("Appointed");
        int notVisitedStatusCount = databaseHandler.getAIStatusCount("Not Visited");
        int reassignStatusCount = databaseHandler.getAIStatusCount("Reassign");

        SharedPreference.saveInt(getApplicationContext(), "open", openStatusCount);
        SharedPreference.saveInt(getApplicationContext(), "appointed", appointedStatusCount);
        SharedPreference.saveInt(getApplicationContext(), "notvisited", notVisitedStatusCount);
        SharedPreference.saveInt(getApplicationContext(), "reassign", reassignStatusCount);
        // This uses the same rule as the first chart: data is set only if at least one of the four
        // status counts is non-zero.
        if(SharedPreference.getInt(getApplicationContext(), "open")!=0 || SharedPreference.getInt(getApplicationContext(), "appointed")!=0||SharedPreference.getInt(getApplicationContext(), "notvisited")!=0|| SharedPreference.getInt(getApplicationContext(), "reassign")!=0) {
            if (SharedPreference.getInt(getApplicationContext(), "open") != 0) {
                // The second argument is the slice's place, which a tap selects. The selection
                // listener below maps the slice's label to a screen.
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "open"), xVals2.size()));
                xVals2.add("Open");
            }
            if (SharedPreference.getInt(getApplicationContext(), "appointed") != 0) {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "appointed"), xVals2.size()));
                xVals2.add("Appointed");
            }
            if (SharedPreference.getInt(getApplicationContext(), "notvisited") != 0) {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "notvisited"), xVals2.size()));
                xVals2.add("Not Visited");
            }
            if (SharedPreference.getInt(getApplicationContext(), "reassign") != 0) {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "reassign"), xVals2.size()));
                xVals2.add("Re assign");
            }

            pieChart2.setDrawSliceText(false);


            PieDataSet dataSet = new PieDataSet(yvalues2, "Status");
            PieData data = new PieData(xVals2, dataSet);
            Log.d("chart1", "" + xVals2.size() + yvalues2.size());
            data.setValueFormatter(new ValueFormater());
            pieChart2.setData(data);

            pieChart2.setDescription("Count of each Status");
            pieChart2.setDrawHoleEnabled(true);
            pieChart2.setTransparentCircleRadius(30f);
            pieChart2.setHoleRadius(30f);

            // A different palette from the first chart keeps the two charts apart visually.
            dataSet.setColors(ColorTemplate.COLORFUL_COLORS);


            data.setValueTextSize(13f);
            data.setValueTextColor(Color.DKGRAY);
            // The listener is built only inside this block. If all four status counts are zero,
            // neither chart gets a tap listener, even when the first chart has slices.
            OnChartValueSelectedListener openList = new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected( Entry e , int dataSetIndex , Highlight h ) {
                    // A null entry ends the handler without opening any screen.
                    if (e == null)
                        return;
                    Log.i("VAL SELECTED",
                            "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                                    + ", DataSet index: " + dataSetIndex);


                    // Open (0) and Reassign (3) open AIAppointmentActivity. Appointed (1) and Not
                    // Visited (2) open AITreatTabsActivity. Both pies take this listener; the
                    // tapped slice's label, in its own pie, gives the status.
                    String label = (yvalues.contains(e) ? xVals : xVals2).get(e.getXIndex());
                    // indexOf returns -1 for a label not in this list, and -1 matches none of the
                    // branches, so nothing opens. The order of this list must match the branch
                    // numbers 0 to 3.
                    int status = Arrays.asList("Open", "Appointed", "Not Visited", "Re assign").indexOf(label);
                    if (status == 0) {
                        Intent i = new Intent(getApplicationContext(), AIAppointmentActivity.class);
                        startActivity(i);
                    } else if (status == 1) {
                        Intent i = new Intent(getApplicationContext(), AITreatTabsActivity.class);
                        startActivity(i);
                    } else if (status == 2) {
                        Intent i = new Intent(getApplicationContext(), AITreatTabsActivity.class);
                        startActivity(i);
                    } else if (status == 3) {
                        Intent i = new Intent(getApplicationContext(), AIAppointmentActivity.class);
                        startActivity(i);
                    }
                }


                @Override
                public void onNothingSelected() {

                }
            };
            // The same listener instance is attached to both charts.
            pieChart2.setOnChartValueSelectedListener(openList);
            pieChart.setOnChartValueSelectedListener(openList);
        }


    }


    /**
     * Walks every running service the ActivityManager reports (Integer.MAX_VALUE removes the count
     * limit) and compares fully qualified class names. Returns true on the first match and false
     * if none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.d("My service", "Running");
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {

        // The default back handling runs first, then callHomeScreen is called with this activity.
        super.onBackPressed();
        AppUtils.callHomeScreen(AIDashBoard.this);

    }

}
