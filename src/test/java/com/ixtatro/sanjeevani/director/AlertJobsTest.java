/*
 * Robolectric tests that log in as a director, open the alert and reassignment screens from the
 * home tabs, and check their tables, detail screens and call buttons, and the ticket the test
 * server holds afterwards. Each test starts from TestSupport.start in setUp and reaches a screen
 * through MisJobsTest.open. From there, tab reads a pager page's table and tap opens a row's
 * details. After a submit, ticket fetches the stored ticket as JSON, so the assertions check the
 * server's state rather than what the screen shows. Server replies arrive asynchronously, so every
 * check that depends on one waits through TestSupport.await instead of asserting at once.
 */
package com.ixtatro.sanjeevani.director;

import static com.ixtatro.sanjeevani.TestSupport.follow;
import static com.ixtatro.sanjeevani.TestSupport.home;
import static com.ixtatro.sanjeevani.director.MisJobsTest.choose;
import static com.ixtatro.sanjeevani.director.MisJobsTest.header;
import static com.ixtatro.sanjeevani.director.MisJobsTest.items;
import static com.ixtatro.sanjeevani.director.MisJobsTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.TestSupport;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

import de.codecrafters.tableview.TableView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the Alerts and Reassign tabs for a director: alert lists, their details, reassignment. */
@RunWith(RobolectricTestRunner.class)
public class AlertJobsTest {

