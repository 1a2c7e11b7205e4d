/*
 * Base activity that other screens extend to get a toolbar and a role-driven navigation drawer.
 * onCreate stores the installed version name in shared preferences, and a subclass then calls
 * onCreateDrawer once its layout holds the toolbar, drawer_layout and nav_view views.
 * onCreateDrawer reads the role's menu rows from the local database and passes them to
 * displayMenu, which sets static visibility flags and shows or hides each drawer item. It also
 * moves the login identity between the database and shared preferences, so the header and menu
 * depend on both stores. onNavigationItemSelected maps each drawer item to a screen or to a
 * restore-database action, while setBackButton and setToolBar serve screens without a drawer.
 */
package com.ixtatro.sanjeevani.treatment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.advisory.ADStatusReport;
import com.ixtatro.sanjeevani.advisory.ADTicketHistory;
import com.ixtatro.sanjeevani.advisory.AdvisoryAppointmentActivity;
import com.ixtatro.sanjeevani.advisory.AdvisoryClosureTabsActivity;
import com.ixtatro.sanjeevani.advisory.AdvisoryDashBoardActivity;
import com.ixtatro.sanjeevani.ai.AIAppointmentActivity;
import com.ixtatro.sanjeevani.ai.AIAppointmentReport;
import com.ixtatro.sanjeevani.ai.AIDashBoard;
import com.ixtatro.sanjeevani.ai.AIFeedBack;
import com.ixtatro.sanjeevani.ai.AIStatusReport;
import com.ixtatro.sanjeevani.ai.AIStockBalanceActivity;
import com.ixtatro.sanjeevani.ai.AITicketDashBoard;
import com.ixtatro.sanjeevani.ai.AITicketHistory;
import com.ixtatro.sanjeevani.ai.AITreatTabsActivity;
import com.ixtatro.sanjeevani.director.AITickets;
import com.ixtatro.sanjeevani.director.AddSearchActivity;
import com.ixtatro.sanjeevani.director.L2Tickets;
import com.ixtatro.sanjeevani.director.L3Tickets;
import com.ixtatro.sanjeevani.director.LevelWiseTickets;
import com.ixtatro.sanjeevani.director.ReassignTicketsActivity;
import com.ixtatro.sanjeevani.director.UnPreTreatAlertActivity;
import com.ixtatro.sanjeevani.director.UnTreatedTabsActivity;
import com.ixtatro.sanjeevani.director.UnappointedTabActivity;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.MenuItemModel;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Village;
import com.ixtatro.sanjeevani.leavemanagement.LeaveOnBehalfActivity;
import com.ixtatro.sanjeevani.leavemanagement.LeaveRequestActivity;
import com.ixtatro.sanjeevani.leavemanagement.ManageEmployeeLeaveDetailsListActivity;
import com.ixtatro.sanjeevani.leavemanagement.OfficerLeaveApproveTabsActivity;
import com.ixtatro.sanjeevani.ui.ConfigActivity;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.VelleyResponceCallBackListener;
import com.ixtatro.sanjeevani.utils.VolleyRequest;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the drawer's item listener, so every screen that extends it shares one
 * navigation switch and one back-press rule.
 */
