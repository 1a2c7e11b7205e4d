/*
 * Home screen of the treatment module. It draws pie and bar charts of ticket counts, downloads
 * master and ticket data from a server into the local DatabaseHandler, and turns formatted SMS
 * inbox messages into local treatment, AI and advisory tickets. onCreate picks the path from the
 * saved role: supervisory roles get the server-wide dashboard through getDataBoard; other roles
 * get level and status pies that setDataToPiCharts draws from counts cached in SharedPreference.
 * Volley callbacks run back on this activity and write through the shared databaseHandler, which
 * onDestroy closes. Both request methods share pDialog, so it must exist before showProgressDialog
 * runs.
 */
package com.ixtatro.sanjeevani.treatment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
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
import com.android.volley.RetryPolicy;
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
import com.ixtatro.sanjeevani.advisory.AdvisoryDashBoardActivity;
import com.ixtatro.sanjeevani.ai.AIDashBoard;
import com.ixtatro.sanjeevani.ai.AITickets;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.Breed;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.io.SMSData;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Species;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.io.Village;
import com.ixtatro.sanjeevani.io.Wastage;
import com.ixtatro.sanjeevani.service.BackUpDBService;
import com.ixtatro.sanjeevani.service.BackgroundTktInsert;
import com.ixtatro.sanjeevani.service.LocationService;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;
import com.ixtatro.sanjeevani.utils.ValueFormater;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Implements LocationService.Callbacks so that, once mConnection has registered this activity with
 * a bound LocationService, the service can call updateUI on it.
 */
public class MainActivity extends BaseActivity implements LocationService.Callbacks {

    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Shared spinner for getData and getDataBoard. onCreate creates it only on the
     * supervisory-role branch and on the cached-login branch, and onPause and onStop set it back
     * to null, so a request may find it null.
     */
    ProgressDialog pDialog = null;
    /**
     * Scratch values for the HourlyDashboard row that getDataBoard is reading; after the loop they
     * keep the last row's status and count.
     */
    String status;
    int count;
    /**
     * Labels of the level pie built by setDataToPiCharts. A label's position equals the x index of
     * its entry in yvalues, and the tap handler relies on this to map a tapped slice back to its
     * level.
     */
    ArrayList<String> xVals = new ArrayList<>();
    /**
     * Labels and entries of the status pie that getDataBoard draws on pieChart; getDataBoard
     * replaces both lists with new ones each time it runs.
     */
    ArrayList<String> xValsDash = new ArrayList<>();
    /**
     * Labels of the status pie on pieChart2, kept in step with yvalues2 the same way xVals is kept
     * in step with yvalues.
     */
    ArrayList<String> xVals2 = new ArrayList<>();
    ArrayList<Entry> yvaluesDash = new ArrayList<Entry>();
    ArrayList<Entry> yvalues = new ArrayList<Entry>();
    ArrayList<Entry> yvalues2 = new ArrayList<Entry>();
    /**
     * Scratch fields for the ticket being rebuilt from one SMS in MessageChecker. Each ticket
     * branch sets the fields it uses back to null before parsing, so a segment missing from one
     * message cannot carry over a value from the message before it.
     */
    String ticketID, villageID, totalCattles, levelName, doctorid, doctorname, dtat;
    String atat, advisoryType, cDate, farmerName, villageName, speciesID, speciesName, diseaseID, diseaseName, breedName;
    /**
     * The three OTP fields are separate so each ticket kind in MessageChecker keeps its own value:
     * otp for TKT, otpAI for AITKT, otpAD for ADTKT.
     */
    String mobileNumber, breedID, advisoryId, otp, otpAI, otpAD;

    /**
     * open through reassign are per-status counts and l1 to l3 and sl1 are per-level counts;
     * onCreate fills them and mirrors them in SharedPreference under the same names. sequenceid,
     * sequenceidAI and sequenceidAD hold the sequence number parsed for each SMS ticket kind and
     * are reset to 0 per message.
     */
    int open, appointed, treated, followup, notvisited, reassign, l1, l2, l3, sl1, sequenceid, sequenceidAI, sequenceidAD;
    /**
     * Tag sent with both Volley requests when they are added to AppController's queue.
     */
    private String tag_string_req = "str_req";
    PieChart pieChart, pieChart2;
    HorizontalBarChart barChart;

    /**
     * Bar data sets for barChart. getDataBoard appends its Total and Unattempted sets here; the
     * list itself is created once, together with the activity.
     */
    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
    /**
     * Doctor names for barChart, one per TodayTicketsVsUnattempted row. labels[j] names the bars
     * at x index j in both valueSet1 and valueSet2.
     */
    ArrayList<String> labels = new ArrayList<String>();
    ArrayList<BarEntry> valueSet1 = new ArrayList<>();
    ArrayList<BarEntry> valueSet2 = new ArrayList<>();
    /**
     * Device identifier read by updateIMEINumber or onRequestPermissionsResult; it holds either
     * the telephony device ID or ANDROID_ID.
     */
    String imeinumber;
    String adQuery;
    /**
     * Advisory tickets parsed by getData and written together through addAdTicketsList. The list
     * is created once per activity and each response appends to it.
     */
    List<Ticket> adTicketsList = new ArrayList<>();

    /**
     * Local store for every ticket, master-data and count query in this class; created in onCreate
     * and closed in onDestroy.
     */
    DatabaseHandler databaseHandler;
    LoginDetailsBean loginDetailsBean;
    /**
     * Compared as a float against the version that VersionChecker finds online.
     */
    String currentVersion;

    /**
     * Request codes passed to requestPermissions. Of these, only REQUEST_READ_PHONE_STATE has a
     * case in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 3;
    private static final int PERMISSION_REQUEST_CODE = 2;
    private static final int REQUEST_READ_PHONE_STATE = 0;
    /**
     * Static reference to the most recently created instance. MessageChecker uses it, rather than
     * this, for the content resolver and for managing the cursor.
     */
    static MainActivity mActivity;