    /**
     * Runs before every test, so each one starts from TestSupport.start rather than from whatever
     * the previous test left behind.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    /** The table of a tab of an alert tab screen, once the server's list has arrived. */
    private static TableView<?> tab(TabsActivity screen, int page, int rows) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // The page is switched without smooth scrolling, and the main looper is then idled so the
        // pager builds that page's fragment and view before they are looked up.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment comes from the screen's own adapter, and the table is found inside its
        // view. Fragment.getView is null until the fragment's view is created, so this step relies
        // on the idle above.
        TableView<?> table = (TableView<?>) ((TabsActivity.ViewPagerAdapter) pager.getAdapter()).getItem(page)
                .getView().findViewById(R.id.tableView);
        // Waits for exactly this row count, so a page that lists a ticket twice never satisfies
        // it. For example, tab(alerts, 2, 1) needs one row and no more.
        TestSupport.await(() -> TestSupport.rows(table).getChildCount() == rows);
        return table;
    }

    /** Taps a row: exactly one details screen opens. */
    private static <T extends Activity> T tap(Activity host, TableView<?> table, int row, Class<T> type) {
        // Clicks the row's view, then takes the started screen of the requested type through
        // follow.
        TestSupport.rows(table).getChildAt(row).performClick();
        T details = follow(host, type);
        Intent again = shadowOf(host).getNextStartedActivity(); // (or the screen's permission request)
        // Only a further intent that names a component fails the check. A second launch of a
        // screen is caught, while an intent with no component is let through.
        assertFalse("opened more than once", again != null && again.getComponent() != null);
        return details;
    }

    /**
     * Reads the ticket by id from the test server. Tests check its doctor, paravet and status
     * fields after a reassignment.
     */
    private static JSONObject ticket(String id) throws Exception {
        return new JSONObject(TestSupport.server("ticket?id=" + id));
    }

    /**
     * Taps a call icon and expects an ACTION_CALL intent whose data is tel: plus the number, so
     * 9000000001 gives tel:9000000001. Each call consumes the next started intent, so every tap
     * has to be checked before the next one.
     */
    private static void assertCalls(Activity details, int button, String number) {
        details.findViewById(button).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void unappointedTreatmentAlertCallsAndReassignsTheTicket() throws Exception {
        MainActivityTabs tabs = home("dir1", "dir1pass");
        UnappointedTabActivity alerts = open(tabs, "Alerts", "UnAppointed Alert", UnappointedTabActivity.class);
        TableView<?> table = tab(alerts, 0, 4);
        assertEquals("1001", TestSupport.cell(table, 0, 0));
        assertEquals("Rampura", TestSupport.cell(table, 0, 2));

        AlertDetailsActivity details = tap(alerts, table, 0, AlertDetailsActivity.class);
        assertEquals("1001", TestSupport.text(details, R.id.ticketid));
        assertCalls(details, R.id.callImageView1, "9000000001");
        assertCalls(details, R.id.callImageView2, "9000000011");
        assertEquals(View.VISIBLE, details.findViewById(R.id.submitbutton).getVisibility());
        assertEquals("[Dr. Asha Rao, Dr. Vikram Joshi]", items(details, R.id.doctorlist).toString());
        // Position 1 is the second entry of the doctor list, and the server stores it as doc2.
        choose(details, R.id.doctorlist, 1);
        details.findViewById(R.id.submitbutton).performClick();
        // The ticket is read only after the screen finishes, so the read does not race the submit.
        TestSupport.await(details::isFinishing);
        JSONObject stored = ticket("1001");
        assertEquals("doc2", stored.getString("doctor"));
        assertEquals("06", stored.getString("status"));
    }

    @Test
    public void unappointedAIAlertReassignsToAnAgentOfTheTicketsDoctor() throws Exception {
        MainActivityTabs tabs = home("dir1", "dir1pass");
        UnappointedTabActivity alerts = open(tabs, "Alerts", "UnAppointed Alert", UnappointedTabActivity.class);
        // Page 1 holds the AI alerts, two rows in all.
        TableView<?> table = tab(alerts, 1, 2);
        assertEquals("2001", TestSupport.cell(table, 0, 0));

        AIAlertDetailsActivity details = tap(alerts, table, 0, AIAlertDetailsActivity.class);
        assertEquals("[Dr. Asha Rao]", items(details, R.id.doctorlist).toString());
        // the AI agents of tbl_AIDoctorAgent, not the doctor's paravets
        assertEquals("[Sunil Patil, Ravi Kumar]", items(details, R.id.paravetlist).toString());
        // Position 1 of the agent list is stored on the ticket as paravet pv1.
        choose(details, R.id.paravetlist, 1);
        details.findViewById(R.id.submitbutton).performClick();
        TestSupport.await(details::isFinishing);
        JSONObject stored = ticket("2001");
        assertEquals("pv1", stored.getString("paravet"));
        assertEquals("06", stored.getString("status"));
    }

    @Test
    public void untreatedAlertsListTheAppointedTicketsOfEachModule() throws Exception {
        MainActivityTabs tabs = home("dir1", "dir1pass");
        UnTreatedTabsActivity alerts = open(tabs, "Alerts", "Untreated Alert", UnTreatedTabsActivity.class);
        TableView<?> treatment = tab(alerts, 0, 3);
        assertEquals("VillageName", header(treatment, 2));
        assertEquals("Sitapur Khurd", TestSupport.cell(treatment, 0, 2));
        // Column 9 holds the paravet's phone number, so both its header and its value are checked.
        assertEquals("Paravet No", header(treatment, 9));
        assertEquals("9000000011", TestSupport.cell(treatment, 0, 9));
        AlertDetailsActivity details = tap(alerts, treatment, 0, AlertDetailsActivity.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.submitbutton).getVisibility());

        TableView<?> ai = tab(alerts, 1, 1);
        assertEquals("VillageName", header(ai, 2));
        assertEquals("2002", TestSupport.cell(ai, 0, 0));
        tap(alerts, ai, 0, AIAlertDetailsActivity.class);

        TableView<?> advisory = tab(alerts, 2, 1);
        assertEquals("VillageName", header(advisory, 2));
        assertEquals("3002", TestSupport.cell(advisory, 0, 0));
        tap(alerts, advisory, 0, AlertDetailsActivity.class);
        // back on the first tab the advisory page is torn down; shown again, it lists its ticket once
        tab(alerts, 0, 3);
        tab(alerts, 2, 1);
    }

    @Test
    public void unappointedAdvisoryAlertHeadsEachColumnRight() throws Exception {
        MainActivityTabs tabs = home("dir1", "dir1pass");
        UnappointedTabActivity alerts = open(tabs, "Alerts", "UnAppointed Alert", UnappointedTabActivity.class);
        TableView<?> table = tab(alerts, 2, 1);
        assertEquals("3001", TestSupport.cell(table, 0, 0));
        assertEquals("VillageName", header(table, 2));
        assertEquals("Rampura", TestSupport.cell(table, 0, 2));
        tab(alerts, 0, 4);
        tab(alerts, 2, 1);
    }

    /** Opens the details of the first unappointed treatment alert (1001). */
    private static AlertDetailsActivity firstUnappointedAlert() throws Exception {
        MainActivityTabs tabs = home("dir1", "dir1pass");
        UnappointedTabActivity alerts = open(tabs, "Alerts", "UnAppointed Alert", UnappointedTabActivity.class);
        return tap(alerts, tab(alerts, 0, 4), 0, AlertDetailsActivity.class);
    }

    @Test
    public void alertDetailsWithholdReassignmentWhenConfiguredOffAndCallsWithoutThePermission() throws Exception {
        TestSupport.login("dir1", "dir1pass"); // the login screen opens the database
        // The configurable is switched off in the local database after login, which opens the
        // database, and before the details screen is built. The screen must then hide the submit
        // button.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "UPDATE app_Configurables SET active = '0' WHERE configuration = ?", new Object[]{"ALERT_REASSIGNMENT_UNAPPOINTED_TR"});
        // The call permission is denied before the screen opens, so neither call icon may start an
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CALL_PHONE);
        AlertDetailsActivity details = firstUnappointedAlert();
        assertEquals(View.GONE, details.findViewById(R.id.submitbutton).getVisibility());
        details.findViewById(R.id.callImageView1).performClick();
        details.findViewById(R.id.callImageView2).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
        // The denial is reported through a toast instead of a started intent.
        assertEquals("Permission Call Phone denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reassignmentRefusedOrUnreachableLeavesTheAlertOpenAndTheTicketAsItWas() throws Exception {
        AlertDetailsActivity details = firstUnappointedAlert();
        choose(details, R.id.doctorlist, 1);
        TestSupport.server("setticket?id=1001&status=04"); // the doctor closes it meanwhile
        details.findViewById(R.id.submitbutton).performClick();
        TestSupport.await(() -> "Ticket 1001 is already closed".equals(ShadowToast.getTextOfLatestToast()));
        // Status 01 is restored before the second attempt, so only the outage, not the closed
        // status, can block it.
        TestSupport.server("setticket?id=1001&status=01");
        TestSupport.server("down");
        details.findViewById(R.id.submitbutton).performClick();
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the error reply releases the dialog
        assertFalse(details.isFinishing());
        // The server is brought back up only to read the ticket. The failed submits must have left
        // it unchanged.
        TestSupport.server("up");
        JSONObject stored = ticket("1001");
        assertEquals("doc1", stored.getString("doctor"));
        assertEquals("01", stored.getString("status"));
    }

    @Test
    public void unPretreatmentAlertReassignsWithinTheTicketsDoctor() throws Exception {
        MainActivityTabs tabs = home("dir1", "dir1pass");
        UnPreTreatAlertActivity alerts = open(tabs, "Alerts", "Un-Pretreatment Alert", UnPreTreatAlertActivity.class);
        // This screen has a single table rather than pager pages, so its rows are awaited directly
        // instead of through tab.
        TableView<?> table = (TableView<?>) alerts.findViewById(R.id.tableView);
        TestSupport.await(() -> TestSupport.rows(table).getChildCount() == 3);
        assertEquals("1002", TestSupport.cell(table, 0, 0));
        assertEquals("VillageName", header(table, 2));
        assertEquals("Sitapur Khurd", TestSupport.cell(table, 0, 2));

        AlertDetailsActivity details = tap(alerts, table, 0, AlertDetailsActivity.class);
        assertEquals("[Dr. Asha Rao]", items(details, R.id.doctorlist).toString());
        assertEquals("[Ravi Kumar]", items(details, R.id.paravetlist).toString());
        // Each list holds a single entry, so submitting without calling choose reassigns to those
        // entries.
        details.findViewById(R.id.submitbutton).performClick();
        TestSupport.await(details::isFinishing);
        assertEquals("06", ticket("1002").getString("status"));
    }

    @Test
    public void expiredTicketIsReassignedFromTheReassignTab() throws Exception {
        MainActivityTabs tabs = home("dir1", "dir1pass");
        ReassignTicketsActivity expired = open(tabs, "Reassign Tickets", "Reassign Tickets", ReassignTicketsActivity.class);
        TableView<?> table = (TableView<?>) expired.findViewById(R.id.tableView);
        TestSupport.await(() -> TestSupport.rows(table).getChildCount() == 2);
        assertEquals("1005", TestSupport.cell(table, 0, 0));
        assertEquals("1007", TestSupport.cell(table, 1, 0));
        // doc3's ticket offers doc3's paravet
        assertEquals("[Salim Qureshi]", items(tap(expired, table, 1, DirectorReassignment.class), R.id.paravetlist).toString());

        DirectorReassignment reassign = tap(expired, table, 0, DirectorReassignment.class);
        // The details screen shows the ticket's level, here L3.
        assertEquals("L3", TestSupport.text(reassign, R.id.level));
        assertEquals("[Dr. Asha Rao]", items(reassign, R.id.doctorlist).toString());
        assertEquals("[Ravi Kumar]", items(reassign, R.id.paravetlist).toString());
        reassign.findViewById(R.id.submitbutton).performClick();
        // Success is awaited as any screen started by the reassign screen. The toast then names
        // both the ticket and the doctor.
        TestSupport.await(() -> shadowOf(reassign).getNextStartedActivity() != null);
        assertEquals("Ticket 1005 reassigned to Dr. Asha Rao", ShadowToast.getTextOfLatestToast());
        JSONObject stored = ticket("1005");
        assertEquals("06", stored.getString("status"));
        assertEquals("pv1", stored.getString("paravet"));
    }
}
