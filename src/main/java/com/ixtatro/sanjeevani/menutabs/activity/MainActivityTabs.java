/*
 * Hosts the main tabbed screen and the start-up data work for a logged-in doctor. Tabs come from
 * menu flags in the superclass chain; the tab title picks the theme colours and a saved theme key.
 * On create, the activity starts background services and asks for SMS and storage permissions. It
 * then either resends pending master-update acknowledgements or pulls a master-data sync at most
 * once a day. getData bulk-loads tickets, medicines and breed stock from the server into
 * DatabaseHandler, and MessageChecker builds tickets from today's inbox SMS. Both write through
 * the shared databaseHandler, and MessageChecker also uses a set of scratch fields.
 */
package com.ixtatro.sanjeevani.menutabs.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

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
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.ai.AITickets;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.Breed;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.io.SMSData;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Species;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.io.Village;
import com.ixtatro.sanjeevani.io.Wastage;
import com.ixtatro.sanjeevani.masterupdate.MasterUpdateModel;
import com.ixtatro.sanjeevani.masterupdate.SingleRow;
import com.ixtatro.sanjeevani.masterupdate.TableModel;
import com.ixtatro.sanjeevani.masterupdate.WhereClauseModel;
import com.ixtatro.sanjeevani.menutabs.fragments.AIFragment;
import com.ixtatro.sanjeevani.menutabs.fragments.AdvisoryFragment;
import com.ixtatro.sanjeevani.menutabs.fragments.AlertsFragment;
import com.ixtatro.sanjeevani.menutabs.fragments.InventoryFragment;
import com.ixtatro.sanjeevani.menutabs.fragments.LeavFragment;
import com.ixtatro.sanjeevani.menutabs.fragments.MisFragment;
import com.ixtatro.sanjeevani.menutabs.fragments.ReassignTicketsFragment;
import com.ixtatro.sanjeevani.menutabs.fragments.Reports;
import com.ixtatro.sanjeevani.menutabs.fragments.TreatmentFragment;
import com.ixtatro.sanjeevani.service.InitialDataLoaderIntService;
import com.ixtatro.sanjeevani.service.NetworkSchedulerService;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;
import com.ixtatro.sanjeevani.utils.VelleyResponceCallBackListener;
import com.ixtatro.sanjeevani.utils.VolleyRequest;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The menu_* flags, onCreateDrawer and setNavHeaderColor used here are not declared in this class,
 * so they are inherited from BaseActivity. Because the menu_* flags are read in setupViewPager,
 * they must be set up by the time onCreate calls it.
 */
public class MainActivityTabs extends BaseActivity
{
    /**
     * Holds the most recently created instance, assigned in onCreate. MessageChecker reaches the
     * SMS content resolver and cursor management through this field, so it depends on onCreate
     * having run first.
     */
    static MainActivityTabs mActivity;

    /**
     * Request code used by askPermissions for its RECEIVE_SMS request. onRequestPermissionsResult
     * does nothing for this code beyond calling super.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;
    /**
     * Collects advisory tickets parsed in getData so they can go to addAdTicketsList in one batch
     * after the advisory loop, instead of one insert per ticket.
     */
    List<Ticket> adTicketsList = new ArrayList<>();


    /**
     * Scratch values for the ticket that MessageChecker is currently parsing. Each ticket branch
     * resets the fields it uses to null before reading segments, so a segment that is missing or
     * does not match leaves null in the stored row rather than a value from the previous message.
     */
    String farmerName, mobileNumber, villageID, villageName, diseaseID, diseaseName, ticketID, levelName, totalCattles, speciesID, speciesName, cDate, atat, dtat, advisoryType, advisoryId, otpAD, adQuery;
    String otpAI,breedName;
    /**
     * Request code for SEND_SMS, used by both SEND_SMS requests in askPermissions.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 3;
    /**
     * Request code for the RECEIVE_SMS request made in onCreate on API 21 and above. It is the
     * only code onRequestPermissionsResult reacts to, and that reaction is a log line.
     */
    private int MY_PERMISSIONS_REQUEST_SMS_RECEIVE = 10;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private static final String TAG = "MainActivityTabs";
    /**
     * OTP for a treatment ticket built from an SMS. MessageChecker takes it from the last four
     * characters of the village segment.
     */
    String otp;

    /**
     * Sequence numbers for treatment, advisory and AI tickets parsed from SMS. Each is reset to 0
     * before parsing, so 0 is stored when the sequence segment does not match.
     */
    int sequenceid, sequenceidAD, sequenceidAI;

    String breedID;


    /**
     * Action string matched by the IntentFilter built in registerReceiver.
     */
    public static final String DATA_RECEIVER_ACTION = "MASTER_DATA";
    /**
     * Single gateway to the local SQLite data. It is created in onCreate before any method here
     * touches it, so getData, MessageChecker and the master-sync methods all need onCreate to have
     * run.
     */
    DatabaseHandler databaseHandler;
    List<MasterUpdateModel> masterUpdateModelList = new ArrayList<>();

    /**
     * Builds an IntentFilter for DATA_RECEIVER_ACTION in a local variable. Any exception while
     * building it is printed and swallowed.
     */
    private void registerReceiver() {

        try
        {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DATA_RECEIVER_ACTION);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Inline progress indicator bound in onCreate. getData shows it and hides it on every path
     * that ends the load.
     */
    private ProgressBar progressBar_custom;

    /**
     * Changes a view, so it must run on the UI thread. getData calls it directly at its start,
     * which assumes getData is called from the UI thread.
     */
    private void showProgressDialog()
    {
        progressBar_custom.setVisibility(View.VISIBLE);

    }

    /**
     * Also a view change. Callbacks running on getData's worker thread reach it only through
     * runOnUiThread.
     */
    private void hideProgressDialog()
    {
        progressBar_custom.setVisibility(View.GONE);

    }

    /**
     * Runs on every start, not just the first. On API 21 and above it starts
     * NetworkSchedulerService as a plain service, alongside the job scheduled in onCreate.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            Intent intent=new Intent(this,NetworkSchedulerService.class);
            startService(intent);
        }

        // InitialDataLoaderIntService is started on each onStart until the masterDataLoaded flag
        // becomes true. getData sets that flag once it has parsed every section of its response.
        if (!SharedPreference.getBoolean(getApplicationContext(), "masterDataLoaded"))
        {
            Intent intent = new Intent(this, InitialDataLoaderIntService.class);
            startService(intent);
        }

    }

    /**
     * Runs on every return to the foreground. It passes this activity to AppUtils to record the
     * visit and to export the database file named "doctorManager.db", so the export repeats on
     * each resume.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        AppUtils.updateLastVist(this);
        AppUtils.exportDatabase(this,"doctorManager.db");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The order of steps matters. The layout is set before onCreateDrawer and the findViewById
     * calls so their views exist. databaseHandler is created before the master-update check reads
     * from it. The pager gets its adapter before setupWithViewPager, because the tabs are built
     * from the adapter's pages and titles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scrollable_tabs);
        super.onCreateDrawer();

        // Publishes this instance for MessageChecker.
        mActivity = MainActivityTabs.this;
        AppUtils.updateLoginStatus(MainActivityTabs.this);
        databaseHandler = new DatabaseHandler(getApplicationContext());
        progressBar_custom=(ProgressBar)findViewById(R.id.progressBar_custom);

        // setupViewPager adds fragments based on the inherited menu flags, so the set and order of
        // tabs differ per user.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) this.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The theme is chosen from the tab text rather than the position, because the positions
        // shift with the menu flags. For example, "MIS" may be tab 0 for one user and tab 3 for
        // another.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Lowercasing here, and again inside setCurrentTheme, is what makes titles such as
                // "Health Care" match the lowercase case labels.
                String title = tab.getText().toString().toLowerCase();
                setCurrentTheme(title);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

        // The listener was added after setupWithViewPager had already selected the first tab, so
        // that selection was never reported. The first tab's theme is therefore applied here by
        // hand. The check guards against an empty tab list, although setupViewPager always adds
        // the leave tab.
        if(tabLayout.getTabCount()>0)
        {
            setCurrentTheme(tabLayout.getTabAt(0).getText().toString().toLowerCase());
        }

        // JobScheduler and this early RECEIVE_SMS request run only on API 21 and above, using
        // request code 10. askPermissions later checks RECEIVE_SMS again under request code 2.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            CheckinternetscheduleJob();
            Log.i("versioncheck if",Build.VERSION.SDK_INT+"");
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECEIVE_SMS},
                    MY_PERMISSIONS_REQUEST_SMS_RECEIVE);
        }
        else
        {
            Log.i("versioncheck else",Build.VERSION.SDK_INT+"");
        }

        // Master-data handshake. If acknowledgement rows from an earlier sync are still stored,
        // they are sent and no new sync is fetched on this launch. Only when none are pending does
        // getMasterUpdateData decide whether a sync is due today.
        HashMap<String, String> ackMap = databaseHandler.getMasterUpdateAkt();
        if (ackMap != null && ackMap.size() > 0)
        {
            sendMasterAknowledgement();
        } else
        {
            getMasterUpdateData();
        }
        AppUtils.startAllservices(this);
        askPermissions();
    }

    /**
     * Both arguments are colour resource ids, not colour values; they are resolved through
     * getResources. The first colours the tab strip and the action bar. The second colours the
     * status bar, and only on API 21 and above, where Window.setStatusBarColor exists.
     */
    private void setColorToTab(int titleBgColor, int statusBarBgColor) {

        tabLayout.setBackgroundColor(getResources().getColor(titleBgColor));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(titleBgColor)));