public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Header container found in onCreateDrawer; it stays null until then, which is why
     * setNavHeaderColor checks it before use.
     */
    public LinearLayout linearLayout = null;
    /**
     * Dialog shown and hidden by the two progress helpers, both of which do nothing while it is
     * null.
     */
    ProgressDialog pDialog;

    /**
     * Filled from the package manager in onCreateDrawer and shown in the toolbar; it stays null if
     * the lookup throws.
     */
    String currentVersion;

    /**
     * Base address for the village download; a creation-date value is meant to follow the trailing
     * "=".
     */
    String villageapi = "https://api.example/MP/CSRAPIMP/api/VillageMaster?CreatedDate=";

    /**
     * One flag per drawer group or screen item, reset and then set by displayMenu. Being static
     * and public, they are shared by every activity instance in the process and hold the
     * permissions from the most recent displayMenu run.
     */
    public static boolean menu_ai, menu_treatment, treatment_dashboard, aiDashboard, aiTreatmentStatus, aiAppointment, trDashboard,
            trTtreatmentStatus, trAppointment, menu_treatmentInventory, trStockBalance, menu_aIInventory, aiStockBalance,
            trStockWastage, trReceivedStock, menu_treatmentReports, menu_aIReports, trReoportsDeseaseLevel, trTicketHistory, trAppointmentReport,
            aiReportsStatusRport, aiTicketHistory, aiAppointmentReport, menu_mis, menu_misReports, menu_misAlerts,
            menu_misReassign, menu_settings, menu_advisory, menu_adReports, misAiDashboard, misTicketDashBoard, reportsL1, reportsL3, reportsL2,
            reportsAi, settingsNgucc, adDashboard, adAppointment, adTreatmentStatus, adTicketHistory, adStatusReports, misDashboard, misunappointedAlerts,
            mispretreatedAlerts, misuntreatedAlerts, misReassign, LeaveRequest, LeaveCancel, LeaveBehalf, LeaveRejoin, LeaveApproveReject,
            ai_dashboard, trRoInvnReport, aiFeedback, trReportsStatusReport, menu_leaveManagement, ad_dashboard;

    /**
     * Saves the version name under "appVersion" so setBackButton and setToolBar can show it later
     * with a plain preference read.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreference.saveString(this, "appVersion", pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the drawer screen. The layout must already contain toolbar, toolbar_title,
     * toolbar_db, drawer_layout and nav_view, since each is looked up and used without a null
     * check. Order matters: the menu is built from the stored role before the database login
     * values are merged into preferences, and the header is refreshed only after that merge.
     */
    public void onCreateDrawer() {
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title1 = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_db = (TextView) toolbar.findViewById(R.id.toolbar_db);
        toolbar_db.setVisibility(View.VISIBLE);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The drawer screens show "V: " with a space, while setBackButton and setToolBar write
        // "V:" without one.
        toolbar_db.setText("V: " + currentVersion);
        setSupportActionBar(toolbar);

        // These are the values held before the database sync below, so the header set at the next
        // step can be stale until setNameTomenu rewrites it.
        String doctorId = SharedPreference.getString(getApplicationContext(), "doctorid");
        String doctorName = SharedPreference.getString(getApplicationContext(), "doctorname");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState makes the icon
        // match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);

        // Kept in a field so setNavHeaderColor can recolor the header later.
        linearLayout = (LinearLayout) headerView.findViewById(R.id.nav_header);

        TextView navheader = (TextView) headerView.findViewById(R.id.header);

        // Header text is name followed by id in brackets, e.g. name "ABC" and id "101" give
        // "ABC(101)".
        navheader.setText(doctorName + "(" + doctorId + ")");
        // The role comes from preferences as they stand now. If the database login role below
        // differs, this build of the menu still uses the old role, and the new one takes effect
        // the next time onCreateDrawer runs.
        ArrayList<MenuItemModel> menuItems = db.getMenuItems(SharedPreference.getString(getApplicationContext(), "role"));
        displayMenu(menuItems);

        // Login values kept by the database; they take priority over preferences whenever they are
        // non-empty.
        String dId = db.getLoginDoctorId();
        String role = db.getLoginRole();
        String name = db.getLoginUserName();

        // A null or empty database value leaves the matching preference untouched, so preferences
        // keep any identity saved earlier.
        if (dId != null && dId.length() > 0)
            SharedPreference.saveString(this, "doctorid", dId);

        if (role != null && role.length() > 0)
            SharedPreference.saveString(getApplicationContext(), "role", role);
        else {
            String dRole = SharedPreference.getString(getApplicationContext(), "role");
            SharedPreference.saveString(getApplicationContext(), "role", dRole);
        }

        if (name != null && name.length() > 0)
            SharedPreference.saveString(getApplicationContext(), "doctorname", name);

        // Writes the merged identity back to the database so both stores hold the same doctor id,
        // role and name after this call.
        db.addLoginDetails(SharedPreference.getString(this, "doctorid"),
                SharedPreference.getString(this, "role"),
                SharedPreference.getString(this, "doctorname"));
        // Refreshes the header now that preferences hold the merged name and id.
        setNameTomenu();
        // Exports the doctorManager.db database each time a drawer screen is built, the same call
        // the backup menu item makes.
        AppUtils.exportDatabase(this, "doctorManager.db");
    }

    /**
     * Rebuilds the header text from preferences. It finds the navigation view again and sets this
     * activity as its listener a second time, which leaves the same single listener in place.
     */
    private void setNameTomenu() {
        String doctorId = SharedPreference.getString(getApplicationContext(), "doctorid");
        String doctorName = SharedPreference.getString(getApplicationContext(), "doctorname");

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        TextView navheader = (TextView) headerView.findViewById(R.id.header);
        navheader.setText(doctorName + "(" + doctorId + ")");
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Both the treatment dashboard item and the MIS all-tickets item open MainActivity.
        if (id == R.id.nav_dashboard) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.nav_opentickets) {
            startActivity(new Intent(this, AppointmentActivity.class));
        } else if (id == R.id.nav_treatmentDetails) {
            startActivity(new Intent(this, TreatmentTabsActivity.class));
        } else if (id == R.id.nav_diseaselevel) {
            startActivity(new Intent(this, LevelReport.class));
        } else if (id == R.id.nav_statusreport) {
            startActivity(new Intent(this, StatusReport.class));
        } else if (id == R.id.nav_tickethistory) {
            startActivity(new Intent(this, TicketHistory.class));
        } else if (id == R.id.nav_appointmentReport) {
            startActivity(new Intent(this, AppointmentReport.class));
        } else if (id == R.id.nav_wastage) {
            startActivity(new Intent(this, WastageActivity.class));
        } else if (id == R.id.nav_stockbal) {
            startActivity(new Intent(this, StockBalanceActivity.class));
        } else if (id == R.id.nav_revStock) {
            startActivity(new Intent(this, ReceivedStockActivity.class));
        } else if (id == R.id.nav_roInventory) {
            startActivity(new Intent(this, RoInventoryReport.class));
        } else if (id == R.id.nav_config) {
            startActivity(new Intent(this, ConfigActivity.class));
        } else if (id == R.id.nav_aiopentickets) {
            startActivity(new Intent(this, AIAppointmentActivity.class));
        } else if (id == R.id.nav_aitreatmentDetails) {
            startActivity(new Intent(this, AITreatTabsActivity.class));
        } else if (id == R.id.nav_aidashboard) {
            startActivity(new Intent(this, AIDashBoard.class));
        } else if (id == R.id.nav_aistock) {
            startActivity(new Intent(this, AIStockBalanceActivity.class));
        } else if (id == R.id.nav_aistatusreport) {
            startActivity(new Intent(this, AIStatusReport.class));
        } else if (id == R.id.nav_aitickethistory) {
            startActivity(new Intent(this, AITicketHistory.class));
        } else if (id == R.id.nav_aiappointmentReport) {
            startActivity(new Intent(this, AIAppointmentReport.class));
        } else if (id == R.id.nav_aifeedback) {
            startActivity(new Intent(this, AIFeedBack.class));
        } else if (id == R.id.nav_listofTickets) {
            startActivity(new Intent(this, AddSearchActivity.class));
        } else if (id == R.id.nav_aiticketDashboard) {
            startActivity(new Intent(this, AITicketDashBoard.class));
        } else if (id == R.id.nav_backup) {
            // Backup only exports the database and stays on the current screen.
            AppUtils.exportDatabase(BaseActivity.this, "doctorManager.db");
        } else if (id == R.id.nav_l1ticket) {
            startActivity(new Intent(this, LevelWiseTickets.class));
        } else if (id == R.id.nav_l2ticket) {
            startActivity(new Intent(this, L2Tickets.class));
        } else if (id == R.id.nav_l3ticket) {
            startActivity(new Intent(this, L3Tickets.class));
        } else if (id == R.id.nav_aiticket) {
            startActivity(new Intent(this, AITickets.class));
        } else if (id == R.id.nav_allticket) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.nav_unappointedticket) {
            startActivity(new Intent(this, UnappointedTabActivity.class));
        } else if (id == R.id.nav_Pretreatticket) {
            startActivity(new Intent(this, UnPreTreatAlertActivity.class));
        } else if (id == R.id.nav_treatticket) {
            startActivity(new Intent(this, UnTreatedTabsActivity.class));
        } else if (id == R.id.nav_reassign) {
            startActivity(new Intent(this, ReassignTicketsActivity.class));
        } else if (id == R.id.nav_advisorydashboard) {
            startActivity(new Intent(BaseActivity.this, AdvisoryDashBoardActivity.class));
        } else if (id == R.id.nav_advisoryopentickets) {
            startActivity(new Intent(BaseActivity.this, AdvisoryAppointmentActivity.class));
        } else if (id == R.id.nav_advisoryCloser) {
            startActivity(new Intent(BaseActivity.this, AdvisoryClosureTabsActivity.class));
        } else if (id == R.id.nav_adstatusreport) {
            startActivity(new Intent(BaseActivity.this, ADStatusReport.class));
        } else if (id == R.id.nav_adtickethistory) {
            startActivity(new Intent(BaseActivity.this, ADTicketHistory.class));
        } else if (id == R.id.nav_connect) {
            // Exports the current database first, then looks for a backup file in Downloads. When
            // one is found, its path and the enabled flag are saved to preferences before
            // connectToRestoreDb is called, and MainActivity is reopened. The disconnect branch
            // depends on that same flag.
            AppUtils.exportDatabase(BaseActivity.this, "doctorManager.db");
            File file = getDbFile();
            if (file != null) {
                SharedPreference.saveString(BaseActivity.this, "restoreDbFile", file.getAbsolutePath());
                SharedPreference.saveBoolean(BaseActivity.this, "enableRestoreDb", true);
                DatabaseHandler db = new DatabaseHandler(BaseActivity.this);
                db.connectToRestoreDb();
                Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity
                // in the task, so screens opened before the switch do not stay on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                // No matching file means no preference or database change; the user sees only this
                // toast.
                Toast.makeText(BaseActivity.this, "Db file not found.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_disconnect) {
            // Disconnect acts only while restore mode is on. Otherwise the click just closes the
            // drawer.
            if (SharedPreference.getBoolean(BaseActivity.this, "enableRestoreDb")) {
                SharedPreference.saveBoolean(BaseActivity.this, "enableRestoreDb", false);
                // Clears the saved restore path together with the flag, so a later connect must
                // find the file again.
                SharedPreference.saveString(BaseActivity.this, "restoreDbFile", null);
                DatabaseHandler db = new DatabaseHandler(BaseActivity.this);
                db.disConnectRestoreDb();
                Toast.makeText(BaseActivity.this, "Disconnected.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else if (id == R.id.nav_leavereq) {
            startActivity(new Intent(BaseActivity.this, LeaveRequestActivity.class));
        } else if (id == R.id.nav_leaveCancel) {
            // The same list screen serves two purposes, chosen by the SCREEN_TYPE extra:
            // "CancelLeave" here and "Rejoin" in the rejoin branch.
            Intent intent = new Intent(BaseActivity.this, ManageEmployeeLeaveDetailsListActivity.class);
            intent.putExtra("SCREEN_TYPE", "CancelLeave");
            startActivity(intent);
        } else if (id == R.id.nav_leaveBehalf) {
            startActivity(new Intent(BaseActivity.this, LeaveOnBehalfActivity.class));
        } else if (id == R.id.nav_leaveRejoin) {
            Intent intent = new Intent(BaseActivity.this, ManageEmployeeLeaveDetailsListActivity.class);
            intent.putExtra("SCREEN_TYPE", "Rejoin");
            startActivity(intent);
        } else if (id == R.id.nav_leaveApprove) {
            startActivity(new Intent(BaseActivity.this, OfficerLeaveApproveTabsActivity.class));
        }

        // Runs after every branch, including unmatched ids, so the drawer always closes on a
        // selection.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only then performs the normal back action. Screens
        // built with setToolBar or setBackButton may have no drawer_layout, in which case the null
        // check sends them straight to the default.
        try {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each menu row holds a group name and a sub-menu name. A group flag is set when any row of
     * that group exists, and an item flag only when the sub-name matches its exact, case-sensitive
     * text. For example, rows ("Treatment","Dashboard") and ("MIS","UnTreated Alert") show the
     * treatment group, nav_dashboard, the MIS group, the alerts group and nav_treatticket, and
     * hide every other flagged item.
     */
    private void displayMenu(ArrayList<MenuItemModel> menuItems) {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        Menu nav_Menu = navigationView.getMenu();

        // The flags are static: cleared first, so a user who logs in after another in the same process gets only his role's menus.
        menu_ai = menu_treatment = treatment_dashboard = aiDashboard = aiTreatmentStatus = aiAppointment = trDashboard =
                trTtreatmentStatus = trAppointment = menu_treatmentInventory = trStockBalance = menu_aIInventory = aiStockBalance =
                trStockWastage = trReceivedStock = menu_treatmentReports = menu_aIReports = trReoportsDeseaseLevel = trTicketHistory = trAppointmentReport =
                aiReportsStatusRport = aiTicketHistory = aiAppointmentReport = menu_mis = menu_misReports = menu_misAlerts =
                menu_misReassign = menu_settings = menu_advisory = menu_adReports = misAiDashboard = misTicketDashBoard = reportsL1 = reportsL3 = reportsL2 =
                reportsAi = settingsNgucc = adDashboard = adAppointment = adTreatmentStatus = adTicketHistory = adStatusReports = misDashboard = misunappointedAlerts =
                mispretreatedAlerts = misuntreatedAlerts = misReassign = LeaveRequest = LeaveCancel = LeaveBehalf = LeaveRejoin = LeaveApproveReject =
                ai_dashboard = trRoInvnReport = aiFeedback = trReportsStatusReport = menu_leaveManagement = ad_dashboard = false;

        // With a null or empty list, every flag stays false and every flagged item is hidden; only
        // the connect and disconnect items can still appear, through the role check at the end.
        if (menuItems != null && menuItems.size() > 0) {
            for (MenuItemModel item : menuItems) {

                String menuName = item.getMenuName();
                String subMenuName = item.getSubMenuName();
                item.getVisibleState();

                // Rows with a null group name are skipped. A row whose group matches a case below
                // must have a non-null sub-name, or the equals or contains call throws a
                // NullPointerException out of this method.
                if (menuName != null)
                    switch (menuName) {
                        case "Treatment":
                            menu_treatment = true;
                            // Set for any Treatment row whatever its sub-name, unlike trDashboard,
                            // which needs the sub-name "Dashboard". The AI and Advisory cases
                            // follow the same pattern.
                            treatment_dashboard = true;
                            // In this else-if chain one row sets at most one item flag; a role
                            // gets several items by having several rows.
                            if (subMenuName.equals("Dashboard")) {
                                trDashboard = true;
                            } else if (subMenuName.equals("Appointment")) {
                                trAppointment = true;
                            } else if (subMenuName.equals("Treatment Status")) {
                                trTtreatmentStatus = true;
                            }
                            break;

                        case "AI":
                            menu_ai = true;
                            ai_dashboard = true;
                            if (subMenuName.equals("Dashboard")) {
                                aiDashboard = true;
                            } else if (subMenuName.equals("Appointment")) {
                                aiAppointment = true;
                            } else if (subMenuName.equals("Treatment Status")) {
                                aiTreatmentStatus = true;
                            } else if (subMenuName.equals("AIFeedback")) {
                                aiFeedback = true;
                            }
                            break;

                        case "Treatment Inventory":
                            menu_treatmentInventory = true;
                            if (subMenuName.equals("Stock Balance")) {
                                trStockBalance = true;
                            } else if (subMenuName.equals("Received Stock")) {
                                trReceivedStock = true;
                            } else if (subMenuName.equals("Stock Wastage")) {
                                trStockWastage = true;
                            } else if (subMenuName.equals("Ro Inventory Report")) {
                                trRoInvnReport = true;
                            }
                            break;

                        case "AI Inventory":
                            menu_aIInventory = true;
                            if (subMenuName.equals("AI Stock")) {
                                aiStockBalance = true;
                            }
                            break;

                        case "Treatment Reports":
                            menu_treatmentReports = true;
                            if (subMenuName.equals("Disease level")) {
                                trReoportsDeseaseLevel = true;
                            } else if (subMenuName.equals("Status Report")) {
                                trReportsStatusReport = true;
                            } else if (subMenuName.equals("Ticket History")) {
                                trTicketHistory = true;
                            } else if (subMenuName.equals("Appointment Report")) {
                                trAppointmentReport = true;
                            }
                            break;

                        // These cases use separate ifs instead of else-if, with the same result
                        // because each condition tests a different exact sub-name.
                        case "AI Reports":
                            menu_aIReports = true;
                            if (subMenuName.equals("Status Report")) {
                                aiReportsStatusRport = true;
                            }
                            if (subMenuName.equals("Ticket History")) {
                                aiTicketHistory = true;
                            }
                            if (subMenuName.equals("Appointment Report")) {
                                aiAppointmentReport = true;
                            }
                            break;

                        // Besides the MIS group itself, the alerts group appears only if at least
                        // one of the three alert rows exists, and the reassign group only with a
                        // "Reassigned Tickets" row.
                        case "MIS":
                            menu_mis = true;
                            if (subMenuName.equals("Dashboard"))
                                misDashboard = true;
                            if (subMenuName.equals("Tickets Dashboard"))
                                misTicketDashBoard = true;
                            if (subMenuName.equals("AI Dashboard"))
                                misAiDashboard = true;
                            if (subMenuName.equals("Un-Appointed Alert")) {
                                menu_misAlerts = true;
                                misunappointedAlerts = true;
                            }
                            // Uses contains rather than equals, so any sub-name that includes this
                            // text, such as "UnPretreatment Alert List", also enables the
                            // pre-treatment alert.
                            if (subMenuName.contains("UnPretreatment Alert")) {
                                menu_misAlerts = true;
                                mispretreatedAlerts = true;
                            }
                            if (subMenuName.equals("UnTreated Alert")) {
                                menu_misAlerts = true;
                                misuntreatedAlerts = true;
                            }
                            if (subMenuName.equals("Reassigned Tickets")) {
                                menu_misReassign = true;
                                misReassign = true;
                            }
                            break;

                        // The "Reports" group drives the MIS reports section, with the L1, L2, L3
                        // and AI not-closed ticket lists.
                        case "Reports":
                            menu_misReports = true;
                            if (subMenuName.equals("L1 Not Closed")) {
                                reportsL1 = true;
                            }
                            if (subMenuName.equals("L2 Not Closed")) {
                                reportsL2 = true;
                            }
                            if (subMenuName.equals("L3 Not Closed")) {
                                reportsL3 = true;
                            }
                            if (subMenuName.equals("AI Not Closed")) {
                                reportsAi = true;
                            }
                            break;

                        case "Settings":
                            menu_settings = true;
                            if (subMenuName.equals("NGUCC Config")) {
                                settingsNgucc = true;
                            }


                            break;
                        // The advisory reports group appears only when a "Ticket History" or
                        // "Status Report" row exists; dashboard, appointment and treatment-status
                        // rows alone do not show it.
                        case "Advisory":
                            menu_advisory = true;
                            ad_dashboard = true;
                            if (subMenuName.equals("Dashboard")) {
                                adDashboard = true;
                            }
                            if (subMenuName.equals("Appointment")) {
                                adAppointment = true;
                            }
                            if (subMenuName.equals("Treatment Status")) {
                                adTreatmentStatus = true;
                            }
                            if (subMenuName.equals("Ticket History")) {
                                menu_adReports = true;
                                adTicketHistory = true;
                            }
                            if (subMenuName.equals("Status Report")) {
                                menu_adReports = true;
                                adStatusReports = true;
                            }
                            break;

                        // Leave sub-names are single words in camel case, with no spaces, unlike
                        // the other groups.
                        case "LeaveManagement":
                            menu_leaveManagement = true;
                            if (subMenuName.equals("LeaveRequest")) {
                                LeaveRequest = true;
                            }
                            if (subMenuName.equals("LeaveCancel")) {
                                LeaveCancel = true;
                            }
                            if (subMenuName.equals("LeaveRejoin")) {
                                LeaveRejoin = true;
                            }
                            if (subMenuName.equals("LeaveOnBehalf")) {
                                LeaveBehalf = true;
                            }
                            if (subMenuName.equals("LeaveApproveReject")) {
                                LeaveApproveReject = true;
                            }

                            break;
                    }


            }
        }

        // Group headers first, then each screen item. findItem returns null for an id missing from
        // the drawer menu, and the setVisible call that follows would then throw, so the menu
        // resource must contain every id used here.
        nav_Menu.findItem(R.id.ai).setVisible(menu_ai);
        nav_Menu.findItem(R.id.treatment).setVisible(menu_treatment);
        nav_Menu.findItem(R.id.inventory).setVisible(menu_treatmentInventory);
        nav_Menu.findItem(R.id.aiInventory).setVisible(menu_aIInventory);
        nav_Menu.findItem(R.id.aireports).setVisible(menu_aIReports);
        nav_Menu.findItem(R.id.reports).setVisible(menu_treatmentReports);
        nav_Menu.findItem(R.id.menu_mis).setVisible(menu_mis);
        nav_Menu.findItem(R.id.mis_reports).setVisible(menu_misReports);
        nav_Menu.findItem(R.id.mis_alerts).setVisible(menu_misAlerts);
        nav_Menu.findItem(R.id.mis_reassign).setVisible(menu_misReassign);
        nav_Menu.findItem(R.id.settings).setVisible(menu_settings);
        nav_Menu.findItem(R.id.advisory).setVisible(menu_advisory);
        nav_Menu.findItem(R.id.adreports).setVisible(menu_adReports);

        nav_Menu.findItem(R.id.nav_dashboard).setVisible(trDashboard);
        nav_Menu.findItem(R.id.nav_opentickets).setVisible(trAppointment);
        nav_Menu.findItem(R.id.nav_treatmentDetails).setVisible(trTtreatmentStatus);

        nav_Menu.findItem(R.id.nav_aidashboard).setVisible(aiDashboard);
        nav_Menu.findItem(R.id.nav_aiopentickets).setVisible(aiAppointment);
        nav_Menu.findItem(R.id.nav_aitreatmentDetails).setVisible(aiTreatmentStatus);
        nav_Menu.findItem(R.id.nav_aifeedback).setVisible(aiFeedback);
        nav_Menu.findItem(R.id.nav_stockbal).setVisible(trStockBalance);
        nav_Menu.findItem(R.id.nav_revStock).setVisible(trReceivedStock);
        nav_Menu.findItem(R.id.nav_wastage).setVisible(trStockWastage);
        nav_Menu.findItem(R.id.nav_roInventory).setVisible(trRoInvnReport);

        nav_Menu.findItem(R.id.nav_aistock).setVisible(aiStockBalance);

        nav_Menu.findItem(R.id.nav_diseaselevel).setVisible(trReoportsDeseaseLevel);
        nav_Menu.findItem(R.id.nav_statusreport).setVisible(trReportsStatusReport);
        nav_Menu.findItem(R.id.nav_tickethistory).setVisible(trTicketHistory);
        nav_Menu.findItem(R.id.nav_appointmentReport).setVisible(trAppointmentReport);

        nav_Menu.findItem(R.id.nav_aistatusreport).setVisible(aiReportsStatusRport);
        nav_Menu.findItem(R.id.nav_aitickethistory).setVisible(aiTicketHistory);
        nav_Menu.findItem(R.id.nav_aiappointmentReport).setVisible(aiAppointmentReport);

        // The MIS "Dashboard" row controls the all-tickets item, which opens MainActivity.
        nav_Menu.findItem(R.id.nav_allticket).setVisible(misDashboard);
        nav_Menu.findItem(R.id.nav_listofTickets).setVisible(misTicketDashBoard);
        nav_Menu.findItem(R.id.nav_aiticketDashboard).setVisible(misAiDashboard);
        nav_Menu.findItem(R.id.nav_l1ticket).setVisible(reportsL1);
        nav_Menu.findItem(R.id.nav_l2ticket).setVisible(reportsL2);
        nav_Menu.findItem(R.id.nav_l3ticket).setVisible(reportsL3);
        nav_Menu.findItem(R.id.nav_aiticket).setVisible(reportsAi);
        nav_Menu.findItem(R.id.nav_unappointedticket).setVisible(misunappointedAlerts);
        nav_Menu.findItem(R.id.nav_Pretreatticket).setVisible(mispretreatedAlerts);
        nav_Menu.findItem(R.id.nav_treatticket).setVisible(misuntreatedAlerts);
        nav_Menu.findItem(R.id.nav_reassign).setVisible(misReassign);
        nav_Menu.findItem(R.id.nav_config).setVisible(settingsNgucc);
        nav_Menu.findItem(R.id.nav_advisorydashboard).setVisible(adDashboard);
        nav_Menu.findItem(R.id.nav_advisoryopentickets).setVisible(adAppointment);
        nav_Menu.findItem(R.id.nav_advisoryCloser).setVisible(adTreatmentStatus);
        nav_Menu.findItem(R.id.nav_adtickethistory).setVisible(adTicketHistory);
        nav_Menu.findItem(R.id.nav_adstatusreport).setVisible(adStatusReports);
        nav_Menu.findItem(R.id.leave).setVisible(menu_leaveManagement);
        nav_Menu.findItem(R.id.nav_leavereq).setVisible(LeaveRequest);
        nav_Menu.findItem(R.id.nav_leaveCancel).setVisible(LeaveCancel);
        nav_Menu.findItem(R.id.nav_leaveBehalf).setVisible(LeaveBehalf);
        nav_Menu.findItem(R.id.nav_leaveRejoin).setVisible(LeaveRejoin);
        nav_Menu.findItem(R.id.nav_leaveApprove).setVisible(LeaveApproveReject);

        // Connect and disconnect have no flags. Their visibility changes here only when a role
        // check below passes; otherwise it stays as the menu already had it.
        MenuItem connect = nav_Menu.findItem(R.id.nav_connect);
        MenuItem disconnect = nav_Menu.findItem(R.id.nav_disconnect);

        String dRole = SharedPreference.getString(BaseActivity.this, "role");
        // The match is case-insensitive and partial, so a role such as "SuperAdmin" qualifies.
        // Saving it as "role2" keeps admin access recorded after the active role changes.
        if (dRole != null && dRole.toLowerCase().contains("admin")) {
            connect.setVisible(true);
            disconnect.setVisible(true);
            SharedPreference.saveString(BaseActivity.this, "role2", dRole);
        }

        // Because "role2" is not cleared anywhere in this class, connect and disconnect stay
        // visible once an admin role has been seen, even if the current role is not an admin one.
        String role2 = SharedPreference.getString(BaseActivity.this, "role2");
        if (role2 != null && role2.toLowerCase().contains("admin")) {
            connect.setVisible(true);
            disconnect.setVisible(true);
        }
    }


    /**
     * Returns the first file in the public Downloads folder named backupsanjeevani.db or
     * backupsanjeevani-1.db. It returns null when neither file exists or the folder cannot be
     * listed.
     */
    private File getDbFile() {
        File file = null;
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file1 = new File(path);
        File[] files = file1.listFiles();
        // listFiles() returns null when the directory cannot be read
        if (files == null) {
            return null;
        }
        for (File f : files) {
            // Keeps the last path segment with its leading slash, e.g.
            // ".../Download/backupsanjeevani.db" gives "/backupsanjeevani.db", which is why the
            // comparisons include the slash.
            String name = f.getAbsolutePath().substring(f.getAbsolutePath().lastIndexOf("/"));
            // listFiles has no guaranteed order, so when both names exist either file may be the
            // one returned.
            if (name.equals("/backupsanjeevani.db") || name.equals("/backupsanjeevani-1.db")) {
                file = f;
                break;
            }
        }
        return file;
    }


    /**
     * Expects a color resource id, not an ARGB value, because it is resolved through
     * getResources().getColor. It has no effect before onCreateDrawer has set linearLayout.
     */
    public void setNavHeaderColor(int color) {
        if (linearLayout != null) {
            linearLayout.setBackgroundColor(getResources().getColor(color));
        }
    }


    /**
     * Toolbar setup for screens without a drawer. The layout needs toolbar and toolbar_db, the
     * version comes from the preference saved in onCreate, and the up arrow finishes the activity
     * to return to the previous screen.
     */
    public void setBackButton() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_db = (TextView) findViewById(R.id.toolbar_db);
        String version = SharedPreference.getString(BaseActivity.this, "appVersion");
        if (version != null)
            toolbar_db.setText("V:" + version);
        else
            toolbar_db.setText("");

        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar was called on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }

    /**
     * Toolbar setup with a custom title. The layout needs toolbar_title and tv_appversion, and the
     * built-in title is hidden so the text is not shown twice. As in setBackButton, the up arrow
     * finishes the activity.
     */
    public void setToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title1 = (TextView) findViewById(R.id.toolbar_title);
        TextView tv_appversion = (TextView) findViewById(R.id.tv_appversion);
        title1.setText(title);

        String version = SharedPreference.getString(BaseActivity.this, "appVersion");
        if (version != null)
            tv_appversion.setText("V:" + version);
        else
            tv_appversion.setText("");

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
    }

    /**
     * Downloads villages and stores the new ones locally. The expected reply has a "Message" array
     * whose first object carries "StatusCode"; only code 1 leads to reading the "VillageDetails"
     * array, and any other code is ignored without notice.
     */
    private void GetnewlyAddedVillagedata(String urlGetdoctoritem) {
        String result = "";
        showProgressDialog();
        String serverUrl = urlGetdoctoritem;
        // Only spaces are escaped, e.g. "a b" becomes "a%20b"; other characters pass through
        // unchanged.
        result = serverUrl.replaceAll(" ", "%20");
        VolleyRequest volleyRequest = new VolleyRequest(this);
        volleyRequest.sendGetRequest(result, new VelleyResponceCallBackListener() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing in the success callback and is also hidden
                // on error, so a failed request never leaves it on screen.
                hideProgressDialog();
                try {
                    JSONObject jOBj = new JSONObject(response);
                    JSONArray msgArr = jOBj.getJSONArray("Message");
                    JSONObject msgObj = msgArr.getJSONObject(0);
                    int statuscode = msgObj.getInt("StatusCode");
                    if (statuscode == 1) {
                        JSONArray villageArr = jOBj.getJSONArray("VillageDetails");

                        for (int i = 0; i < villageArr.length(); i++) {

                            JSONObject jsonObject = villageArr.getJSONObject(i);

                            Log.i("villagetest", jsonObject.getString("VillageID") + "\n" + jsonObject.getString("VillageName"));

                            Village village = new Village();

                            village.setAllVillagesID(jsonObject.getString("VillageID"));
                            village.setAllVillagesName(jsonObject.getString("VillageName"));
                            village.setDistrictID(jsonObject.getString("DistrictID"));
                            village.setDistrictName(jsonObject.getString("DistrictName"));
                            village.setVillagedatetime(jsonObject.getString("CreatedDateTime"));

                            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                            // checkIfvillageidExist is queried with the villages table, the
                            // village_id column and this row's VillageID. When it returns true,
                            // the row is logged and not added.
                            if (db.checkIfvillageidExist("villages", "village_id", jsonObject.getString("VillageID"))) {
                                Log.i("villagealr", "village already exits");
                            } else {
                                db.addVillage(village);
                            }
                        }
                    }

                } catch (Exception e) {
                    // A malformed reply or a missing key stops the loop at that row; villages
                    // already added earlier in the loop stay in the database.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
            }
        });
    }


    /**
     * Shows the dialog only if it exists and is not already visible, so repeated calls do not
     * stack it.
     */
    private void showProgressDialog() {
        if (pDialog != null)
            if (!pDialog.isShowing())
                pDialog.show();
    }

    /**
     * Dismisses the dialog only if it exists and is visible, so both callbacks can call it without
     * checking first.
     */
    private void hideProgressDialog() {
        if (pDialog != null)
            if (pDialog.isShowing())
                pDialog.dismiss();
    }

}