    /**
     * Wires up charts and services, then fills the dashboard by one of three paths. Supervisory
     * roles load the server dashboard. A pending "login" flag draws the pies from counts already
     * saved in SharedPreference and then clears the flag. Otherwise the counts are recomputed from
     * the local database, saved, and drawn. Finally it may hand over to the AI or advisory
     * dashboard, and it reads the device identifier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_main);

        // Publishes this instance for MessageChecker, which reaches the SMS inbox through
        // mActivity.
        mActivity = this;

        AppUtils.updateLoginStatus(this);

        setBackButton();

        databaseHandler = new DatabaseHandler(getApplicationContext());

        // doctorid is appended to the master-data URL in getData, so it has to be read before any
        // getData call.
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");
        doctorname = SharedPreference.getString(getApplicationContext(), "doctorname");

        Log.d("Role", "" + SharedPreference.getString(getApplicationContext(), "role"));

        pieChart = (PieChart) findViewById(R.id.piechart);
        pieChart.setUsePercentValues(false);
        // Both axes animate over 1500 ms, giving the same entry animation as pieChart2 below.
        pieChart.animateXY(1500, 1500);

        pieChart2 = (PieChart) findViewById(R.id.piechart1);
        pieChart2.setUsePercentValues(false);

        pieChart2.animateXY(1500, 1500);

        // The backup service is started only when ActivityManager does not list it as running, so
        // launching this screen again does not send a second start to a running service.
        if (!isMyServiceRunning(BackUpDBService.class)) {
            Intent intent = new Intent(MainActivity.this, BackUpDBService.class);
            startService(intent);
        }

        barChart = (HorizontalBarChart) findViewById(R.id.barchart);


        // The role is compared exactly and case-sensitively against four values; any other role
        // takes the per-doctor pie branch below.
        if (SharedPreference.getString(getApplicationContext(), "role").equals("Deputy Director")
                || SharedPreference.getString(getApplicationContext(), "role").equals("Director") ||
                SharedPreference.getString(getApplicationContext(), "role").equals("PS") ||
                SharedPreference.getString(getApplicationContext(), "role").equals("Nodal Officer")) {
            // Supervisory roles see the bar chart in place of the status pie. pieChart is reused
            // here for server-wide status counts instead of levels.
            barChart.setVisibility(View.VISIBLE);
            pieChart2.setVisibility(View.GONE);

            // The dialog is created here because getDataBoard shows it right away.
            pDialog = new ProgressDialog(this, R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            getDataBoard();

        } else {
            barChart.setVisibility(View.GONE);
            pieChart2.setVisibility(View.VISIBLE);

            try {
                // A "login" value means the counts are taken as already saved under the same keys.
                // This pass only reads and draws them, then clears the flag so the next launch
                // recounts from the database.
                if (SharedPreference.getString(getApplicationContext(),
                        "login").equalsIgnoreCase("login")) {
                    pDialog = new ProgressDialog(this, R.style.MyTheme);
                    pDialog.setCancelable(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                    // sl1 is not read on this branch, but setDataToPiCharts reads "sl1" straight
                    // from SharedPreference, so the SL1 slice still appears when that count is
                    // non-zero.
                    l1 = SharedPreference.getInt(getApplicationContext(), "l1");
                    l2 = SharedPreference.getInt(getApplicationContext(), "l2");
                    l3 = SharedPreference.getInt(getApplicationContext(), "l3");

                    Log.d("levels", "" + l1 + l2 + l3);

                    open = SharedPreference.getInt(getApplicationContext(), "open");
                    appointed = SharedPreference.getInt(getApplicationContext(), "appointed");
                    treated = SharedPreference.getInt(getApplicationContext(), "treated");
                    followup = SharedPreference.getInt(getApplicationContext(), "followup");
                    notvisited = SharedPreference.getInt(getApplicationContext(), "notvisited");
                    reassign = SharedPreference.getInt(getApplicationContext(), "reassign");

                    setDataToPiCharts();

                    // Clearing the flag makes the next onCreate take the database branch.
                    SharedPreference.saveString(getApplicationContext(), "login", "");


                } else {
                    try {
                        // BackgroundTktInsert is stopped, its timer halted through the static
                        // BgStopTimerinfo, and the service started again, in that order, before
                        // the counts below are taken.
                        Intent intent = new Intent(MainActivity.this, BackgroundTktInsert.class);
                        stopService(intent);
                        BackgroundTktInsert.BgStopTimerinfo();
                        startService(intent);
                        // Level counts are matched by the labels "SL", "L1", "L2" and "L3"; the
                        // status counts below are matched by status names, spaces included.
                        sl1 = databaseHandler.getLevelCount("SL");
                        l1 = databaseHandler.getLevelCount("L1");
                        l2 = databaseHandler.getLevelCount("L2");
                        l3 = databaseHandler.getLevelCount("L3");

                        Log.d("levels", "" + l1 + l2 + l3);

                        open = databaseHandler.getStatusCount("Open");
                        appointed = databaseHandler.getStatusCount("Appointed");
                        treated = databaseHandler.getStatusCount("Treated");
                        followup = databaseHandler.getStatusCount("Follow Up");
                        notvisited = databaseHandler.getStatusCount("Not Visited");
                        reassign = databaseHandler.getStatusCount("Reassign");

                        // Saved because setDataToPiCharts reads every count from SharedPreference,
                        // not from these fields.
                        SharedPreference.saveInt(getApplicationContext(), "sl1", sl1);
                        SharedPreference.saveInt(getApplicationContext(), "l1", l1);
                        SharedPreference.saveInt(getApplicationContext(), "l2", l2);
                        SharedPreference.saveInt(getApplicationContext(), "l3", l3);

                        SharedPreference.saveInt(getApplicationContext(), "open", open);
                        SharedPreference.saveInt(getApplicationContext(), "appointed", appointed);
                        SharedPreference.saveInt(getApplicationContext(), "treated", treated);
                        SharedPreference.saveInt(getApplicationContext(), "followup", followup);
                        SharedPreference.saveInt(getApplicationContext(), "notvisited", notvisited);
                        SharedPreference.saveInt(getApplicationContext(), "reassign", reassign);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {

                        // Drawn in finally so the pies still appear, from whatever values are
                        // already saved, even when a count query or the service restart throws.
                        setDataToPiCharts();
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the treatment dashboard flag is off, the AI dashboard wins over the advisory one;
        // with all of them off nothing is started and this screen stays.
        if (!treatment_dashboard && ai_dashboard) {

            Intent intent = new Intent(MainActivity.this, AIDashBoard.class);
            startActivity(intent);
        } else if (!treatment_dashboard && ad_dashboard) {
            Intent intent = new Intent(MainActivity.this, AdvisoryDashBoardActivity.class);
            startActivity(intent);
        }

        // Here it may only request the phone-state permission; the identifier is then read and
        // saved in onRequestPermissionsResult.
        updateIMEINumber();


    }

    /**
     * Shows the progress dialog if it is not already showing.
     */
    private void showProgressDialog() {
        // Expects pDialog to be non-null; only the hide path checks for null.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses the progress dialog if it is showing.
     */
    private void hideProgressDialog() {
        // The null check matters because onPause and onStop set pDialog to null, and a Volley
        // response can arrive after the screen has left.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Downloads master and ticket data for doctorid and writes it into databaseHandler. Sections
     * are read in a fixed order: TicketDetailsTreat, TicketDetailsAI, MedicineMasterDetailsData,
     * BreedStockDetails, TicketDetailsAD. getJSONArray throws when a section is missing, so the
     * single JSONException handler skips every later section, while rows written from earlier
     * sections stay.
     */
    public void getData() {

        showProgressDialog();

        // The doctor ID is appended as it is, so the stored URL must end right where the ID
        // belongs.
        String url = databaseHandler.getApiDetails("MasterDataDetails").getApiUrl() + doctorid;
        AppUtils.trustEveryone();
        final StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        hideProgressDialog();

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray jsonArray = object.getJSONArray("Message");

                            for (int i = 0; i < jsonArray.length(); i++) {

                            }

                            JSONArray jsonArray1 = object.getJSONArray("TicketDetailsTreat");
                            for (int j = 0; j < jsonArray1.length(); j++) {

                                // One Ticket serves as scratch for a whole element. Each nested
                                // loop below overwrites the same fields, so after a loop the
                                // ticket holds only the last element's values, and those are what
                                // mTick receives.
                                Ticket ticket = new Ticket();

                                JSONObject jsonObject = jsonArray1.getJSONObject(j);

                                ticket.setTicketID(jsonObject.getString("TicketID"));
                                ticket.setFarmerID(jsonObject.getString("FarmerID"));
                                ticket.setFarmerName(jsonObject.getString("FarmerName"));
                                ticket.setJMFID(jsonObject.getString("JMFID"));
                                ticket.setMobileNumber(jsonObject.getString("MobileNumber"));
                                ticket.setLevelName(jsonObject.getString("LevelType"));
                                ticket.setComplaintDate(jsonObject.getString("ComplaintDate"));
                                ticket.setAppointedate(jsonObject.getString("AppointmentDate"));
                                ticket.setStatusID(jsonObject.getString("Status"));
                                ticket.setStatusName(jsonObject.getString("StatusName"));
                                ticket.setVillageID(jsonObject.getString("VillageID"));
                                ticket.setVillageName(jsonObject.getString("VillageName"));
                                ticket.setDTAT(jsonObject.getString("DTAT"));
                                ticket.setTotalCattles(jsonObject.getString("TotalVaccineCattle"));
                                // optInt gives 0 when SQNO is missing or not numeric, whereas the
                                // getString calls around it throw on a missing key and fail the
                                // rest of the response.
                                ticket.setSequenceID(jsonObject.optInt("SQNO"));
                                ticket.setOtp(jsonObject.getString("OTP"));

                                Log.i("seq", "" + ticket.getSequenceID());
                                if (jsonObject.getString("Latitude") != "" && jsonObject.getString("Longitude") != "") {
                                    ticket.setLatitude(jsonObject.getString("Latitude"));
                                    ticket.setLongitude(jsonObject.getString("Longitude"));
                                } else {
                                    ticket.setLatitude("");
                                    ticket.setLongitude("");
                                }


                                Log.i("jmfidddddddddddddd", "" + ticket.getExpiryDate());

                                Log.i("ticket", ticket.getTicketID() + " " + ticket.getFarmerName() + " " + ticket.getFarmerID() + " " + ticket.getVillageID());


                                // org.json's getString returns JSON null as the text "null", so
                                // this string compare is how a null ticket ID is recognised. Such
                                // rows store nothing, not even their symptoms, diseases or
                                // treatments.
                                if (!ticket.getTicketID().equals("null")) {
                                    JSONArray innerjson = jsonObject.getJSONArray("Symptoms");

                                    Log.i("jsonObject1", "" + innerjson.length());
                                    for (int j1 = 0; j1 < innerjson.length(); j1++) {

                                        JSONObject jsonObject1 = innerjson.getJSONObject(j1);
                                        ticket.setSymptomID(jsonObject1.getString("SymptomID"));
                                        ticket.setSymptomName(jsonObject1.getString("SymptomName"));
                                        Log.i("ticket", ticket.getSymptomID() + " " + ticket.getSymptomName());
                                        if (!ticket.getSymptomID().equals("null") && !ticket.getSymptomName().equals("null")) {


                                            // Each valid symptom becomes its own row tied to the
                                            // ticket ID; only symptoms whose ID and name are both
                                            // non-null are written.
                                            databaseHandler.addSymptomsForTicket(new Symptom(ticket.getSymptomID(), ticket.getSymptomName(), ticket.getTicketID()));
                                        } else {
                                            Log.i("Insert: ", "not Inserting Symptoms ..");
                                        }
                                    }


                                    JSONArray innerjson1 = jsonObject.getJSONArray("Diseases");
                                    Log.i("jsonObject1", "" + innerjson1.length());
                                    for (int j2 = 0; j2 < innerjson1.length(); j2++) {

                                        JSONObject jsonObject1 = innerjson1.getJSONObject(j2);
                                        ticket.setDiseaseID(jsonObject1.getString("DiseaseID"));
                                        ticket.setDiseaseName(jsonObject1.getString("DiseaseName"));

                                        Log.i("diss", ticket.getDiseaseID() + " " + ticket.getDiseaseName());
                                        if (!ticket.getDiseaseID().equals("null") && !ticket.getDiseaseName().equals("null")) {

                                            // As with symptoms, one disease row is written per
                                            // valid element, keyed by the ticket ID.
                                            databaseHandler.addTicketDisease(new Disease(ticket.getDiseaseID(), ticket.getDiseaseName(), ticket.getTicketID()));

                                        } else {
                                            Log.i("Insert: ", "not Inserting Disease ..");
                                        }
                                    }


                                    JSONArray innerjson2 = jsonObject.getJSONArray("Treatments");
                                    Log.i("jsonObject1", "" + innerjson2.length());
                                    for (int j3 = 0; j3 < innerjson2.length(); j3++) {

                                        JSONObject jsonObject1 = innerjson2.getJSONObject(j3);
                                        ticket.setTreatmentID(jsonObject1.getString("TreatmentID"));
                                        ticket.setTreatmentName(jsonObject1.getString("TreatmentName"));
                                        ticket.setCattleWeight(jsonObject1.getString("CattaleWeightInKG"));
                                        ticket.setQuantity(jsonObject1.getString("Quantity"));
                                        ticket.setMeasurement(jsonObject1.getString("Unit"));
                                        ticket.setMedicineID(jsonObject1.getString("MedicineID"));

                                        Log.i("pre", ticket.getTreatmentName() + " " + ticket.getTreatmentName());
                                        if (!ticket.getTreatmentID().equals("null") && !ticket.getTreatmentName().equals("null")) {

                                            // The treatment row takes cattle weight, quantity,
                                            // unit and medicine ID from the same element and is
                                            // flagged "Online".
                                            Treatment treatment = new Treatment(ticket.getTreatmentID(), ticket.getTreatmentName(),
                                                    ticket.getTicketID(), ticket.getQuantity(), ticket.getMeasurement(), ticket.getMedicineID(), ticket.getCattleWeight(), "Online");

                                            databaseHandler.addTicketTreatment(treatment);
                                            Log.i("databaseHandler", "" + databaseHandler.getTicketTreatment(ticket.getTicketID()));

                                        } else {
                                            Log.i("Insert: ", "not Inserting treatment ..");
                                        }
                                    }

                                    JSONArray innerjson3 = jsonObject.getJSONArray("Advices");
                                    Log.i("jsonObject1", "" + innerjson3.length());
                                    for (int j4 = 0; j4 < innerjson3.length(); j4++) {
                                        JSONObject jsonObject1 = innerjson3.getJSONObject(j4);
                                        ticket.setAdviceID(jsonObject1.getString("AdviceID"));
                                        ticket.setADviceName(jsonObject1.getString("Description"));
                                        Log.i("Advice", "" + ticket.getADviceName());
                                        if (!ticket.getAdviceID().equals("null") && !ticket.getADviceName().equals("null")) {
                                            // Advice rows use the element's Description as the
                                            // advice name.
                                            databaseHandler.addTicketAdvice(new Advice(ticket.getAdviceID(), ticket.getADviceName(), ticket.getTicketID()));
                                            Log.i("databaseHandler", "" + databaseHandler.getTicketAdvice(ticket.getTicketID()));
                                        } else {
                                            Log.i("Insert: ", "not Inserting advices ..");
                                        }
                                    }

                                    // SpeciesDetails writes nothing itself; the loop only fills
                                    // the scratch species fields that mTick reads below, so the
                                    // last entry decides the species name.
                                    JSONArray innerjson5 = jsonObject.getJSONArray("SpeciesDetails");
                                    for (int j6 = 0; j6 < innerjson5.length(); j6++) {
                                        JSONObject jsonObject1 = innerjson5.getJSONObject(j6);
                                        ticket.setSpeciesID(jsonObject1.getString("SpeciesID"));
                                        ticket.setSpeciesName(jsonObject1.getString("SpeciesName"));

                                        Log.i("Species", "" + ticket.getSpeciesName());

                                        if (ticket.getSpeciesID().equals("null") || ticket.getSpeciesName().equals("null")) {
                                            Log.i("Insert: ", "not Inserting advices ..");
                                        }

                                    }

                                    // Built after every nested loop, so it carries the last
                                    // species name read. The trailing literals "1" and "Online"
                                    // are passed as given, matching the SMS-built tickets in
                                    // MessageChecker.
                                    Ticket mTick = new Ticket(ticket.getTicketID(), ticket.getFarmerID(), ticket.getFarmerName(), ticket.getVillageID(),
                                            ticket.getVillageName(), ticket.getLevelName(), ticket.getStatusID(), ticket.getStatusName(),
                                            ticket.getSpeciesName(), ticket.getComplaintDate(), ticket.getMobileNumber(), ticket.getLatitude(), ticket.getLongitude(),
                                            ticket.getAppointedate(), ticket.getJMFID(), ticket.getDTAT(), ticket.getTotalCattles(), "", ticket.getSequenceID(), ticket.getOtp(), "1", "Online");

                                    databaseHandler.addTicket(mTick);


                                } else {
                                    Log.i("Insert: ", "not Inserting Tickets ..");
                                }
                            }

                            // AI tickets copy Latitude and Longitude as received, without the
                            // empty-string branch used for treatment tickets.
                            JSONArray jsonArray2 = object.getJSONArray("TicketDetailsAI");
                            Log.i("AI",""+jsonArray2.length());
                            for (int l = 0; l < jsonArray2.length(); l++) {

                                JSONObject jsonObject = jsonArray2.getJSONObject(l);
                                AITickets aiTickets = new AITickets();

                                Log.i("Insert: ", "not Inserting AI tickets ..");
                                aiTickets.setTicketID(jsonObject.getString("TicketID"));

                                Log.i("Insert: ",""+aiTickets.getTicketID());

                                aiTickets.setFarmerID(jsonObject.getString("FarmerID"));
                                aiTickets.setFarmerName(jsonObject.getString("FarmerName"));

                                aiTickets.setVillageID(jsonObject.getString("VillageID"));
                                aiTickets.setVillageName(jsonObject.getString("VillageName"));

                                aiTickets.setStatusID(jsonObject.getString("Status"));
                                aiTickets.setStatusName(jsonObject.getString("StatusName"));

                                aiTickets.setBreedID(jsonObject.getString("BreedID"));
                                aiTickets.setBreedName(jsonObject.getString("BreedName"));


                                aiTickets.setMobileNumber(jsonObject.getString("MobileNumber"));
                                aiTickets.setComplaintDate(jsonObject.getString("ComplaintDate"));


                                aiTickets.setLatitude(jsonObject.getString("Latitude"));
                                aiTickets.setLongitude(jsonObject.getString("Longitude"));

                                aiTickets.setAppointedate(jsonObject.getString("AppointmentDate"));
                                aiTickets.setSemenDate(jsonObject.getString("InseminateDate"));

                                aiTickets.setATAT(jsonObject.getString("ATAT"));
                                aiTickets.setDTAT(jsonObject.getString("DTAT"));

                                aiTickets.setSequenceid(jsonObject.optInt("SQNO"));
                                aiTickets.setOtp(jsonObject.getString("OTP"));

                                Log.i("seq", "" + aiTickets.getSequenceid());

                                // Only rows whose ticket ID is not the "null" text are stored; the
                                // scratch AITickets object is copied into a new one for the
                                // insert.
                                if (!aiTickets.getTicketID().equals("null")) {

                                    databaseHandler.addAITicket(new AITickets(aiTickets.getTicketID(), aiTickets.getFarmerID(), aiTickets.getFarmerName(), aiTickets.getVillageID(),
                                            aiTickets.getVillageName(), aiTickets.getStatusID(), aiTickets.getStatusName(), aiTickets.getBreedID(),
                                            aiTickets.getBreedName(), aiTickets.getComplaintDate(), aiTickets.getMobileNumber(), aiTickets.getLatitude(),
                                            aiTickets.getLongitude(), aiTickets.getAppointedate(), aiTickets.getATAT(), aiTickets.getDTAT(), aiTickets.getSemenDate(),
                                            aiTickets.getSequenceid(), aiTickets.getOtp(), "", "", "1", "Online"));

                                } else {
                                    Log.i("Insert: ", "not Inserting AI tickets ..");
                                }
                            }

                            // Each element of MedicineMasterDetailsData holds its own
                            // MedicineMaster array, hence the two nested loops over groups and
                            // medicines.
                            JSONArray jsonArray3=object.getJSONArray("MedicineMasterDetailsData");
                            Log.d("jsonObject1", "" + jsonArray3.length());
                            for (int m=0;m<jsonArray3.length();m++){

                                JSONArray temp=jsonArray3.getJSONObject(m).getJSONArray("MedicineMaster");

                                for (int n = 0; n < temp.length(); n++) {
                                    JSONObject jsonObject = temp.getJSONObject(n);
                                    Medicine medicine = new Medicine();

                                    // Rows with a null medicine ID are skipped before any of their
                                    // other fields are read.
                                    if (!jsonObject.getString("MedicineID").equals("null")) {
                                        medicine.setMedicineID(jsonObject.getString("MedicineID"));
                                        medicine.setMedicineName(jsonObject.getString("MedicineName"));
                                        medicine.setQuantity(jsonObject.getString("Quantity"));
                                        medicine.setMeasurement(jsonObject.getString("Unit"));

                                        Log.i("medicine", "" + medicine.getMedicineName() +
                                                medicine.getQuantity());


                                        databaseHandler.addMedicine(new Medicine(medicine.getMedicineID(), medicine.getMedicineName(),
                                                medicine.getQuantity(), medicine.getMeasurement(), "Online"));

                                        // Every stored medicine also gets a Wastage row with the
                                        // same ID, name and unit, with null in its two other value
                                        // slots.
                                        databaseHandler.addMedicineWastage(new Wastage(medicine.getMedicineID(),medicine.getMedicineName(),null,medicine.getMeasurement(),
                                                null,"Online"));


                                    }

                                }
                            }

                            JSONArray jsonArray5 = object.getJSONArray("BreedStockDetails");
                            Log.d("jsonObject1", "" + jsonArray5.length());
                            for (int k = 0; k < jsonArray5.length(); k++) {
                                JSONObject jsonObject = jsonArray5.getJSONObject(k);
                                Breed breed = new Breed();

                                breed.setBreedID(jsonObject.getString("BreedID"));
                                breed.setBreedName(jsonObject.getString("BreedName"));
                                breed.setQuantity(jsonObject.getString("Quantity"));
                                breed.setYielder(jsonObject.getString("ParentYeildperLactation"));
                                breed.setStrawBullNo(jsonObject.getString("SemenStrawBullNo"));

                                Log.i("breed", "" + breed.getBreedID() + breed.getBreedName());

                                // Breed stock rows are stored only when BreedID is not the "null"
                                // text; quantity, yield and bull number are passed through as
                                // strings.
                                if (!breed.getBreedID().equals("null")) {
                                    databaseHandler.addBreedStock(new Breed(breed.getBreedID(), breed.getBreedName(), breed.getQuantity(), breed.getYielder(), breed.getStrawBullNo()));
                                }
                            }

                            // Advisory tickets are only collected in this loop; they are written
                            // after it in a single batch.
                            JSONArray jsonArray4 = object.getJSONArray("TicketDetailsAD");

                            Log.d("adtickets",""+jsonArray4.length());
                            for (int k = 0; k < jsonArray4.length(); k++) {

                                JSONObject jsonObject = jsonArray4.getJSONObject(k);
                                Ticket adTicket = new Ticket();

                                adTicket.setTicketID(jsonObject.getString("TicketID"));
                                adTicket.setFarmerID(jsonObject.getString("FarmerID"));
                                adTicket.setFarmerName(jsonObject.getString("FarmerName"));

                                adTicket.setMobileNumber(jsonObject.getString("MobileNumber"));
                                adTicket.setComplaintDate(jsonObject.getString("ComplaintDate"));
                                adTicket.setStatusID(jsonObject.getString("Status"));
                                adTicket.setStatusName(jsonObject.getString("StatusName"));

                                adTicket.setVillageID(jsonObject.getString("VillageID"));
                                adTicket.setVillageName(jsonObject.getString("VillageName"));

                                adTicket.setLatitude(jsonObject.getString("Latitude"));
                                adTicket.setLongitude(jsonObject.getString("Longitude"));

                                adTicket.setAppointedate(jsonObject.getString("AppointmentDate"));

                                adTicket.setDTAT(jsonObject.getString("DTAT"));

                                adTicket.setSequenceID(jsonObject.optInt("SQNO"));
                                adTicket.setAdvisoryQuery(jsonObject.getString("Query"));
                                adTicket.setTicketActive("1");
                                adTicket.setFlag("Online");

                                adTicket.setLevelName(jsonObject.getString("Level"));

                                adTicket.setAdvisoryTypeId(jsonObject.getString("AdvisoryTypeID"));
                                // The advisory type name is looked up locally from AdvisoryTypeID,
                                // so advisory types must already be in databaseHandler for the
                                // name to resolve.
                                adTicket.setAdvisoryType(databaseHandler.getAdvisoryTypeById(jsonObject.getString("AdvisoryTypeID")));

                                adTicket.setOtp(jsonObject.getString("OTP"));

                                adTicketsList.add(adTicket);


                                Log.d("ADDD",""+adTicket.getTicketID());

                            }

                            // The batch write is skipped when the list is empty.
                            if(adTicketsList.size()>0) {
                                databaseHandler.addAdTicketsList(adTicketsList);
                            }


                            try {
                                // A non-zero medicine count is taken as the sign that master data
                                // arrived. The pies are redrawn, and MainActivity is started again
                                // with FLAG_ACTIVITY_CLEAR_TOP so activities stacked above it are
                                // cleared.
                                if (databaseHandler.getMedicineCount() != 0) {
                                    setDataToPiCharts();
                                    Log.d("main", "main");

                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            // The backup service is started after every parse that gets this far,
                            // even when the medicine count is zero or the restart block threw.
                            Intent intent = new Intent(MainActivity.this, BackUpDBService.class);
                            startService(intent);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged and the spinner is closed; no message reaches the user
                // on any branch.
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
                        // The error body is decoded with the charset named in the response
                        // headers, or utf-8 when none is given, then parsed as JSON.
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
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
                return "application/json";
            }
        };


        // With a 50000 ms timeout, one retry and a backoff multiplier of 1.0, Volley waits 50000
        // ms on the first attempt and 50000 + 50000 × 1.0 = 100000 ms on the retry.
        int socketTimeout = 50000;// 50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        req.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req, tag_string_req);
    }




    /**
     * Receives the LocationService binder. On connect it takes the service instance from
     * LocalBinder and registers this activity as the client, which is how the service can later
     * call updateUI. Both callbacks show a short toast.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder binder) {

            Toast.makeText(MainActivity.this, "onServiceConnected called", Toast.LENGTH_SHORT).show();

            LocationService.LocalBinder b = (LocationService.LocalBinder) binder;

            myService = b.getServiceInstance();
            myService.registerClient(MainActivity.this);

        }

        // This method is called when the connection with the service breaks

        public void onServiceDisconnected(ComponentName className) {

            Toast.makeText(MainActivity.this, "onServiceDisconnected called", Toast.LENGTH_SHORT).show();

        }

    };
    /**
     * Set only in onServiceConnected, so it stays null until a LocationService binding connects.
     */
    LocationService myService;

    @Override

    public void onDestroy() {

        super.onDestroy();

        // Closes the handler opened in onCreate.
        databaseHandler.close();
    }


    @Override
    public void updateUI() {
        // Callback from LocationService. Shows a new-version dialog whose button opens the
        // location source settings; both the dialog builder and the settings launch use
        // getApplicationContext() rather than the activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getApplicationContext());
        alertDialogBuilder.setTitle("New Version Released");
        alertDialogBuilder.setMessage("Uninstall - Download - Install - Login");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        getApplicationContext().startActivity(intent);

                    }
                });



