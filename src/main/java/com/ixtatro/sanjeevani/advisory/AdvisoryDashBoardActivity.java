/*
 * Shows two pie charts of advisory ticket counts: one by level (L1, L2, L3) and one by status
 * (Open, Appointed, Closed). A tap on a status slice opens the matching ticket screen. onCreate
 * sets the layout and back button and opens a DatabaseHandler, then builds both charts in
 * initializePicharts. Each count is read from the database, written to SharedPreference and read
 * back from there to make the slices. A zero count gets no slice, and a chart whose three counts
 * are all zero gets no data.
 */
package com.ixtatro.sanjeevani.advisory;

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
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ValueFormater;

import java.util.ArrayList;
import java.util.Arrays;

public class AdvisoryDashBoardActivity extends BaseActivity {
    private static final String TAG = AdvisoryDashBoardActivity.class.getSimpleName();
    private PieChart pieChart;
    private PieChart pieChart2;
    /**
     * Labels and entries are parallel lists: an entry's x-index is the position of its label in
     * the matching label list. They are fields, filled once per onCreate and kept for the life of
     * the activity.
     */
    private ArrayList<String> xVals = new ArrayList<String>();
    private ArrayList<String> xVals2 = new ArrayList<String>();
    private ArrayList<Entry> yvalues = new ArrayList<>();
    private ArrayList<Entry> yvalues2 = new ArrayList<>();
    private DatabaseHandler databaseHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(AdvisoryDashBoardActivity.this);
        setContentView(R.layout.activity_ad);
        setBackButton();