        if (Build.VERSION.SDK_INT >= 21)
        {
            getWindow().setStatusBarColor(getResources().getColor(statusBarBgColor));

        }
    }

    /**
     * Tabs are added in a fixed order, each only when its flag is set. Reports appears when any of
     * the four report flags is set, and Inventory when either inventory flag is set. Leave
     * Management is always added, so the adapter never has zero pages. Each title must, once
     * lowercased, match a case in setCurrentTheme; otherwise selecting that tab leaves the
     * previous colours in place.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if(menu_treatment)
        {
            adapter.addFrag(new TreatmentFragment(), "Health Care");
        }
        if(menu_ai)
        {
            adapter.addFrag(new AIFragment(), "Artificial Insemination");
        }
        if(menu_advisory)
        {
            adapter.addFrag(new AdvisoryFragment(), "Advisory");
        }
        if(menu_mis)
        {
            adapter.addFrag(new MisFragment(), "MIS");
        }

        if(menu_misAlerts)
        {
            adapter.addFrag(new AlertsFragment(), "Alerts");
        }
        if(menu_misReassign)
        {
            adapter.addFrag(new ReassignTicketsFragment(), "Reassign Tickets");
        }
        if(menu_treatmentReports||menu_aIReports||menu_adReports||menu_misReports)
        {
            adapter.addFrag(new Reports(), "Reports");
        }
        if(menu_treatmentInventory||menu_aIInventory)
        {
            adapter.addFrag(new InventoryFragment(), "Inventory");
        }
        adapter.addFrag(new LeavFragment(), "Leave Management");

        // Every fragment is added before the adapter is attached. Adding pages afterwards would
        // change getCount without the pager being notified.
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists that addFrag grows together, so index i in each refers to the same
     * page. getItem hands back the instance created in setupViewPager rather than building a new
     * one.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the stored fragment for the given position. Positions run from 0 to getCount() -
         * 1, as supplied by the pager.
         */
        @Override
        public Fragment getItem(int position)
        {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Read by TabLayout.setupWithViewPager to label each tab. These strings are what
         * onTabSelected later lowercases to pick a theme.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Maps a lowercased tab title to tab and status-bar colours and a navigation-header colour,
     * and saves a theme key under "currentTheme" in SharedPreference. A title with no matching
     * case changes nothing, so the previous colours and saved key stay.
     */
    private void setCurrentTheme(String title)
    {
        switch (title.toLowerCase()) {
            case "health care":
                setColorToTab(R.color.treatment, R.color.treatment_dark);
                setNavHeaderColor(R.color.treatment);
                SharedPreference.saveCurrentTheme(this, "currentTheme", "treatment");
                break;
            case "artificial insemination":
                setColorToTab(R.color.ai_green, R.color.ai_green_dark);
                setNavHeaderColor(R.color.ai_green);
                SharedPreference.saveCurrentTheme(this, "currentTheme", "ai");
                break;
            case "advisory":
                setColorToTab(R.color.advisory_purple, R.color.advisory_purple_dark);
                setNavHeaderColor(R.color.advisory_purple);
                SharedPreference.saveCurrentTheme(this, "currentTheme", "advisory");
                break;
            case "mis":
                setColorToTab(R.color.mis_blue, R.color.mis_blue_dasrk);
                setNavHeaderColor(R.color.mis_blue);
                SharedPreference.saveCurrentTheme(this, "currentTheme", "mis");
                break;
            case "inventory":
                setColorToTab(R.color.inventory_pink, R.color.inventory_pink_dark);
                setNavHeaderColor(R.color.inventory_pink);
                SharedPreference.saveCurrentTheme(this, "currentTheme", "inventory");
                break;

            case "reports":
                setColorToTab(R.color.reports_deeppurple, R.color.reports_deeppurple_dark);
                setNavHeaderColor(R.color.reports_deeppurple);
                SharedPreference.saveCurrentTheme(this, "currentTheme", "reports");
                break;
            case "alerts":
                setColorToTab(R.color.alerts, R.color.alerts_dark);
                setNavHeaderColor(R.color.alerts);
                SharedPreference.saveCurrentTheme(this, "currentTheme", "alerts");
                break;
            case "reassign tickets":
                setColorToTab(R.color.reassigntickets, R.color.reassigntickets_dark);
                setNavHeaderColor(R.color.reassigntickets);
                SharedPreference.saveCurrentTheme(this, "currentTheme", "reassigntickets");
                break;
            // Leave Management reuses the reassign-tickets colours and saves the same
            // "reassigntickets" key, so both tabs look alike and store the same theme key.
            case "leave management":
                setColorToTab(R.color.reassigntickets, R.color.reassigntickets_dark);
                setNavHeaderColor(R.color.reassigntickets);
                SharedPreference.saveCurrentTheme(this, "currentTheme", "reassigntickets");
                break;
        }
    }

    /**
     * Downloads the doctor's full working set in one GET request. The URL is the
     * "MasterDataDetails" API URL with the stored doctor id appended directly. The response is
     * parsed on a new thread so the many database inserts stay off the UI thread. Every ending
     * path hides the progress bar: success, a JSONException, and a network error.
     */
    public void getData()
    {

          showProgressDialog();
        String url = databaseHandler.getApiDetails("MasterDataDetails").getApiUrl()+SharedPreference.getString(MainActivityTabs.this, "doctorid");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,

                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        // Volley delivers onResponse on the main thread, so this thread takes the
                        // parsing and database writes off it. Because the work is split, the
                        // progress bar has to be hidden through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run()
                            {

                                try {
                                    // Sections are read in a fixed order: Message, treatment
                                    // tickets, AI tickets, medicines, breed stock, then advisory
                                    // tickets. A missing key makes getJSONArray throw a
                                    // JSONException that ends the parse. Rows from earlier
                                    // sections stay stored, and masterDataLoaded is not set.
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The "Message" array is only required to exist; its loop body
                                    // is empty.
                                    JSONArray jsonObj2 = jsonObject.getJSONArray("Message");
                                    for (int i = 0; i < jsonObj2.length(); i++) {
                                    }


                                    // One Ticket object per entry doubles as scratch space for the
                                    // entry's child arrays. Each child loop overwrites its
                                    // symptom, disease, treatment, advice or species fields before
                                    // using them.
                                    JSONArray jsonObjTreat = jsonObject.getJSONArray("TicketDetailsTreat");
                                    for (int i = 0; i < jsonObjTreat.length(); i++) {
                                        Ticket tickets = new Ticket();

                                        JSONObject jsonObject1 = jsonObjTreat.getJSONObject(i);

                                        tickets.setTicketID(jsonObject1.getString("TicketID"));

                                        tickets.setFarmerID(jsonObject1.getString("FarmerID"));
                                        tickets.setFarmerName(jsonObject1.getString("FarmerName"));
                                        tickets.setJMFID(jsonObject1.getString("JMFID"));

                                        tickets.setMobileNumber(jsonObject1.getString("MobileNumber"));
                                        tickets.setLevelName(jsonObject1.getString("LevelType"));
                                        tickets.setComplaintDate(jsonObject1.getString("ComplaintDate"));
                                        tickets.setAppointedate(jsonObject1.getString("AppointmentDate"));
                                        tickets.setStatusID(jsonObject1.getString("Status"));
                                        tickets.setStatusName(jsonObject1.getString("StatusName"));
                                        tickets.setVillageID(jsonObject1.getString("VillageID"));
                                        tickets.setVillageName(jsonObject1.getString("VillageName"));
                                        tickets.setDTAT(jsonObject1.getString("DTAT"));
                                        tickets.setTotalCattles(jsonObject1.getString("TotalVaccineCattle"));
                                        // optInt returns 0 when SQNO is missing or not numeric.
                                        // The getString calls around it instead throw, which ends
                                        // the whole parse.
                                        tickets.setSequenceID(jsonObject1.optInt("SQNO"));
                                        tickets.setOtp(jsonObject1.getString("OTP"));
                                        Log.i("seq", "" + tickets.getSequenceID());

                                        if (jsonObject1.getString("Latitude") != "" && jsonObject1.getString("Longitude") != "") {
                                            tickets.setLatitude(jsonObject1.getString("Latitude"));
                                            tickets.setLongitude(jsonObject1.getString("Longitude"));
                                        } else {
                                            tickets.setLatitude("");
                                            tickets.setLongitude("");

                                        }
                                        Log.i("jmfidddddddddddddd",
                                                tickets.getExpiryDate() + "");

                                        Log.i("ticket", tickets.getTicketID() + " " + tickets.getFarmerName() + " " + tickets.getFarmerID() + " " + tickets.getVillageID());

                                        // org.json's getString turns a JSON null into the text
                                        // "null". Comparing with that text therefore skips entries
                                        // whose TicketID is null, and it skips their child arrays
                                        // too.
                                        if (tickets.getTicketID().equals("null")) {
                                            Log.i("Insert: ", "not Inserting Tickets ..");
                                        } else {
                                            // Symptom rows are written under the ticket id before
                                            // the ticket row itself, which addTicket writes at the
                                            // end of this branch. Any entry whose id or name came
                                            // through as "null" is left out.
                                            JSONArray jsonObject2 = jsonObject1.getJSONArray("Symptoms");
                                            Log.i("jsonObject1", "" + jsonObject2.length());
                                            for (int j = 0; j < jsonObject2.length(); j++) {
                                                JSONObject jsonObject3 = jsonObject2.getJSONObject(j);


                                                tickets.setSymptomID(jsonObject3.getString("SymptomID"));
                                                tickets.setSymptomName(jsonObject3.getString("SymptomName"));
                                                Log.i("ticket", tickets.getSymptomID() + " " + tickets.getSymptomName());
                                                if (tickets.getSymptomID().equals("null") || tickets.getSymptomName().equals("null")) {
                                                    Log.i("Insert: ", "not Inserting Symptoms ..");
                                                } else {
                                                    databaseHandler.addSymptomsForTicket(new Symptom(tickets.getSymptomID(), tickets.getSymptomName(), tickets.getTicketID()));
                                                }
                                            }

                                            JSONArray jsonObject4 = jsonObject1.getJSONArray("Diseases");
                                            Log.i("jsonObject1", "" + jsonObject4.length());
                                            for (int k = 0; k < jsonObject4.length(); k++) {
                                                JSONObject jsonObject5 = jsonObject4.getJSONObject(k);

                                                tickets.setDiseaseID(jsonObject5.getString("DiseaseID"));
                                                tickets.setDiseaseName(jsonObject5.getString("DiseaseName"));
                                                Log.i("diss", "" + tickets.getDiseaseID() + " " + tickets.getDiseaseName());

                                                if (tickets.getDiseaseID().equals("null") || tickets.getDiseaseName().equals("null")) {
                                                    Log.i("Insert: ", "not Inserting Disease ..");
                                                } else {
                                                    databaseHandler.addTicketDisease(new Disease(tickets.getDiseaseID(), tickets.getDiseaseName(), tickets.getTicketID()));
                                                }
                                            }

                                            // Each treatment copies weight, quantity, unit and
                                            // medicine id from the server row and is marked
                                            // "Online". As with symptoms, entries with a "null" id
                                            // or name are skipped.
                                            JSONArray jsonObject6 = jsonObject1.getJSONArray("Treatments");
                                            Log.i("jsonObject1", "" + jsonObject6.length());
                                            for (int l = 0; l < jsonObject6.length(); l++) {
                                                JSONObject jsonObject7 = jsonObject6.getJSONObject(l);

                                                tickets.setTreatmentID(jsonObject7.getString("TreatmentID"));
                                                tickets.setTreatmentName(jsonObject7.getString("TreatmentName"));
                                                tickets.setCattleWeight(jsonObject7.getString("CattaleWeightInKG"));
                                                tickets.setQuantity(jsonObject7.getString("Quantity"));
                                                tickets.setMeasurement(jsonObject7.getString("Unit"));
                                                tickets.setMedicineID(jsonObject7.getString("MedicineID"));

                                                Log.i("pre", "" + tickets.getTreatmentName() + " " + tickets.getTreatmentName());
                                                if (tickets.getTreatmentID().equals("null") || tickets.getTreatmentName().equals("null")) {
                                                    Log.i("Insert: ", "not Inserting treatment ..");
                                                } else {

                                                    databaseHandler.addTicketTreatment(new Treatment(tickets.getTreatmentID(), tickets.getTreatmentName(), tickets.getTicketID(), tickets.getQuantity(), tickets.getMeasurement(), tickets.getMedicineID(), tickets.getCattleWeight(), "Online"));

                                                    Log.i("databaseHandler", databaseHandler.getTicketTreatment(tickets.getTicketID()) + "");
                                                }

                                            }
                                            // Advices read the "Description" field as the advice
                                            // name and are stored against the ticket id.
                                            JSONArray jsonObject8 = jsonObject1.getJSONArray("Advices");
                                            Log.i("jsonObject1", "" + jsonObject8.length());
                                            for (int m = 0; m < jsonObject8.length(); m++) {
                                                JSONObject jsonObject9 = jsonObject8.getJSONObject(m);

                                                tickets.setAdviceID(jsonObject9.getString("AdviceID"));
                                                tickets.setADviceName(jsonObject9.getString("Description"));
                                                Log.i("Advice", "" + tickets.getADviceName());

                                                if (tickets.getAdviceID().equals("null") || tickets.getADviceName().equals("null")) {
                                                    Log.i("Insert: ", "not Inserting advices ..");
                                                } else {
                                                    databaseHandler.addTicketAdvice(new Advice(tickets.getAdviceID(), tickets.getADviceName(), tickets.getTicketID()));
                                                    Log.i("databaseHandler", databaseHandler.getTicketAdvice(tickets.getTicketID()) + "");
                                                }

                                            }

                                            // Nothing is written to the database for species. The
                                            // loop only overwrites the species fields, so the
                                            // ticket stores the last species listed. For example,
                                            // with two entries the second one's name is stored,
                                            // and with an empty array the name stays as the new
                                            // Ticket left it.
                                            JSONArray jsonObjectSpecies = jsonObject1.getJSONArray("SpeciesDetails");

                                            for (int p = 0; p < jsonObjectSpecies.length(); p++) {
                                                JSONObject jsonObject9 = jsonObjectSpecies.getJSONObject(p);

                                                tickets.setSpeciesID(jsonObject9.getString("SpeciesID"));
                                                tickets.setSpeciesName(jsonObject9.getString("SpeciesName"));
                                                Log.i("Species", "" + tickets.getSpeciesName());

                                                if (tickets.getSpeciesID().equals("null") || tickets.getSpeciesName().equals("null")) {
                                                    Log.i("Insert: ", "not Inserting advices ..");
                                                }

                                            }

                                            // Writes the ticket row once its child rows are in
                                            // place. It is always marked active "1" with flag
                                            // "Online", and the slot after total cattle is passed
                                            // as an empty string.
                                            databaseHandler.addTicket(new Ticket(tickets.getTicketID(), tickets.getFarmerID(), tickets.getFarmerName(), tickets.getVillageID(), tickets.getVillageName(), tickets.getLevelName(), tickets.getStatusID(), tickets.getStatusName(), tickets.getSpeciesName(), tickets.getComplaintDate(), tickets.getMobileNumber(), tickets.getLatitude(), tickets.getLongitude(), tickets.getAppointedate(), tickets.getJMFID(), tickets.getDTAT(), tickets.getTotalCattles(), "", tickets.getSequenceID(), tickets.getOtp(), "1", "Online"));
                                        }
                                    }

                                    // AI tickets take every field straight from the server row,
                                    // and the sequence number uses optInt, so a missing SQNO
                                    // becomes 0. A "null" TicketID skips the row.
                                    JSONArray jsonArrayAI = jsonObject.getJSONArray("TicketDetailsAI");
                                    Log.i("AI", jsonArrayAI.length() + "");
                                    for (int a = 0; a < jsonArrayAI.length(); a++)
                                    {
                                        JSONObject jsonObjectAI = jsonArrayAI.getJSONObject(a);
                                        AITickets aiTickets = new AITickets();
                                        Log.i("Insert: ", "not Inserting AI tickets ..");
                                        aiTickets.setTicketID(jsonObjectAI.getString("TicketID"));
                                        Log.i("Insert: ", "" + aiTickets.getTicketID());
                                        aiTickets.setFarmerID(jsonObjectAI.getString("FarmerID"));
                                        aiTickets.setFarmerName(jsonObjectAI.getString("FarmerName"));
                                        aiTickets.setVillageID(jsonObjectAI.getString("VillageID"));
                                        aiTickets.setVillageName(jsonObjectAI.getString("VillageName"));
                                        aiTickets.setStatusID(jsonObjectAI.getString("Status"));
                                        aiTickets.setStatusName(jsonObjectAI.getString("StatusName"));
                                        aiTickets.setBreedID(jsonObjectAI.getString("BreedID"));
                                        aiTickets.setBreedName(jsonObjectAI.getString("BreedName"));
                                        aiTickets.setMobileNumber(jsonObjectAI.getString("MobileNumber"));
                                        aiTickets.setComplaintDate(jsonObjectAI.getString("ComplaintDate"));
                                        aiTickets.setLatitude(jsonObjectAI.getString("Latitude"));
                                        aiTickets.setLongitude(jsonObjectAI.getString("Longitude"));
                                        aiTickets.setAppointedate(jsonObjectAI.getString("AppointmentDate"));
                                        aiTickets.setSemenDate(jsonObjectAI.getString("InseminateDate"));
                                        aiTickets.setATAT(jsonObjectAI.getString("ATAT"));
                                        aiTickets.setDTAT(jsonObjectAI.getString("DTAT"));
                                        aiTickets.setSequenceid(jsonObjectAI.optInt("SQNO"));
                                        aiTickets.setOtp(jsonObjectAI.getString("OTP"));
                                        Log.i("seq", "" + aiTickets.getSequenceid());


                                        if (aiTickets.getTicketID().equals("null")) {
                                            Log.i("Insert: ", "not Inserting AI tickets ..");
                                        } else {
                                            databaseHandler.addAITicket(new AITickets(aiTickets.getTicketID(), aiTickets.getFarmerID(), aiTickets.getFarmerName(), aiTickets.getVillageID(), aiTickets.getVillageName(), aiTickets.getStatusID(), aiTickets.getStatusName(), aiTickets.getBreedID(), aiTickets.getBreedName(), aiTickets.getComplaintDate(), aiTickets.getMobileNumber(), aiTickets.getLatitude(), aiTickets.getLongitude(), aiTickets.getAppointedate(), aiTickets.getATAT(), aiTickets.getDTAT(), aiTickets.getSemenDate(), aiTickets.getSequenceid(), aiTickets.getOtp(), "", "", "1", "Online"));
                                        }
                                    }


                                    // Medicines arrive nested: each outer entry holds its own
                                    // "MedicineMaster" array. Every medicine whose id is not
                                    // "null" creates two rows: one in the medicine table, and one
                                    // wastage row keyed by the same id and name, with two fields
                                    // left null.
                                    JSONArray jsonArrayMedicine = jsonObject.getJSONArray("MedicineMasterDetailsData");
                                    Log.d("jsonObject1", "" + jsonArrayMedicine.length());
                                    for (int q = 0; q < jsonArrayMedicine.length(); q++) {
                                        JSONObject jsonObject1 = jsonArrayMedicine.getJSONObject(q);
                                        JSONArray jsonArray1 = jsonObject1.getJSONArray("MedicineMaster");
                                        for (int r = 0; r < jsonArray1.length(); r++) {
                                            JSONObject jsonObject2 = jsonArray1.getJSONObject(r);
                                            Medicine medicine = new Medicine();
                                            if (!jsonObject2.getString("MedicineID").equals("null")) {
                                                medicine.setMedicineID(jsonObject2.getString("MedicineID"));
                                                medicine.setMedicineName(jsonObject2.getString("MedicineName"));
                                                medicine.setQuantity(jsonObject2.getString("Quantity"));
                                                medicine.setMeasurement(jsonObject2.getString("Unit"));

                                                Log.i("medicine", medicine.getMedicineName() + medicine.getQuantity());
                                                databaseHandler.addMedicine(new Medicine(medicine.getMedicineID(), medicine.getMedicineName(), medicine.getQuantity(), medicine.getMeasurement(), "Online"));

                                                Wastage wastage=new Wastage(medicine.getMedicineID(),medicine.getMedicineName(),null,medicine.getMeasurement(),null, "Online");
                                                databaseHandler.addMedicineWastage(wastage);

                                            }
                                        }

                                    }

                                    // Breed stock rows are stored when their BreedID is not
                                    // "null"; all other fields are copied as the server sent them.
                                    JSONArray jsonObjectBreedStock = jsonObject.getJSONArray("BreedStockDetails");
                                    Log.d("jsonObject1", jsonObjectBreedStock.length() + "");
                                    for (int i1 = 0; i1 < jsonObjectBreedStock.length(); i1++) {
                                        JSONObject jsonObject1 = jsonObjectBreedStock.getJSONObject(i1);
                                        Breed breed = new Breed();
                                        breed.setBreedID(jsonObject1.getString("BreedID"));
                                        breed.setBreedName(jsonObject1.getString("BreedName"));
                                        breed.setQuantity(jsonObject1.getString("Quantity"));

                                        breed.setYielder(jsonObject1.getString("ParentYeildperLactation"));
                                        breed.setStrawBullNo(jsonObject1.getString("SemenStrawBullNo"));
                                        Log.i("breed", "" + breed.getBreedID() + breed.getBreedName());
                                        if (breed.getBreedID().equals("null")) {
                                        } else {
                                            databaseHandler.addBreedStock(new Breed(breed.getBreedID(), breed.getBreedName(), breed.getQuantity(), breed.getYielder(), breed.getStrawBullNo()));
                                        }
                                    }

                                    // Advisory tickets look up the advisory type name with
                                    // getAdvisoryTypeById, so that lookup depends on advisory
                                    // types already being in the local database. Each ticket is
                                    // marked "Online" and active "1", then collected in
                                    // adTicketsList.
                                    JSONArray jsonArrayAd = jsonObject.getJSONArray("TicketDetailsAD");
                                    Log.d("adtickets", jsonArrayAd.length() + "");
                                    for (int j = 0; j < jsonArrayAd.length(); j++)
                                    {
                                        JSONObject jsonObject2 = jsonArrayAd.getJSONObject(j);

                                        Ticket ticket2 = new Ticket();

                                        ticket2.setTicketID(jsonObject2.getString("TicketID"));

                                        ticket2.setFarmerID(jsonObject2.getString("FarmerID"));
                                        ticket2.setFarmerName(jsonObject2.getString("FarmerName"));

                                        ticket2.setMobileNumber(jsonObject2.getString("MobileNumber"));
                                        ticket2.setComplaintDate(jsonObject2.getString("ComplaintDate"));
                                        ticket2.setStatusID(jsonObject2.getString("Status"));
                                        ticket2.setStatusName(jsonObject2.getString("StatusName"));
                                        ticket2.setVillageID(jsonObject2.getString("VillageID"));
                                        ticket2.setVillageName(jsonObject2.getString("VillageName"));
                                        ticket2.setLatitude(jsonObject2.getString("Latitude"));
                                        ticket2.setLongitude(jsonObject2.getString("Longitude"));
                                        ticket2.setAppointedate(jsonObject2.getString("AppointmentDate"));
                                        ticket2.setDTAT(jsonObject2.getString("DTAT"));
                                        ticket2.setSequenceID(jsonObject2.optInt("SQNO"));
                                        ticket2.setAdvisoryQuery(jsonObject2.getString("Query"));

                                        ticket2.setFlag("Online");
                                        ticket2.setLevelName(jsonObject2.getString("Level"));
                                        ticket2.setAdvisoryTypeId(jsonObject2.getString("AdvisoryTypeID"));
                                        ticket2.setAdvisoryType(databaseHandler.getAdvisoryTypeById(jsonObject2.getString("AdvisoryTypeID")));
                                        ticket2.setOtp(jsonObject2.getString("OTP"));
                                        ticket2.setTicketActive("1");
                                        adTicketsList.add(ticket2);
                                        Log.d("ADDD", "" +ticket2.getTicketID());


                                    }
                                    // The batch insert runs only when at least one advisory ticket
                                    // was collected.
                                    if (adTicketsList.size() > 0)
                                    {
                                        databaseHandler.addAdTicketsList(adTicketsList);
                                    }


                                    databaseHandler.getMedicineCount();
                                    // Reached only when every section parsed. It sets the flag
                                    // that stops onStart from launching
                                    // InitialDataLoaderIntService, then starts the app's services
                                    // again.
                                    SharedPreference.saveBoolean(getApplicationContext(), "masterDataLoaded", true);
                                    AppUtils.startAllservices(MainActivityTabs.this);

                                    // This code runs on the worker thread, so hiding the progress
                                    // bar is posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            hideProgressDialog();
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    // On a JSONException the progress bar is still hidden, but
                                    // masterDataLoaded stays unset, so the loader service is
                                    // started again on the next onStart.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            hideProgressDialog();
                                        }
                                    });
                                }


                            }
                        }).start();


                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        hideProgressDialog();
                    }
                });
                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                NetworkResponse response = error.networkResponse;
                // For a ServerError the body is decoded with the charset from the response
                // headers, falling back to utf-8, and parsed as JSON. The parsed object goes
                // unused, and decode or parse failures are only printed.
                if (error instanceof ServerError && !(error instanceof TimeoutError) && !(error instanceof NoConnectionError)
                        && !(error instanceof AuthFailureError)) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
                // NoConnectionError is a subclass of NetworkError in Volley. This first branch
                // therefore catches it before the NetworkError branch, and it is logged under
                // "timeout".
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    Log.i("servererror", "Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror", "Error: " + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("parseerror", "Error: " + error.getMessage());
                }
            }
        }) {
            // Overrides only the reported content type of the request; the request itself stays a
            // GET.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }


        };

        // Each attempt may wait 50000 ms before timing out. With Volley's default single retry and
        // backoff multiplier of 1, the retry's timeout grows to 50000 + 50000 × 1 = 100000 ms, so
        // a stalled request can take about 150 s in total.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued under the tag "str_req", which lets the shared request queue cancel it by that
        // tag.
        AppController.getInstance().addToRequestQueue(stringRequest, "str_req");
    }


    public void MessageChecker() throws Exception
    {
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day. Run at 14:30,
        // this gives today at 00:00 local time in milliseconds, the lower bound for the inbox
        // query.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formattedDate = sdf.format(new Date());
        Date startDate = null;
        try {
            startDate = formatter.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long startdate = startDate.getTime();

        // The SMS provider's date column holds milliseconds since the epoch, so this selection
        // keeps only messages received since local midnight.
        String select1 = "date>=" + startdate;

        List<SMSData> smsList = new ArrayList<>();

        Uri uri = Uri.parse("content://sms/inbox");
        // The cursor is handed to the activity to manage, which ties its lifetime to mActivity
        // rather than closing it here.
        Cursor cursor = mActivity.getContentResolver().query(uri, null, select1, null, null);
        mActivity.startManagingCursor(cursor);
        // moveToFirst returning false means no messages, which leaves smsList empty. Only body and
        // address are copied from each row.
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst()) {
                // must check the result to prevent exception
                do {
                    SMSData smsData = new SMSData();
                    smsData.setBody(cursor.getString(cursor.getColumnIndexOrThrow("body")).toString());
                    smsData.setNumber(cursor.getString(cursor.getColumnIndexOrThrow("address")).toString());
                    smsList.add(smsData);
                } while (cursor.moveToNext());

            }
        }

        Log.e(TAG, smsList.toString());
        String message;

        if (smsList.size() != 0) {
            for (int i = 0; i < smsList.size(); i++) {
                if (smsList.get(i).getNumber().contains("BFILHO")) {
                    Log.d("message", smsList.get(i).getBody() + "");
                    message = smsList.get(i).getBody();
                    // Splitting on commas gives positional segments. For example, a body with
                    // twelve comma-separated parts yields arrOfStr indices 0 to 11. Only index 0
                    // is read before the type is known.
                    String[] arrOfStr = message.split(",");
                    Log.d("arrOfStr", arrOfStr.length + "");

                    // Any failure while parsing one message is caught at the end of this try, and
                    // the loop moves on to the next message. Possible failures include a missing
                    // segment, an index beyond the array, a non-numeric number or a lookup that
                    // returns null. Rows already written for that message, such as disease rows,
                    // remain stored.
                    try {
                        String[] type = arrOfStr[0].split("-");
                        System.out.println(type[0]);
                        System.out.println(type[1]);

                        // Treatment tickets need at least 11 segments, indices 0 to 10. Index 11,
                        // the symptoms, is read only after the ticket row is written. A message
                        // with exactly 11 segments therefore stores the ticket and then ends in
                        // the catch.
                        if (type[0].equals("TKT")) {
                            ticketID = type[1];
                            int ticketCount = databaseHandler.getTicketCount(ticketID);
                            if (ticketCount == 0 && arrOfStr.length > 10) {
                                farmerName = mobileNumber = villageID = villageName = speciesID = speciesName = levelName = cDate = totalCattles = dtat = otp = null;
                                sequenceid = 0;
                                // The village value is a 12-character village id followed by the
                                // OTP, and the OTP is the last four characters. For a 16-character
                                // value, the id is characters 0 to 11 and the OTP is characters 12
                                // to 15. With 14 characters, the two overlap at positions 10 and
                                // 11. With fewer than 12, substring throws.
                                if (arrOfStr[1].contains("VG")) {
                                    Log.d("arr", arrOfStr[1] + "");
                                    Log.d("arr", arrOfStr[1].split("-").toString() + "");
                                    String[] arr = arrOfStr[1].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    villageID = arr[1];
                                    otp = villageID.substring(villageID.length() - 4);
                                    villageID = villageID.substring(0, 12);
                                    Log.d("villageid", villageID + "\n" + otp);
                                    Village village = databaseHandler.getVillage(villageID);
                                    Log.d("village", village.getAllVillagesID() + "" + village.getAllVillagesName());
                                    villageName = village.getAllVillagesName();
                                }
                                // Each KEY-VALUE segment is split on "-" and only the part after
                                // the first hyphen is kept. A value that itself contains a hyphen
                                // is therefore cut at its first hyphen. Matching uses contains, so
                                // the key only has to appear somewhere in the segment.
                                if (arrOfStr[2].contains("FRN")) {
                                    Log.d("arr", arrOfStr[2] + "");
                                    Log.d("arr", arrOfStr[2].split("-").toString() + "");
                                    String[] arr = arrOfStr[2].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    farmerName = arr[1];
                                }
                                if (arrOfStr[3].contains("PHNO")) {
                                    Log.d("arr", arrOfStr[3] + "");
                                    Log.d("arr", arrOfStr[3].split("-").toString() + "");
                                    String[] arr = arrOfStr[3].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    mobileNumber = arr[1];
                                }
                                if (arrOfStr[4].contains("SPN")) {
                                    Log.d("arr", arrOfStr[4] + "");
                                    Log.d("arr", arrOfStr[4].split("-").toString() + "");
                                    String[] arr = arrOfStr[4].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    speciesID = arr[1];
                                    // The species id must parse as an integer, or the message is
                                    // dropped in the catch. Only ids greater than zero are looked
                                    // up. For 0 or a negative id the name stays null and the raw
                                    // id is kept.
                                    if (Integer.parseInt(speciesID) > 0) {
                                        Species species = databaseHandler.getSpeciesName(speciesID);
                                        Log.d("species", species.getSpeciesID() + "" + species.getSpeciesName());
                                        speciesName = species.getSpeciesName();
                                    } else {
                                        speciesID = arr[1];

                                    }
                                }
                                if (arrOfStr[5].contains("DIS")) {
                                    Log.d("arr", arrOfStr[5] + "");
                                    Log.d("arr", arrOfStr[5].split("-").toString() + "");
                                    String[] arr = arrOfStr[5].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    // The disease row is written straight away. Then every default
                                    // treatment and advice stored for that disease is copied onto
                                    // this ticket, so the ticket starts with that disease's
                                    // default treatments and advices. The getDiseaseTreatment and
                                    // getDiseaseAdvise lists are fetched again on each loop pass
                                    // and for each field.
                                    diseaseID = arr[1];
                                    Disease disease = databaseHandler.getDiseaseName(diseaseID);
                                    Log.d("disease", disease.getDiseaseID() + "" + disease.getDiseaseName());
                                    diseaseName = disease.getDiseaseName();
                                    databaseHandler.addTicketDisease(new Disease(disease.getDiseaseID(), disease.getDiseaseName(), ticketID));

                                    for (int j = 0; j < databaseHandler.getDiseaseTreatment(diseaseID).size(); j++) {
                                        String treatID = databaseHandler.getDiseaseTreatment(diseaseID).get(j).getTreatmentID();
                                        String treatName = databaseHandler.getDiseaseTreatment(diseaseID).get(j).getTreatmentName();
                                        String qty = databaseHandler.getDiseaseTreatment(diseaseID).get(j).getQuantity();
                                        String measure = databaseHandler.getDiseaseTreatment(diseaseID).get(j).getMeasurement();
                                        String mid = databaseHandler.getDiseaseTreatment(diseaseID).get(j).getMedicineID();
                                        String wght = databaseHandler.getDiseaseTreatment(diseaseID).get(j).getCattleWeight();
                                        databaseHandler.addTicketTreatment(new Treatment(treatID, treatName, ticketID, qty, measure, mid, wght, "Online"));
                                    }
                                    for (int j = 0; j < databaseHandler.getDiseaseAdvise(diseaseID).size(); j++) {
                                        String adID = databaseHandler.getDiseaseAdvise(diseaseID).get(j).getAdviceID();
                                        String adName = databaseHandler.getDiseaseAdvise(diseaseID).get(j).getAdviceName();
                                        databaseHandler.addTicketAdvice(new Advice(adID, adName, ticketID));
                                    }
                                }

                                if (arrOfStr[6].contains("LVL")) {
                                    Log.d("arr", arrOfStr[6] + "");
                                    Log.d("arr", arrOfStr[6].split("-").toString() + "");
                                    String[] arr = arrOfStr[6].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    levelName = arr[1];
                                }
                                if (arrOfStr[7].contains("CDATE")) {
                                    Log.d("arr", arrOfStr[7] + "");
                                    Log.d("arr", arrOfStr[7].split("-").toString() + "");
                                    String[] arr = arrOfStr[7].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    cDate = arr[1];
                                }
                                if (arrOfStr[8].contains("NC")) {
                                    Log.d("arr", arrOfStr[8] + "");
                                    Log.d("arr", arrOfStr[8].split("-").toString() + "");
                                    String[] arr = arrOfStr[8].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    totalCattles = arr[1];
                                }
                                if (arrOfStr[9].contains("DTAT")) {
                                    Log.d("arr", arrOfStr[9] + "");
                                    Log.d("arr", arrOfStr[9].split("-").toString() + "");
                                    String[] arr = arrOfStr[9].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    dtat = arr[1];
                                }
                                // Matching only "S" means any segment at index 10 that contains a
                                // capital S counts as the sequence segment. Its value must be an
                                // integer.
                                if (arrOfStr[10].contains("S")) {
                                    Log.d("arr", arrOfStr[10] + "");
                                    Log.d("arr", arrOfStr[10].split("-").toString() + "");
                                    String[] arr = arrOfStr[10].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    sequenceid = Integer.parseInt(arr[1]);
                                }
                                // The ticket row is written after the disease, treatment and
                                // advice rows and before the symptoms. It has status "Open",
                                // active "1" and flag "Online", and the farmer id and location
                                // fields are empty.
                                databaseHandler.addTicket(new Ticket(ticketID, "", farmerName, villageID, villageName, levelName, "", "Open", speciesName, cDate, mobileNumber, "", "", "", "", dtat, totalCattles, "", sequenceid, otp, "1", "Online"));

                                // Index 11 carries "SYM-id", and every later segment is a bare
                                // symptom id with no key. For example, "SYM-4,7,9" at indices 11
                                // to 13 adds symptoms 4, 7 and 9, each looked up by id and stored
                                // under this ticket.
                                if (arrOfStr[11].contains("SYM")) {
                                    Log.d("arr", arrOfStr[11] + "");
                                    Log.d("arr", arrOfStr[11].split("-").toString() + "");
                                    String[] arr = arrOfStr[11].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    Symptom symptom = databaseHandler.getSymptomName(arr[1]);
                                    Log.d("symptom", symptom.getALLSymptomsID() + "" + symptom.getALLSymptomsName());
                                    databaseHandler.addSymptomsForTicket(new Symptom(symptom.getALLSymptomsID(), symptom.getALLSymptomsName(), ticketID));
                                    for (int i1 = 0; i1 < arrOfStr.length; i1++) {
                                        if (i1 > 11) {
                                            Log.d("remaining", "" + arrOfStr[i1]);
                                            Symptom symptoms = databaseHandler.getSymptomName(arrOfStr[i1]);
                                            Log.d("symptom", symptoms.getALLSymptomsID() + "" + symptoms.getALLSymptomsName());
                                            databaseHandler.addSymptomsForTicket(new Symptom(symptoms.getALLSymptomsID(), symptoms.getALLSymptomsName(), ticketID));
                                        }
                                    }
                                }
                            }
                        } else if (type[0].equals("AITKT"))
                        {
                            ticketID = type[1];
                            int aiTicketCount = databaseHandler.getAITicketCount(ticketID);
                            if (aiTicketCount == 0) {
                                farmerName = mobileNumber = villageID = villageName = breedID = breedName = cDate = atat = dtat = otpAI = null;
                                sequenceidAI = 0;
                                if (arrOfStr[1].contains("VG")) {
                                    Log.d("arr", arrOfStr[1] + "");
                                    Log.d("arr", arrOfStr[1].split("-").toString() + "");
                                    String[] arr = arrOfStr[1].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    villageID = arr[1];
                                    otpAI = villageID.substring(villageID.length() - 4);
                                    villageID = villageID.substring(0, 12);
                                    Log.d("villageid", villageID + "\n" + otpAI);
                                    Village village = databaseHandler.getVillage(villageID);
                                    Log.d("village", village.getAllVillagesID() + "" + village.getAllVillagesName());
                                    villageName = village.getAllVillagesName();
                                }
                                if (arrOfStr[2].contains("FRN")) {
                                    Log.d("arr", arrOfStr[2] + "");
                                    Log.d("arr", arrOfStr[2].split("-").toString() + "");
                                    String[] arr = arrOfStr[2].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    farmerName = arr[1];
                                }
                                if (arrOfStr[3].contains("PHNO")) {
                                    Log.d("arr", arrOfStr[3] + "");
                                    Log.d("arr", arrOfStr[3].split("-").toString() + "");
                                    String[] arr = arrOfStr[3].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    mobileNumber = arr[1];
                                }
                                // The breed name comes from the local breed table by id; a lookup
                                // that returns null ends this message in the catch.
                                if (arrOfStr[4].contains("BRD")) {
                                    Log.d("arr", arrOfStr[4] + "");
                                    Log.d("arr", arrOfStr[4].split("-").toString() + "");
                                    String[] arr = arrOfStr[4].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    breedID = arr[1];
                                    Breed breed = databaseHandler.getBreedName(breedID);
                                  breedName=breed.getBreedName();
                                    Log.d("breed", breed.getBreedName() + "");
                                }
                                if (arrOfStr[5].contains("CDATE")) {
                                    Log.d("arr", arrOfStr[5] + "");
                                    Log.d("arr", arrOfStr[5].split("-").toString() + "");
                                    String[] arr = arrOfStr[5].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    cDate = arr[1];
                                }
                                if (arrOfStr[6].contains("ATAT")) {
                                    Log.d("arr", arrOfStr[6] + "");
                                    Log.d("arr", arrOfStr[6].split("-").toString() + "");
                                    String[] arr = arrOfStr[6].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    atat = arr[1];
                                }
                                if (arrOfStr[7].contains("DTAT")) {
                                    Log.d("arr", arrOfStr[7] + "");
                                    Log.d("arr", arrOfStr[7].split("-").toString() + "");
                                    String[] arr = arrOfStr[7].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    dtat = arr[1];
                                }
                                if (arrOfStr[8].contains("S")) {
                                    Log.d("arr", arrOfStr[8] + "");
                                    Log.d("arr", arrOfStr[8].split("-").toString() + "");
                                    String[] arr = arrOfStr[8].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    sequenceidAI = Integer.parseInt(arr[1]);
                                }
                                // The AI ticket row is written once all segments are read, with
                                // status "Open", active "1" and flag "Online".
                                databaseHandler.addAITicket(new AITickets(ticketID, "", farmerName, villageID, villageName, "", "Open",breedID,breedName, cDate, mobileNumber, "", "", "", atat, dtat, "", sequenceidAI, otpAI, "", "", "1", "Online"));


                            }
                        }
                        else if (type[0].equals("ADTKT"))
                        {
                            ticketID = type[1];
                            int adTicketCount = databaseHandler.getAdTicketCount(ticketID);
                            if (adTicketCount == 0) {
                                farmerName = mobileNumber = villageID = villageName = levelName = cDate = dtat = advisoryType = adQuery = otpAD = null;
                                sequenceidAD = 0;
                                if (arrOfStr[1].contains("VG")) {
                                    Log.d("arr", arrOfStr[1] + "");
                                    Log.d("arr", arrOfStr[1].split("-").toString() + "");
                                    String[] arr = arrOfStr[1].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    villageID = arr[1];
                                    otpAD = villageID.substring(villageID.length() - 4);
                                    villageID = villageID.substring(0, 12);
                                    Log.d("villageid", villageID + "\n" + otpAD);
                                    Village village = databaseHandler.getVillage(villageID);
                                    Log.d("village", village.getAllVillagesID() + "" + village.getAllVillagesName());
                                    villageName = village.getAllVillagesName();
                                }
                                if (arrOfStr[2].contains("FRN")) {
                                    Log.d("arr", arrOfStr[2] + "");
                                    Log.d("arr", arrOfStr[2].split("-").toString() + "");
                                    String[] arr = arrOfStr[2].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    farmerName = arr[1];
                                }
                                if (arrOfStr[3].contains("CDATE")) {
                                    Log.d("arr", arrOfStr[3] + "");
                                    Log.d("arr", arrOfStr[3].split("-").toString() + "");
                                    String[] arr = arrOfStr[3].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    cDate = arr[1];
                                }
                                if (arrOfStr[4].contains("DTAT")) {
                                    Log.d("arr", arrOfStr[4] + "");
                                    Log.d("arr", arrOfStr[4].split("-").toString() + "");
                                    String[] arr = arrOfStr[4].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    dtat = arr[1];
                                }
                                if (arrOfStr[5].contains("S")) {
                                    Log.d("arr", arrOfStr[5] + "");
                                    Log.d("arr", arrOfStr[5].split("-").toString() + "");
                                    String[] arr = arrOfStr[5].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    sequenceidAD = Integer.parseInt(arr[1]);
                                }
                                // Segment 6 only has to contain "AT". Its value is both looked up
                                // as the advisory type name and kept as advisoryId.
                                if (arrOfStr[6].contains("AT")) {
                                    Log.d("arr", arrOfStr[6] + "");
                                    Log.d("arr", arrOfStr[6].split("-").toString() + "");
                                    String[] arr = arrOfStr[6].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    advisoryType = databaseHandler.getAdvisoryTypeById(arr[1]);
                                    advisoryId = arr[1];
                                }
                                if (arrOfStr[7].contains("PHNO")) {
                                    Log.d("arr", arrOfStr[7] + "");
                                    Log.d("arr", arrOfStr[7].split("-").toString() + "");
                                    String[] arr = arrOfStr[7].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    mobileNumber = arr[1];
                                }
                                if (arrOfStr[8].contains("LVL")) {
                                    Log.d("arr", arrOfStr[8] + "");
                                    Log.d("arr", arrOfStr[8].split("-").toString() + "");
                                    String[] arr = arrOfStr[8].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    levelName = arr[1];
                                }
                                if (arrOfStr[9].contains("AQ")) {
                                    Log.d("arr", arrOfStr[9] + "");
                                    Log.d("arr", arrOfStr[9].split("-").toString() + "");
                                    String[] arr = arrOfStr[9].split("-");
                                    System.out.println(arr[0]);
                                    System.out.println(arr[1]);
                                    adQuery = arr[1];
                                }
                                // The advisory ticket row is written with status "Open", active
                                // "1" and flag "Online"; the type name and query come from the
                                // segments above.
                                databaseHandler.addAdTicket(new Ticket(ticketID, "", farmerName, villageID, villageName, "", "Open", levelName, cDate, mobileNumber, "", "", "", dtat, sequenceidAD, "1", advisoryType, adQuery, otpAD, "Online"));


                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            }

        }

    }

    /**
     * Requests each permission that is not yet granted. shouldShowRequestPermissionRationale turns
     * true after one denial, so a permission the user has denied once is not requested again here
     * by the SEND_SMS and storage checks. The RECEIVE_SMS check has no such condition and asks
     * whenever the permission is missing. Both storage requests use code 555, which
     * onRequestPermissionsResult passes only to super.
     */
    private void askPermissions()
    {

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager
                .PERMISSION_GRANTED)
                && (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .SEND_SMS))) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS},
                    MY_PERMISSIONS_REQUEST_SEND_SMS);

        }
        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest
                    .permission.RECEIVE_SMS},PERMISSION_REQUEST_CODE);
        }
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager
                .PERMISSION_GRANTED)
                && (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .SEND_SMS)))
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS},
                    MY_PERMISSIONS_REQUEST_SEND_SMS);

        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED
                && (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE))) {
            ActivityCompat.requestPermissions
                    (this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                            .permission
                            .WRITE_EXTERNAL_STORAGE}, (555));
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED
                && (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)))
        {
                ActivityCompat.requestPermissions
                        (this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                .READ_EXTERNAL_STORAGE}, (555));
            }
        }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Does nothing when offline. On a response whose first Message entry has StatusCode 1, it
     * clears the acknowledgement, master-update and where-clause staging tables, then stages every
     * row from "MasterDataSync". It then regroups the staged rows per table and applies them with
     * insertMasterUpdateDataToDb. Finally it sends the acknowledgement.
     */
    private void updateMasterData() {
        if (ConnectivityReceiver.isConnected()) {

            String url = "";
            url = databaseHandler.getApiDetails("MasterDataSync").getApiUrl() + SharedPreference.getString(this, "doctorid");
            Log.i("testingmaster", url);

            VolleyRequest volleyRequest = new VolleyRequest(this);
            volleyRequest.sendGetRequest(url, new VelleyResponceCallBackListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.i("testingmasterupdate", response);
                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray jsonArray = jsonObject.getJSONArray("Message");
                        // Only the first element of "Message" is checked, so StatusCode must sit
                        // in element 0.
                        int statuscode = jsonArray.getJSONObject(0).getInt("StatusCode");
                        if (statuscode == 1) {
                            databaseHandler.deleteMasterUpdateAkt();
                            databaseHandler.deleteAllMasterUpdateData();
                            databaseHandler.deleteWhereClauseTableData();
                            JSONArray jsonArrayWhereTable = jsonObject.getJSONArray("MasterDataSync");

                            // TotalTableCount is read once and copied onto every staged column
                            // row.
                            int tableCount = jsonArrayWhereTable.getJSONObject(0).getInt("TotalTableCount");
                            JSONArray jsonArrayRowData = jsonArrayWhereTable.getJSONObject(0).getJSONArray("TablesData");

                            for (int i = 0; i < jsonArrayRowData.length(); i++) {
                                JSONObject jsonObjRowData = jsonArrayRowData.getJSONObject(i);
                                String tableName = jsonObjRowData.getString("TableName");
                                JSONArray jsonArrayRows = jsonObjRowData.getJSONArray("RowsData");
                                // Tables with a blank name are skipped along with all their rows.
                                if (tableName != null && tableName.trim().length() != 0) {
                                    int rowCount = jsonArrayRows.length();
                                    for (int j = 0; j < jsonArrayRows.length(); j++) {
                                        JSONObject jsonObjRows = jsonArrayRows.getJSONObject(j);
                                        String dmlMethod = jsonObjRows.getString("DMLMethod");


                                        // getString throws on a missing key instead of returning
                                        // null, so a missing SQID ends the whole sync in the outer
                                        // catch. An empty SQID skips only that row. A non-empty
                                        // SQID must parse as an integer in getInt.
                                        if (jsonObjRows.getString("SQID") == null || jsonObjRows.getString("SQID").length() != 0) {
                                            int sqId = jsonObjRows.getInt("SQID");
                                            JSONArray jsonArrayWhere = jsonObjRows.getJSONArray("Where");
                                            // Each where-clause is staged with its table, DML
                                            // method and position. The row's index j is saved as
                                            // whereRowIndex and the clause's own index k as
                                            // rowIndex. getWheremodelsList later uses the table,
                                            // method, where count and row index to pick them back
                                            // out.
                                            for (int k = 0; k < jsonArrayWhere.length(); k++) {
                                                JSONObject jsonObjWhere = jsonArrayWhere.getJSONObject(k);
                                                WhereClauseModel whereClauseModel = new WhereClauseModel();
                                                whereClauseModel.setTableName(tableName);
                                                whereClauseModel.setDmlMethod(dmlMethod);
                                                whereClauseModel.setRowCount(jsonArrayWhere.length());
                                                whereClauseModel.setRowIndex(k+"");
                                                whereClauseModel.setWhereRowIndex(j);
                                                whereClauseModel.setColumnName(jsonObjWhere.getString("Column"));
                                                whereClauseModel.setColumnValue(jsonObjWhere.getString("Value"));
                                                databaseHandler.addWhereClauseModel(whereClauseModel);


                                            }
                                            // Each data column becomes one staged
                                            // MasterUpdateModel carrying its row index j and the
                                            // table's row count. For example, a table with 2 rows,
                                            // whose row 0 has 3 data columns and 1 where entry,
                                            // stages 3 models with rowIndex "0", rowCount "2" and
                                            // whereRowCount 1, plus one where-clause row.
                                            JSONArray jsonArray1 = jsonObjRows.getJSONArray("data");
                                            for (int l = 0; l < jsonArray1.length(); l++) {
                                                JSONObject jsonObjData = jsonArray1.getJSONObject(l);
                                                String column = jsonObjData.getString("Column");
                                                String value = jsonObjData.getString("Value");
                                                MasterUpdateModel masterUpdateModel = new MasterUpdateModel();
                                                masterUpdateModel.setTableName(tableName);
                                                masterUpdateModel.setTableCount(tableCount);
                                                masterUpdateModel.setDmlMethod(dmlMethod);
                                                masterUpdateModel.setRowCount(rowCount+"");
                                                masterUpdateModel.setColumnName(column);
                                                masterUpdateModel.setColumnValue(value);
                                                masterUpdateModel.setRowIndex(j+"");
                                                masterUpdateModel.setSqId(sqId);
                                                masterUpdateModel.setWhereRowCount(jsonArrayWhere.length());

                                                databaseHandler.addMasterUpdateModel(masterUpdateModel);

                                            }


                                        }

                                    }
                                }
                            }


                            // Staged rows are regrouped into one TableModel per table. For each
                            // row position i, the matching where-clauses and SQID are attached
                            // using that same i. This requires getRowModels to list rows in the
                            // order in which they were staged.
                            List<TableModel> masterDataFromMasterUpdate = databaseHandler.getMasterDataFromMasterUpdate();
                            for (TableModel tableModel : masterDataFromMasterUpdate)
                            {

                                String tableName = tableModel.getTableName();
                                String dmlMethod = tableModel.getDmlMethod();
                                int whereRowCount = tableModel.getWhereRowCount();
                                List<SingleRow> rowModelDatas = tableModel.getRowModels();
                                for (int i = 0; i < rowModelDatas.size(); i++)
                                {
                                    SingleRow singleRow = rowModelDatas.get(i);
                                    List<WhereClauseModel> whereModelsList = databaseHandler.getWheremodelsList(tableName,dmlMethod,whereRowCount,i);
                                    singleRow.setWhereModelList(whereModelsList);

                                    int sqIdOfRow = databaseHandler.getSqIdOfRow(tableName, dmlMethod, i);
                                    singleRow.setSqId(sqIdOfRow);
                                }
                            }


                            databaseHandler.insertMasterUpdateDataToDb(masterDataFromMasterUpdate);
                            // execute aknowledgment
                            sendMasterAknowledgement();
                        }
                        // Stamps the sync date whenever the response parses, including when
                        // StatusCode is not 1. Either way, getMasterUpdateData will not fetch
                        // again on the same day. A parse failure or a network error leaves the
                        // stamp untouched, so a later launch retries.
                        AppUtils.updateMasterUpdateDate(MainActivityTabs.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored here. No date is stamped, so the next eligible
                // launch tries again.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }

    }


    /**
     * Sends every stored acknowledgement entry as a top-level key in one JSON object, together
     * with "UserName" set to the doctor id; a map key named "UserName" would overwrite it. The
     * request is sent only when the map has entries. The stored acknowledgement rows are deleted
     * only when the server replies with StatusCode 1, so until then they are resent on later
     * launches from onCreate. Failures while building the request are printed and swallowed.
     */
    private void sendMasterAknowledgement() {
        try {
            HashMap<String, String> ackMap = databaseHandler.getMasterUpdateAkt();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserName", SharedPreference.getString(this, "doctorid"));

            Iterator<String> iterator = ackMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, ackMap.get(key));
            }

            if (ackMap != null && ackMap.size() > 0) {
                String url = databaseHandler.getApiDetails("MasterDataAcknowledge").getApiUrl();

                VolleyRequest volleyRequest = new VolleyRequest(this);
                volleyRequest.sendPostRequest(jsonObject, url, new VelleyResponceCallBackListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Akt responce : " + response);
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            JSONArray jsonArray = jsonObject1.getJSONArray("Message");
                            int statuscode = jsonArray.getJSONObject(0).getInt("StatusCode");
                            if (statuscode == 1) {
                                // On successfull akt delete data from masterupdate akt.
                                databaseHandler.deleteMasterUpdateAkt();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Limits syncs to one per day and does nothing while offline. Today is formatted as MM/dd/yyyy
     * and looked for inside the stored "masterUpdateDate" string. If it is found, the sync is
     * skipped. If the stamp is missing or holds another day, updateMasterData runs. The skip
     * depends on AppUtils.updateMasterUpdateDate storing a value that contains today's date in
     * this same pattern.
     */
    private void getMasterUpdateData() {

        if (ConnectivityReceiver.isConnected())
        {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            String todayDate = simpleDateFormat.format(new Date());

            String lastMasterDataUpdateDate = SharedPreference.getString(MainActivityTabs.this, "masterUpdateDate");
            if (lastMasterDataUpdateDate != null) {
                if (!lastMasterDataUpdateDate.contains(todayDate)) {
                    updateMasterData();
                }
            } else {
                updateMasterData();

            }


        }

    }
    //start job scheduler
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void CheckinternetscheduleJob() {
        // Job id 0 is fixed, so scheduling again on every onCreate replaces the earlier job with
        // that id. The job waits at least 1 s and wants charging and any network. Because of the 2
        // s override deadline, the system may run it after 2 s even if those conditions are not
        // met. A persisted job also needs the app to hold the RECEIVE_BOOT_COMPLETED permission.
        ComponentName componentName=new ComponentName(MainActivityTabs.this,NetworkSchedulerService.class);

        JobInfo info=new JobInfo.Builder(0,componentName)
                .setRequiresCharging(true)
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build();
        JobScheduler jobScheduler=(JobScheduler)getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(info);
    }

    /**
     * The grant results are never inspected. Only request code 10 (the RECEIVE_SMS request from
     * onCreate) produces a log line, and the other codes go only to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_SMS_RECEIVE) {
        Log.i("TAG","MY_PERMISSIONS_REQUEST_SMS_RECEIVE --> YES");
        }

    }


    /**
     * Compares the given class's fully qualified name with each running service reported by
     * ActivityManager and returns true on the first match. If nothing matches, or the list is
     * empty, it returns false. On API 26 and above, getRunningServices reports only this app's own
     * services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass)
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void unregister()
    {
    }
}