        alertDialogBuilder.show();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismissed and set to null so hideProgressDialog, called by a late response, finds
        // nothing to dismiss.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs before onStop, so on a normal exit the dialog is dismissed here and onStop
        // then finds pDialog already null.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Loads the organisation-wide dashboard. HourlyDashboard status counts become pieChart slices,
     * and TodayTicketsVsUnattempted rows become two bars per doctor on barChart. The chart lists
     * other than dataSets are replaced first, so a repeat call starts them from empty.
     */
    public void getDataBoard() {

        xValsDash = new ArrayList<>();
        yvaluesDash = new ArrayList<Entry>();

        valueSet1 = new ArrayList<>();
        valueSet2 = new ArrayList<>();
        labels = new ArrayList<String>();

        showProgressDialog();

        // The fixed suffix sets every filter to ALL, so the stored URL must end with the parameter
        // that takes the first ALL.
        String url = databaseHandler.getApiDetails("Complete Dashboard").getApiUrl() + "ALL&Block=ALL&Staff=ALL";


        AppUtils.trustEveryone();
        final StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        hideProgressDialog();

                        try {
                            Log.d("response", "" + response);

                            JSONObject object = new JSONObject(response);
                            JSONArray jsonArray = object.getJSONArray("Message");

                            for (int i = 0; i < jsonArray.length(); i++) {

                            }

                            JSONArray jsonArray1 = object.getJSONArray("HourlyDashboard");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject = jsonArray1.getJSONObject(j);

                                status = jsonObject.getString("Status");
                                count = jsonObject.getInt("Count");
                                // The entry's x index is the row position. For example, a first
                                // row with Status "Open" and Count 7 gives Entry(7, 0) with "Open"
                                // at label index 0.
                                yvaluesDash.add(new Entry(count, j));
                                xValsDash.add(status);
                            }

                            // Each row must hold DoctorName, TotalTickets, Unattempted and
                            // FollowUp, because getString and getInt throw when any of them is
                            // missing.
                            JSONArray jsonArray2 = object.getJSONArray("TodayTicketsVsUnattempted");
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject = jsonArray2.getJSONObject(j);

                                //get the labels

                                String label = jsonObject.getString("DoctorName");
                                int value1 = jsonObject.getInt("TotalTickets");
                                int value2 = jsonObject.getInt("Unattempted");
                                String value3 = jsonObject.getString("FollowUp");

                                // Both bars of a doctor share x index j, so labels[j] names them.
                                // For example, TotalTickets 12 and Unattempted 3 at j = 0 give
                                // BarEntry(12, 0) and BarEntry(3, 0).
                                BarEntry v1e1 = new BarEntry(value1, j); // Total Tickets
                                valueSet1.add(v1e1);

                                BarEntry v1e2 = new BarEntry(value2, j); // Unattempted
                                valueSet2.add(v1e2);


                                labels.add(label);
                            }