        databaseHandler = new DatabaseHandler(getApplicationContext());
        // This needs databaseHandler, so it must run after the handler is created.
        initializePicharts();

    }

    private void initializePicharts() {

        pieChart = (PieChart) findViewById(R.id.piechart);
        // Slices show raw counts rather than percentages, formatted below by ValueFormater.
        pieChart.setUsePercentValues(false);
        // Both axes animate over 1500 ms.
        pieChart.animateXY(1500, 1500);

        pieChart2 = (PieChart) findViewById(R.id.piechart1);
        pieChart2.setUsePercentValues(false);
        pieChart2.animateXY(1500, 1500);

        // These are the counts for the level labels L1, L2 and L3.
        int openTicketsCount = databaseHandler.getAdTicketCount("L1");
        int closedTicketsCount = databaseHandler.getAdTicketCount("L2");
        int appointedTicketsCount = databaseHandler.getAdTicketCount("L3");

        Log.d(TAG, "open tickets count : " + openTicketsCount + "\n" +
                "Appointed tickets counts : " + closedTicketsCount + "\n" +
                "Closed tickets count : " + appointedTicketsCount);

        // The counts are stored under AdL1, AdL2 and AdL3. The slices below are built from these
        // stored values, not from the locals.
        SharedPreference.saveInt(getApplicationContext(), "AdL1", openTicketsCount);
        SharedPreference.saveInt(getApplicationContext(), "AdL2", closedTicketsCount);
        SharedPreference.saveInt(getApplicationContext(), "AdL3", appointedTicketsCount);

        // When all three counts are zero, this block is skipped. The first chart then never
        // receives a data set.
        if(openTicketsCount != 0 || closedTicketsCount!=0 || appointedTicketsCount!=0) {

            if (SharedPreference.getInt(getApplicationContext(), "AdL1") != 0) {
                // Only a non-zero count becomes a slice, and xVals.size() is read before the label
                // is added, so x-indexes stay contiguous. Example: L1 = 0, L2 = 4 and L3 = 2 give
                // entry (4, index 0) labelled L2 and entry (2, index 1) labelled L3.
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "AdL1"), xVals.size()));
                xVals.add("L1");
            }

            if (SharedPreference.getInt(getApplicationContext(), "AdL2") != 0) {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "AdL2"), xVals.size()));
                xVals.add("L2");
            }

            if (SharedPreference.getInt(getApplicationContext(), "AdL3") != 0) {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "AdL3"), xVals.size()));
                xVals.add("L3");
            }



        // No label text is drawn on the slices; the legend names them from the labels.
        pieChart.setDrawSliceText(false);

        PieDataSet dataSet = new PieDataSet(yvalues, "Level");

        // PieData pairs each entry with the label at its x-index in xVals.
        PieData data = new PieData(xVals, dataSet);
        Log.d("chart1", xVals.size() + ""+yvalues.size() );
        data.setValueFormatter(new ValueFormater());
        pieChart.setData(data);
        pieChart.setDescription("Count of each tickets");
        pieChart.setDrawHoleEnabled(true);
        // Both radii are percentages of the chart radius. With equal values, the translucent ring
        // around the hole has no visible width.
        pieChart.setTransparentCircleRadius(30);
        pieChart.setHoleRadius(30);

            // The level chart and the status chart use different palettes, so their slices are
            // told apart by colour.
            dataSet.setColors(ColorTemplate.JOYFUL_COLORS);

        data.setValueTextSize(13f);
        data.setValueTextColor(Color.DKGRAY);

        }


        // These are the status counts for Open, Appointed and Closed. They are stored under
        // AdOpen, AdAppointed and AdClosed and used in the same way as the level counts.
        int openTicketsStatusCount = databaseHandler.getAdTicketStatusCount("Open");
        int closedTicketsStatusCount = databaseHandler.getAdTicketStatusCount("Appointed");
        int appointedTicketsStatusCount = databaseHandler.getAdTicketStatusCount("Closed");

        Log.d(TAG, "open tickets status count : " + openTicketsStatusCount + "\n" +
                "Appointed tickets status counts : " + closedTicketsStatusCount + "\n" +
                "Closed tickets status count : " + appointedTicketsStatusCount);

        SharedPreference.saveInt(getApplicationContext(), "AdOpen", openTicketsStatusCount);
        SharedPreference.saveInt(getApplicationContext(), "AdAppointed", closedTicketsStatusCount);
        SharedPreference.saveInt(getApplicationContext(), "AdClosed", appointedTicketsStatusCount);

        // The status chart's data and its tap listener are set only when at least one status count
        // is non-zero.
        if(openTicketsStatusCount != 0 || closedTicketsStatusCount!=0 || appointedTicketsStatusCount!=0) {

            if (SharedPreference.getInt(getApplicationContext(), "AdOpen") != 0) {
                // The x-index is the slice position, which is what a tap selects; the listener
                // maps it back to the status through the slice's label.
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "AdOpen"), xVals2.size()));
                xVals2.add("Open");
            }

            if (SharedPreference.getInt(getApplicationContext(), "AdAppointed") != 0) {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "AdAppointed"), xVals2.size()));
                xVals2.add("Appointed");
            }

            if (SharedPreference.getInt(getApplicationContext(), "AdClosed") != 0) {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "AdClosed"), xVals2.size()));
                xVals2.add("Closed");
            }



        pieChart2.setDrawSliceText(false);

        PieDataSet dataSet2 = new PieDataSet(yvalues2, "Status");

        PieData data2 = new PieData(xVals2, dataSet2);
        Log.d("chart1", xVals2.size() + ""+yvalues2.size() );
        data2.setValueFormatter(new ValueFormater());
        pieChart2.setData(data2);
        pieChart2.setDescription("Count of each Status");
        pieChart2.setDrawHoleEnabled(true);
        pieChart2.setTransparentCircleRadius(30);
        pieChart2.setHoleRadius(30);

        dataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        data2.setValueTextSize(13f);
        data2.setValueTextColor(Color.DKGRAY);

            // Tapping a status slice opens the matching ticket list
            pieChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    // A null entry gives no slice to map, so nothing is opened.
                    if (e == null)
                        return;

                    Log.i("VAL SELECTED",
                            "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                                    + ", DataSet index: " + dataSetIndex);

                    // The slice's label gives its status: 0 (Open) opens AdvisoryAppointmentActivity,
                    // while 1 and 2 (Appointed, Closed) open AdvisoryClosureActivity. Index 3 is
                    // never produced by the entries above.
                    int status = Arrays.asList("Open", "Appointed", "Closed").indexOf(xVals2.get(e.getXIndex()));
                    // Example: Open = 0, Appointed = 3 and Closed = 5 give labels [Appointed,
                    // Closed]. A tap on x-index 0 finds Appointed, which is status 1, and opens
                    // AdvisoryClosureActivity.
                    if (status == 0) {
                        // Each intent only names the target class and carries no extras.
                        Intent intent = new Intent(AdvisoryDashBoardActivity.this.getApplicationContext(),
                                AdvisoryAppointmentActivity.class);
                        startActivity(intent);
                    } else if (status == 1) {
                        Intent intent = new Intent(AdvisoryDashBoardActivity.this.getApplicationContext(),
                                AdvisoryClosureActivity.class);
                        startActivity(intent);
                    } else if (status == 2) {
                        Intent intent = new Intent(AdvisoryDashBoardActivity.this.getApplicationContext(),
                                AdvisoryClosureActivity.class);
                        startActivity(intent);
                    } else if (status == 3) {
                        Intent intent = new Intent(AdvisoryDashBoardActivity.this.getApplicationContext(),
                                AdvisoryAppointmentActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });


        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then AppUtils.callHomeScreen is called with this
        // activity.
        super.onBackPressed();
        AppUtils.callHomeScreen(AdvisoryDashBoardActivity.this);
    }
}