                            // Total tickets are drawn green and unattempted ones red.
                            BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Total Tickets");
                            barDataSet1.setColor(Color.rgb(0, 155, 0));
                            BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Unattempted Tickets");
                            barDataSet2.setColor(Color.rgb(255, 0, 0));

                            dataSets.add(barDataSet1);
                            dataSets.add(barDataSet2);


                            // BarData takes the doctor names as x labels together with every set
                            // held in dataSets.
                            BarData data = new BarData(labels, dataSets);
                            barChart.setData(data);
                            barChart.invalidate();
                            barChart.notifyDataSetChanged();


                            Log.d("chart1", "" + yvaluesDash + xValsDash);

                            pieChart.setDrawSliceText(false);
                            // The pie reuses yvaluesDash and xValsDash, which are aligned by
                            // index, with no legend label.
                            PieDataSet dataSet = new PieDataSet(yvaluesDash, "");
                            PieData data1 = new PieData(xValsDash, dataSet);
                            Log.d("chart1", "" + xValsDash.size() + yvaluesDash.size());
                            data1.setValueFormatter(new ValueFormater());

                            pieChart.setData(data1);
                            pieChart.setDescription("Count of each Status");


                            // The status pie is drawn solid, with no hole, unlike the hollow pies
                            // from setDataToPiCharts.
                            pieChart.setDrawHoleEnabled(false);
                            pieChart.setTransparentCircleRadius(50f);
                            pieChart.setHoleRadius(30f);

                            dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

                            data1.setValueTextSize(10f);
                            data1.setValueTextColor(Color.DKGRAY);


                            pieChart.notifyDataSetChanged();
                            pieChart.invalidate();

                            // This listener replaces any listener set earlier on pieChart.
                            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                @Override
                                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                                    if (e == null)
                                        return;

                                    Log.i("VAL SELECTED",
                                            "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                                                    + ", DataSet index: " + dataSetIndex);

                                    // The slice's x index looks up its status name. Entry(7, 0) on
                                    // "Open" gives the toast "Open-7.0", since getVal returns a
                                    // float.
                                    Toast.makeText(getApplicationContext(), xValsDash.get(e.getXIndex()) + "-" + e.getVal(), Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onNothingSelected() {

                                }
                            });


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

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
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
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
                return "application/json";
            }
        };


        int socketTimeout = 50000;// 50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        req.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req, tag_string_req);

    }


    /**
     * Offers to open this app's store listing. It first tries the market scheme; when no activity
     * handles that, it opens the web page for the same package.
     */
    public void updateAppDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle("New Version Released ");
        alertDialogBuilder.setMessage("Please update the app from Play Store");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                    }
                });


        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Cancel only closes the dialog.
                        arg0.cancel();

                    }
                });


        alertDialogBuilder.show();
    }

    /**
     * Runs VersionChecker only while connected and waits on get(), so the calling thread blocks
     * until the page fetch ends. The result is only logged here; onPostExecute decides whether to
     * show the dialog.
     */
    private void checkConnection() {
        if (ConnectivityReceiver.isConnected()) {
            try {
                String latestVersion = new VersionChecker().execute().get();
                Log.d("latestVersion", "" + latestVersion);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the published version from this app's store page with Jsoup, taking the text of the
     * first element whose itemprop attribute is softwareVersion.
     */
    public class VersionChecker extends AsyncTask<String, String, String> {

        String newVersion;

        String url;

        public VersionChecker() {
            // The listing URL is built from the package name.
            url = "https://play.google.com/store/apps/details?id="
                    + MainActivity.this.getApplicationContext()
                    .getPackageName();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A failed connection, or a page without a matching element, makes this chain
                // throw; the catch leaves newVersion null, which onPostExecute treats as nothing
                // found.
                newVersion = Jsoup.connect(url).get()
                        .getElementsByAttributeValue("itemprop", "softwareVersion")
                        .first().text();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {

            super.onPostExecute(onlineVersion);

            // Versions compare as floats: current "1.2" and online "1.3" give 1.2 < 1.3, so
            // updateAppDialog is shown. An equal or lower online version shows nothing, and both
            // strings must parse as numbers or Float.valueOf throws.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {

                if (Float.valueOf(currentVersion) < Float.valueOf(onlineVersion)) {

                    updateAppDialog();

                }
            }
            Log.d("update", "Current version " + currentVersion + "playstore version "
                    + onlineVersion);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Compares the fully qualified class name with every service that ActivityManager reports as
     * running, and returns true on the first match.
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
     * Builds the level pie on pieChart and the status pie on pieChart2 from counts in
     * SharedPreference, adding a slice only for a non-zero count and wiring taps to the matching
     * screen. A chart whose counts are all zero is left untouched. New entries are appended to the
     * field lists, so entries from an earlier call on the same instance remain.
     */
    private void setDataToPiCharts() {
        if (SharedPreference.getInt(getApplicationContext(), "l1") != 0 || SharedPreference.getInt(getApplicationContext(), "l2") != 0 || SharedPreference.getInt(getApplicationContext(), "l3") != 0 || SharedPreference.getInt(getApplicationContext(), "sl1") != 0) {

            if (SharedPreference.getInt(getApplicationContext(), "sl1") != 0) {
                // Each entry's x index is the label list's size just before its label is added,
                // which keeps entry and label aligned. With sl1 = 0, l1 = 5, l2 = 3 and l3 = 0 the
                // entries are (5, 0) for L1 and (3, 1) for L2.
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "sl1"), xVals.size()));
                xVals.add("SL1");
            }
            if (SharedPreference.getInt(getApplicationContext(), "l1") != 0) {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "l1"), xVals.size()));
                xVals.add("L1");
            }
            if (SharedPreference.getInt(getApplicationContext(), "l2") != 0) {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "l2"), xVals.size()));
                xVals.add("L2");
            }

            if (SharedPreference.getInt(getApplicationContext(), "l3") != 0) {
                yvalues.add(new Entry(SharedPreference.getInt(getApplicationContext(), "l3"), xVals.size()));
                xVals.add("L3");
            }

            // Slice labels are hidden; the legend built from xVals names the levels.
            pieChart.setDrawSliceText(false);

            PieDataSet dataSet = new PieDataSet(yvalues, "Levels");
            PieData data = new PieData(xVals, dataSet);
            Log.d("chart1", "" + xVals.size() + yvalues.size());
            data.setValueFormatter(new ValueFormater());

            // Set Data
            pieChart.setData(data);
            pieChart.setDescription("Count of each Level");

            // Set Pie Options
            pieChart.setDrawHoleEnabled(true);
            pieChart.setTransparentCircleRadius(30f);
            pieChart.setHoleRadius(30f);

            dataSet.setColors(ColorTemplate.JOYFUL_COLORS);

            // Set data values in Pie chart
            data.setValueTextSize(13);
            data.setValueTextColor(Color.DKGRAY);

            // The chart is redrawn after the data and styling above have been applied.
            pieChart.invalidate();
            pieChart.notifyDataSetChanged();
            // Replaces any listener set earlier on pieChart, including the one from getDataBoard.
            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    if (e == null)
                        return;

                    Log.i("VAL SELECTED",
                            "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                                    + ", DataSet index: " + dataSetIndex);


                    // An entry's x index is its slice's place; the slice's label gives its level
                    // (SL1 and L1 share the first branch).
                    int level = new int[]{0, 0, 1, 2}[Arrays.asList("SL1", "L1", "L2", "L3").indexOf(xVals.get(e.getXIndex()))];
                    // Levels 0, 1 and 2 all open LevelReport. With the example above, tapping x
                    // index 1 reads "L2", indexOf gives 2, and the table maps that to level 1.
                    if (level == 0) {

                        Intent mainIntent = new Intent(getApplicationContext(), LevelReport.class);
                        startActivity(mainIntent);

                    } else if (level == 1) {
                        Intent mainIntent = new Intent(getApplicationContext(), LevelReport.class);
                        startActivity(mainIntent);

                    } else if (level == 2) {

                        Intent mainIntent = new Intent(getApplicationContext(), LevelReport.class);
                        startActivity(mainIntent);
                    }

                }

                @Override
                public void onNothingSelected() {

                }
            });

        }
        // The status pie follows the same scheme: a slice only for a non-zero count, with its x
        // index taken from xVals2's size.
        if (SharedPreference.getInt(getApplicationContext(), "open") != 0 || SharedPreference.getInt(getApplicationContext(), "appointed") != 0 || SharedPreference.getInt(getApplicationContext(), "treated") != 0 || SharedPreference.getInt(getApplicationContext(), "followup") != 0 || SharedPreference.getInt(getApplicationContext(), "notvisited") != 0 || SharedPreference.getInt(getApplicationContext(), "reassign") != 0) {

            if (SharedPreference.getInt(getApplicationContext(), "open") != 0) {
                // For example, open = 4, appointed = 0 and treated = 2 give (4, 0) for Open and
                // (2, 1) for Treated.
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "open"), xVals2.size()));
                xVals2.add("Open");
            }

            if (SharedPreference.getInt(getApplicationContext(), "appointed") != 0) {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "appointed"), xVals2.size()));
                xVals2.add("Appointed");
            }

            if (SharedPreference.getInt(getApplicationContext(), "treated") != 0) {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "treated"), xVals2.size()));
                xVals2.add("Treated");
            }

            if (SharedPreference.getInt(getApplicationContext(), "followup") != 0) {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "followup"), xVals2.size()));
                xVals2.add("Follow Up");
            }

            if (SharedPreference.getInt(getApplicationContext(), "notvisited") != 0) {
                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "notvisited"), xVals2.size()));
                xVals2.add("Not Visited");

            }
            if (SharedPreference.getInt(getApplicationContext(), "reassign") != 0) {

                yvalues2.add(new Entry(SharedPreference.getInt(getApplicationContext(), "reassign"), xVals2.size()));
                // This label text must match the list in the tap handler below, spacing included.
                xVals2.add("Re assign");
            }
            pieChart2.setDrawSliceText(false);


            PieDataSet dataSet = new PieDataSet(yvalues2, "Status");
            PieData data = new PieData(xVals2, dataSet);
            Log.d("chart1", "" + xVals2.size() + yvalues2.size());
            data.setValueFormatter(new ValueFormater());

            // Set Data
            pieChart2.setData(data);
            pieChart2.setDescription("Count of each Status");

            // Set Pie Options
            pieChart2.setDrawHoleEnabled(true);
            pieChart2.setTransparentCircleRadius(30f);
            pieChart2.setHoleRadius(30f);

            dataSet.setColors(ColorTemplate.COLORFUL_COLORS);


            // Set data values in Pie chart
            data.setValueTextSize(13);
            data.setValueTextColor(Color.DKGRAY);

            pieChart2.invalidate();
            pieChart2.notifyDataSetChanged();
            // Tap handler for the status pie; it maps a slice back to its status through its
            // label.
            pieChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    if (e == null)
                        return;

                    Log.i("VAL SELECTED",
                            "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                                    + ", DataSet index: " + dataSetIndex);

                    // An entry's x index is its slice's place; the slice's label gives its status.
                    int status = Arrays.asList("Open", "Appointed", "Treated", "Follow Up", "Not Visited", "Re assign").indexOf(xVals2.get(e.getXIndex()));
                    // Open, Follow Up and Not Visited open AppointmentActivity; Appointed and
                    // Treated open TreatmentTabsActivity. "Re assign" gives index 5, which no
                    // branch handles, so a tap on it opens nothing. With open = 4 and treated = 2,
                    // tapping x index 1 reads "Treated", which gives index 2 and opens
                    // TreatmentTabsActivity.
                    if (status == 0) {

                        Intent mainIntent = new Intent(getApplicationContext(), AppointmentActivity.class);
                        startActivity(mainIntent);

                    } else if (status == 1) {
                        Intent mainIntent = new Intent(getApplicationContext(), TreatmentTabsActivity.class);
                        startActivity(mainIntent);

                    } else if (status == 2) {

                        Intent mainIntent = new Intent(getApplicationContext(), TreatmentTabsActivity.class);
                        startActivity(mainIntent);
                    } else if (status == 3) {

                        Intent mainIntent = new Intent(getApplicationContext(), AppointmentActivity.class);
                        startActivity(mainIntent);
                    } else if (status == 4) {

                        Intent mainIntent = new Intent(getApplicationContext(), AppointmentActivity.class);
                        startActivity(mainIntent);

                    }


                }

                @Override
                public void onNothingSelected() {

                }
            });

        }

    }

    /**
     * Scans today's SMS inbox for messages from the matched sender and turns each into a local
     * ticket of one of three kinds, named by the prefix of the first comma-separated field: TKT,
     * AITKT or ADTKT. A ticket whose ID is already stored is skipped, so reading the same messages
     * again adds nothing. Each message is parsed in its own try, so a malformed one is logged and
     * the loop moves on.
     */
    public void MessageChecker() throws Exception {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Locale current = Locale.getDefault();

        // Formatting today as yyyy-MM-dd and parsing it back gives midnight at the start of today
        // in the default time zone. Its epoch milliseconds bound the query, so only messages dated
        // at or after that midnight are read.
        String dateInString = new SimpleDateFormat("yyyy-MM-dd", current).format(new Date());

        Date date = null;
        try {
            date = formatter.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final String MY_SELECTION ="date>="+ date.getTime();

        List<SMSData> smsList = new ArrayList<SMSData>();
        Uri message = Uri.parse("content://sms/inbox");
        ContentResolver cr = mActivity.getContentResolver();

        // No projection is given, so every column comes back; only body and address are read
        // below.
        Cursor c = cr.query(message, null, MY_SELECTION, null, null);
        // Hands the cursor to the activity, which then manages its lifecycle; it is not closed in
        // this method.
        mActivity.startManagingCursor(c);

        if (c != null && !c.isClosed()) {
            if ( c.moveToFirst()) { // must check the result to prevent exception

                do {

                    SMSData objSmsMsg = new SMSData();
                    // getColumnIndexOrThrow fails the whole scan if the provider lacks the body or
                    // address column.
                    objSmsMsg.setBody(c.getString(c.getColumnIndexOrThrow("body")).toString());
                    objSmsMsg.setNumber(c.getString(c.getColumnIndexOrThrow("address")).toString());

                    smsList.add(objSmsMsg);

            } while (c.moveToNext());

            }
        }

        Log.e(TAG, smsList.toString());


        if(smsList.size()!=0) {

            for (int i = 0; i < smsList.size(); i++) {

                // The sender is matched with contains, so any address that includes the tag
                // qualifies, not only an exact match.
                if (smsList.get(i).getNumber().contains("BFILHO")) {

                    Log.d("message", "" + smsList.get(i).getBody());


                    // Fields are separated by commas, and field 0 is TYPE-ID, so "TKT-123" gives
                    // type TKT and ticket ID 123. In every field only the text between the first
                    // and second hyphen is kept, so a value that itself contains a hyphen is cut
                    // there.
                    String[] arrOfStr = smsList.get(i).getBody().split(",");
                    Log.d("arrOfStr", "" + arrOfStr.length);

                    try {
                        String key = arrOfStr[0];
                        // get the key as a string
                        String[] s2 = key.split("-");
                        System.out.println(s2[0]);
                        System.out.println(s2[1]);

                        if (s2[0].equals("TKT")) {

                           ticketID=s2[1];

                            // Treatment tickets need more than 10 fields and no stored ticket with
                            // this ID. Positions are fixed: 1 VG, 2 FRN, 3 PHNO, 4 SPN, 5 DIS, 6
                            // LVL, 7 CDATE, 8 NC, 9 DTAT, 10 S, 11 SYM, and every field after 11
                            // is one more symptom ID. Each tag is checked with contains, so a
                            // field is accepted when the tag appears anywhere in it.
                            if(databaseHandler.getTicketCount(ticketID)==0 && arrOfStr.length > 10) {
                                farmerName = mobileNumber = villageID = villageName = speciesID = speciesName = levelName = cDate = totalCattles = dtat = otp = null;
                                sequenceid = 0;


                                if (arrOfStr[1].contains("VG")) {
                                    Log.d("arr", "" + arrOfStr[1]);
                                    Log.d("arr", "" + arrOfStr[1].split("-").toString());

                                    String[] s5 = arrOfStr[1].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    villageID = s5[1];

                                   // The VG value carries the OTP in its last four characters and
                                   // the village ID in its first twelve, so a 16-character value
                                   // splits into characters 0–11 and 12–15. A value shorter than
                                   // 12 characters throws and fails the whole message.
                                   otp =  villageID.substring(villageID.length() - 4);
                                    villageID = villageID.substring(0, 12);

                                    Log.d("villageid", villageID);

                                    // The village name comes from the local village table, so the
                                    // village must already be stored for the name to resolve.
                                    Village village = databaseHandler.getVillage(villageID);
                                    Log.d("village", village.getAllVillagesID() + village.getAllVillagesName());

                                    villageName = village.getAllVillagesName();


                                }
                                if (arrOfStr[2].contains("FRN")) {
                                    Log.d("arr", "" + arrOfStr[2]);
                                    Log.d("arr", "" + arrOfStr[2].split("-").toString());

                                    String[] s5 = arrOfStr[2].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    farmerName = s5[1];
                                }
                                if (arrOfStr[3].contains("PHNO")) {
                                    Log.d("arr", "" + arrOfStr[3]);
                                    Log.d("arr", "" + arrOfStr[3].split("-").toString());

                                    String[] s5 = arrOfStr[3].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    mobileNumber = s5[1];
                                }
                                if ((arrOfStr[4].contains("SPN"))) {
                                    Log.d("arr", "" + arrOfStr[4]);
                                    Log.d("arr", "" + arrOfStr[4].split("-").toString());

                                    String[] s5 = arrOfStr[4].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    speciesID = s5[1];

                                    // A positive species ID is looked up for its name. A zero or
                                    // negative ID leaves speciesName null, and a non-numeric ID
                                    // throws NumberFormatException into the catch.
                                    if (Integer.parseInt(speciesID) > 0) {
                                        Species hSpecies = databaseHandler.getSpeciesName(speciesID);
                                        Log.d("species", hSpecies.getSpeciesID() + hSpecies.getSpeciesName());
                                        speciesName = hSpecies.getSpeciesName();
                                    } else {

                                        speciesID = s5[1];
                                    }
                                }
                                if (arrOfStr[5].contains("DIS")) {
                                    Log.d("arr", "" + arrOfStr[5]);
                                    Log.d("arr", "" + arrOfStr[5].split("-").toString());

                                    String[] s5 = arrOfStr[5].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);
                                    diseaseID = s5[1];
                                    // The disease is stored against the ticket. Then every
                                    // treatment and every advice that databaseHandler lists for
                                    // that disease is copied to the ticket, with treatments
                                    // flagged "Online".
                                    Disease hDisease = databaseHandler.getDiseaseName(diseaseID);
                                    Log.d("disease", hDisease.getDiseaseID() + hDisease.getDiseaseName());
                                    diseaseName = hDisease.getDiseaseName();

                                    databaseHandler.addTicketDisease(new Disease(hDisease.getDiseaseID(), hDisease.getDiseaseName(), ticketID));

                                    for (int k = 0; k < databaseHandler.getDiseaseTreatment(diseaseID).size(); k++) {
                                        Treatment treatment = new Treatment(databaseHandler.getDiseaseTreatment(diseaseID).get(k).getTreatmentID(), databaseHandler.getDiseaseTreatment(diseaseID).get(k).getTreatmentName(), ticketID,
                                                databaseHandler.getDiseaseTreatment(diseaseID).get(k).getQuantity(), databaseHandler.getDiseaseTreatment(diseaseID).get(k).getMeasurement(), databaseHandler.getDiseaseTreatment(diseaseID).get(k).getMedicineID(),
                                                databaseHandler.getDiseaseTreatment(diseaseID).get(k).getCattleWeight(),"Online");

                                        databaseHandler.addTicketTreatment(treatment);
                                    }

                                    for (int l = 0; l < databaseHandler.getDiseaseAdvise(diseaseID).size(); l++) {
                                        databaseHandler.addTicketAdvice(new Advice(databaseHandler.getDiseaseAdvise(diseaseID).get(l).getAdviceID(),databaseHandler.getDiseaseAdvise(diseaseID).get(l).getAdviceName(),ticketID));
                                    }


                                }
                                // The LVL, CDATE, NC and DTAT values are stored as raw text, with
                                // no lookup or parsing.
                                if (arrOfStr[6].contains("LVL")) {
                                    Log.d("arr", "" + arrOfStr[6]);
                                    Log.d("arr", "" + arrOfStr[6].split("-").toString());

                                    String[] s5 = arrOfStr[6].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    levelName = s5[1];
                                }
                                if (arrOfStr[7].contains("CDATE")) {
                                    Log.d("arr", "" + arrOfStr[7]);
                                    Log.d("arr", "" + arrOfStr[7].split("-").toString());

                                    String[] s5 = arrOfStr[7].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    cDate = s5[1];
                                }
                                if (arrOfStr[8].contains("NC")) {
                                    Log.d("arr", "" + arrOfStr[8]);
                                    Log.d("arr", "" + arrOfStr[8].split("-").toString());

                                    String[] s5 = arrOfStr[8].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    totalCattles = s5[1];
                                }
                                if (arrOfStr[9].contains("DTAT")) {
                                    Log.d("arr", "" + arrOfStr[9]);
                                    Log.d("arr", "" + arrOfStr[9].split("-").toString());

                                    String[] s5 = arrOfStr[9].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    dtat = s5[1];
                                }

                                if (arrOfStr[10].contains("S")) {
                                    Log.d("arr", "" + arrOfStr[10]);
                                    Log.d("arr", "" + arrOfStr[10].split("-").toString());

                                    String[] s5 = arrOfStr[10].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    // The S field is accepted when it contains a capital S
                                    // anywhere; its value must be an integer or parseInt throws.
                                    sequenceid = Integer.parseInt(s5[1]);
                                }
                                // The ticket row is written before the symptom field is read. With
                                // exactly 11 fields the row is stored and the read of field 11
                                // then throws into the catch, leaving the ticket without symptoms.
                                databaseHandler.addTicket(new Ticket(ticketID, "", farmerName, villageID, villageName, levelName, "", "Open", speciesName,
                                        cDate, mobileNumber, "", "", "", "", dtat, totalCattles, "", sequenceid, otp, "1", "Online"));

                                // Field 11 is SYM-id and each later field is a bare symptom ID, so
                                // "...,SYM-4,7,9" stores symptoms 4, 7 and 9 for the ticket.
                                if (arrOfStr[11].contains("SYM")) {
                                    Log.d("arr", "" + arrOfStr[11]);
                                    Log.d("arr", "" + arrOfStr[11].split("-").toString());

                                    String[] s5 = arrOfStr[11].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    Symptom symptom = databaseHandler.getSymptomName(s5[1]);
                                    Log.d("symptom", symptom.getALLSymptomsID() + symptom.getALLSymptomsName());

                                    databaseHandler.addSymptomsForTicket(new Symptom(symptom.getALLSymptomsID(), symptom.getALLSymptomsName(), ticketID));

                                    for (int x = 0; x < arrOfStr.length; x++) {
                                        if (x > 11) {Log.d("remaining", "" + arrOfStr[x]);

                                            // A later field is looked up as a whole, with no
                                            // hyphen split, so it must be a bare symptom ID.
                                            symptom = databaseHandler.getSymptomName(arrOfStr[x]);
                                            Log.d("symptom", symptom.getALLSymptomsID() + symptom.getALLSymptomsName());

                                            databaseHandler.addSymptomsForTicket(new Symptom(symptom.getALLSymptomsID(), symptom.getALLSymptomsName(), ticketID));
                                        }
                                    }
                                }
                            }


                        }

                        else if (s2[0].equals("AITKT")) {

                            ticketID=s2[1];

                            // AI ticket positions: 1 VG, 2 FRN, 3 PHNO, 4 BRD, 5 CDATE, 6 ATAT, 7
                            // DTAT, 8 S. There is no length check, so a message with fewer than 9
                            // fields throws before the single insert and stores nothing.
                            if(databaseHandler.getAITicketCount(ticketID)==0) {
                                farmerName = mobileNumber = villageID = villageName = breedID = breedName = cDate = atat = dtat = otpAI = null;
                                sequenceidAI = 0;

                                if (arrOfStr[1].contains("VG")) {
                                    Log.d("arr", "" + arrOfStr[1]);
                                    Log.d("arr", "" + arrOfStr[1].split("-").toString());

                                    String[] s5 = arrOfStr[1].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    villageID = s5[1];

                                    // The OTP and the village ID are split exactly as in the TKT
                                    // branch, but the OTP goes to otpAI.
                                    otpAI =  villageID.substring(villageID.length() - 4);
                                    villageID = villageID.substring(0, 12);

                                    Log.d("villageid", villageID);

                                    Village village = databaseHandler.getVillage(villageID);
                                    Log.d("village", village.getAllVillagesID() + village.getAllVillagesName());

                                    villageName = village.getAllVillagesName();


                                }
                                if (arrOfStr[2].contains("FRN")) {
                                    Log.d("arr", "" + arrOfStr[2]);
                                    Log.d("arr", "" + arrOfStr[2].split("-").toString());

                                    String[] s5 = arrOfStr[2].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    farmerName = s5[1];
                                }
                                if (arrOfStr[3].contains("PHNO")) {
                                    Log.d("arr", "" + arrOfStr[3]);
                                    Log.d("arr", "" + arrOfStr[3].split("-").toString());

                                    String[] s5 = arrOfStr[3].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    mobileNumber = s5[1];
                                }

                                if (arrOfStr[4].contains("BRD")) {
                                    Log.d("arr", "" + arrOfStr[4]);
                                    Log.d("arr", "" + arrOfStr[4].split("-").toString());

                                    String[] s5 = arrOfStr[4].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    breedID = s5[1];

                                    // The breed name is resolved from local breed data by the
                                    // parsed ID.
                                    Breed hBreed = databaseHandler.getBreedName(breedID);
                                    breedName = hBreed.getBreedName();
                                    Log.d("breed", ""+hBreed.getBreedName());

                                }

                                if (arrOfStr[5].contains("CDATE")) {
                                    Log.d("arr", "" + arrOfStr[5]);
                                    Log.d("arr", "" + arrOfStr[5].split("-").toString());

                                    String[] s5 = arrOfStr[5].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    cDate = s5[1];
                                }
                                if (arrOfStr[6].contains("ATAT")) {
                                    Log.d("arr", "" + arrOfStr[6]);
                                    Log.d("arr", "" + arrOfStr[6].split("-").toString());

                                    String[] s5 = arrOfStr[6].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    atat = s5[1];
                                }
                                if (arrOfStr[7].contains("DTAT")) {
                                    Log.d("arr", "" + arrOfStr[7]);
                                    Log.d("arr", "" + arrOfStr[7].split("-").toString());

                                    String[] s5 = arrOfStr[7].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    dtat = s5[1];
                                }

                                // As in the TKT branch, a field containing S anywhere is accepted,
                                // and its value must be an integer.
                                if (arrOfStr[8].contains("S")) {
                                    Log.d("arr", "" + arrOfStr[8]);
                                    Log.d("arr", "" + arrOfStr[8].split("-").toString());

                                    String[] s5 = arrOfStr[8].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    sequenceidAI = Integer.parseInt(s5[1]);
                                }
                                // Stored with status "Open"; the ATAT and DTAT texts pass through
                                // unchanged.
                                databaseHandler.addAITicket(new AITickets(ticketID, "", farmerName, villageID, villageName, "", "Open", breedID, breedName, cDate, mobileNumber, "", "", "", atat, dtat, "", sequenceidAI, otpAI, "", "","1", "Online"));

                            }

                        }

                        else if (s2[0].equals("ADTKT")) {

                            ticketID=s2[1];

                            // Advisory ticket positions: 1 VG, 2 FRN, 3 CDATE, 4 DTAT, 5 S, 6 AT,
                            // 7 PHNO, 8 LVL, 9 AQ. A message with fewer than 10 fields throws
                            // before the insert and stores nothing.
                            if(databaseHandler.getAdTicketCount(ticketID)==0) {
                                farmerName = mobileNumber = villageID = villageName = levelName = cDate = dtat = advisoryType = adQuery = otpAD = null;
                                sequenceidAD = 0;

                                if (arrOfStr[1].contains("VG")) {
                                    Log.d("arr", "" + arrOfStr[1]);
                                    Log.d("arr", "" + arrOfStr[1].split("-").toString());

                                    String[] s5 = arrOfStr[1].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    villageID = s5[1];

                                    // The OTP and the village ID are split as in the other
                                    // branches, into otpAD.
                                    otpAD =  villageID.substring(villageID.length() - 4);
                                    villageID = villageID.substring(0, 12);

                                    Log.d("villageid", villageID);

                                    Village village = databaseHandler.getVillage(villageID);
                                    Log.d("village", village.getAllVillagesID() + village.getAllVillagesName());

                                    villageName = village.getAllVillagesName();


                                }
                                if (arrOfStr[2].contains("FRN")) {
                                    Log.d("arr", "" + arrOfStr[2]);
                                    Log.d("arr", "" + arrOfStr[2].split("-").toString());

                                    String[] s5 = arrOfStr[2].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    farmerName = s5[1];
                                }

                                if (arrOfStr[3].contains("CDATE")) {
                                    Log.d("arr", "" + arrOfStr[3]);
                                    Log.d("arr", "" + arrOfStr[3].split("-").toString());

                                    String[] s5 = arrOfStr[3].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    cDate = s5[1];
                                }
                                if (arrOfStr[4].contains("DTAT")) {
                                    Log.d("arr", "" + arrOfStr[4]);
                                    Log.d("arr", "" + arrOfStr[4].split("-").toString());

                                    String[] s5 = arrOfStr[4].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    dtat = s5[1];
                                }

                                if (arrOfStr[5].contains("S")) {
                                    Log.d("arr", "" + arrOfStr[5]);
                                    Log.d("arr", "" + arrOfStr[5].split("-").toString());

                                    String[] s5 = arrOfStr[5].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    sequenceidAD = Integer.parseInt(s5[1]);
                                }
                                // Field 6 is accepted when it contains AT anywhere; the advisory
                                // type name is looked up locally by the parsed ID.
                                if (arrOfStr[6].contains("AT")) {
                                    Log.d("arr", "" + arrOfStr[6]);
                                    Log.d("arr", "" + arrOfStr[6].split("-").toString());

                                    String[] s5 = arrOfStr[6].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    advisoryType= databaseHandler.getAdvisoryTypeById(s5[1]);
                                    advisoryId = s5[1];
                                }
                                if (arrOfStr[7].contains("PHNO")) {
                                    Log.d("arr", "" + arrOfStr[7]);
                                    Log.d("arr", "" + arrOfStr[7].split("-").toString());

                                    String[] s5 = arrOfStr[7].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    mobileNumber = s5[1];
                                }

                                if (arrOfStr[8].contains("LVL")) {
                                    Log.d("arr", "" + arrOfStr[8]);
                                    Log.d("arr", "" + arrOfStr[8].split("-").toString());

                                    String[] s5 = arrOfStr[8].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    levelName = s5[1];
                                }
                                // Only the text between the first and second hyphen is kept as the
                                // query, so a query containing a hyphen or a comma is cut short.
                                if (arrOfStr[9].contains("AQ")) {
                                    Log.d("arr", "" + arrOfStr[9]);
                                    Log.d("arr", "" + arrOfStr[9].split("-").toString());

                                    String[] s5 = arrOfStr[9].split("-");
                                    System.out.println(s5[0]);
                                    System.out.println(s5[1]);

                                    adQuery = s5[1];
                                }

                                // Written as an advisory ticket with status "Open", the looked-up
                                // type name and the query text.
                                databaseHandler.addAdTicket(new Ticket(ticketID, "", farmerName, villageID, villageName, "", "Open", levelName, cDate, mobileNumber, "",
                                        "", "", dtat, sequenceidAD, "1", advisoryType, adQuery,otpAD, "Online"));
                            }

                        }

                    }catch(Exception e){
                        // A parse or lookup failure ends only the current message. Rows already
                        // written for it, such as its disease, treatments or ticket, stay.
                        e.printStackTrace();
                    }
                }


            }

        }
    }


    /**
     * Without READ_PHONE_STATE it only asks for the permission and returns;
     * onRequestPermissionsResult repeats the read once the permission is granted. With it, API
     * level Q and above use ANDROID_ID, while older levels use getDeviceId and fall back to
     * ANDROID_ID when that returns null. This path keeps the value only in imeinumber.
     */
    private void updateIMEINumber() {

        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
        else {

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                imeinumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            }else{

                TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

                @SuppressLint("MissingPermission") String uuid = tManager.getDeviceId();

                if(uuid!=null){
                    imeinumber =uuid;

                }
                else {
                    imeinumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                }

             }

        }
    }

    /**
     * Only the phone-state request is handled: an empty grant array means the request was
     * cancelled, and a grant repeats the read from updateIMEINumber and then saves the result.
     * Other request codes reach only super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                //If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Reading the device ID needs READ_PHONE_STATE permission

                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // The permission is checked again before the device ID is read.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            imeinumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                        }else{

                            TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

                            @SuppressLint("MissingPermission") String uuid = tManager.getDeviceId();

                            if(uuid!=null){
                                imeinumber=uuid;

                            }
                            else {
                                imeinumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            }

                        }


                        // Saved under "imeiNumber" only when the value is non-blank.
                        if (imeinumber != null && imeinumber.trim().length() > 0)
                            SharedPreference.saveString(this, "imeiNumber", imeinumber);
                    }


                } else {
                    // When the permission is denied, imeinumber keeps its earlier value, which may
                    // be null.
                    Log.i("Permission", " permission was NOT granted.");
                }
                break;
         }
    }

    /**
     * Requests SEND_SMS, RECEIVE_SMS and both storage permissions, each only when not yet granted.
     * SEND_SMS and the storage permissions are skipped while a rationale should be shown, and no
     * rationale is displayed here. Storage uses request code 555, which, like codes 2 and 3, has
     * no case in onRequestPermissionsResult.
     */
    private void askPermissions() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.SEND_SMS)) {
                // Nothing is requested while a rationale is due
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS);
            }
        }

        // RECEIVE_SMS is requested whether or not a rationale is due.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, PERMISSION_REQUEST_CODE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.SEND_SMS)) {
                // Nothing is requested while a rationale is due
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS);
            }
        }


        // Read and write storage are requested together, so granting one request covers both.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 555);

        }


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 555);

        }
    }


}
