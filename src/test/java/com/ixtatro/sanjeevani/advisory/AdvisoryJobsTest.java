/*
 * Drives adv1's advisory screens end to end under Robolectric, checking each result twice: on the
 * server, through JSON read back with server(...), and in the local SQLite store, through
 * DatabaseHandler. Each test starts from the main tabs and opens a screen by tapping a labelled
 * item in a tab's strip. It then acts on that screen and follows the intents it started. Some
 * tests first rewrite local rows with sql(...) to build their case, such as a changed status, an
 * inactive ticket or OTP switched on. These rewrites must happen before the screen that reads the
 * rows is opened. The helpers at the end hold the navigation and lookup steps that the tests
 * share.
 */
package com.ixtatro.sanjeevani.advisory;

import static com.ixtatro.sanjeevani.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.TestSupport;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.satsuware.usefulviews.LabelledSpinner;

import de.codecrafters.tableview.TableView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** adv1's advisory jobs, from the "Advisory" and "Reports" tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdvisoryJobsTest {
    private Application app;
    /**
     * The main tabs returned by the login; openStrip always navigates from this activity, so every
     * test reaches its screens through it.
     */
    private MainActivityTabs main;
    /**
     * Opened on the application context. Tests read local tickets through it and write raw SQL
     * through it, and they expect screens opened afterwards to see those writes.
     */
    private DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        app = start();
        main = home("adv1", "adv1pass");
        // Created after login, so the tables the app builds for adv1 already exist when setUp
        // waits on ticket 3003.
        db = new DatabaseHandler(app);
        // the initial load stores the tickets on a thread of its own
        await(() -> !db.getAdTicketByID("3003").getTicketID().isEmpty());
    }

    @Test
    public void dashboardSlicesOpenTheTicketLists() throws Exception {
        AdvisoryDashBoardActivity dash = openStrip("Advisory", R.id.recycler_view, "Dash Board", AdvisoryDashBoardActivity.class);
        // The first slice of the first data set of the ticket pie is expected to carry the value
        // 3, compared with zero tolerance.
        assertEquals(3f, ((PieChart) dash.findViewById(R.id.piechart)).getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);

        PieChart statuses = (PieChart) dash.findViewById(R.id.piechart1);
        // Highlighting a slice counts as selecting it, and the dashboard starts a list screen in
        // response; next then searches the started intents for the expected screen.
        statuses.highlightValue(0, 0);
        assertNotNull(next(dash, AdvisoryAppointmentActivity.class));
        statuses.highlightValue(1, 0);
        // Slice 1 of the status pie must open the closure list. follow builds that screen so its
        // table can be read, and the test expects 3002 in the first cell.
        AdvisoryClosureActivity closure = follow(dash, AdvisoryClosureActivity.class);
        TableView<?> table = (TableView<?>) closure.findViewById(R.id.tableView);
        assertEquals("3002", cell(table, 0, 0));
        rows(table).getChildAt(0).performClick();
        AdClosureDetailActivity detail = follow(closure, AdClosureDetailActivity.class);
        assertEquals("3002", text(detail, R.id.ticketid));
        // The submit button is expected to be visible because 3002 is still an active ticket; an
        // inactive one shows its screen without submit, as a later test checks.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.submitbutton).getVisibility());
    }

    @Test
    public void dashboardSliceOpensItsListWhenAnotherStatusHasNone() throws Exception {
        // Moving 3001 from status '01' to '07' leaves no ticket in the status that slice 0 opened
        // before. The test therefore expects slices to follow the statuses that have tickets, not
        // fixed positions.
        sql("UPDATE adtickets SET status_id = '07', status_name = 'Appointed' WHERE ticket_id = '3001'");
        AdvisoryDashBoardActivity dash = openStrip("Advisory", R.id.recycler_view, "Dash Board", AdvisoryDashBoardActivity.class);
        // the first slice is now Appointed
        ((PieChart) dash.findViewById(R.id.piechart1)).highlightValue(0, 0);
        assertNotNull(next(dash, AdvisoryClosureActivity.class));
    }

    @Test
    public void appointmentIsFixedOnTheServer() throws Exception {
        AdTicketApoointment appointment = openAppointment(0, "3001");
        assertEquals("Arjun Singh", text(appointment, R.id.farmername));
        assertEquals("Animal Nutrition", text(appointment, R.id.et_advisoryType));

        // The call icon must start an ACTION_CALL intent whose tel: URI carries the farmer's
        // number shown on the screen.
        appointment.findViewById(R.id.callImageView).performClick();
        Intent call = shadowOf(appointment).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9100000021", call.getData().toString());

        // The appointment is set for the next calendar day at 14:05, so it lies in the future
        // whatever time the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        pickDateTime(appointment, day, 14, 5);
        appointment.findViewById(R.id.submitbutton).performClick();
        // Submission completes off the main thread, so the test waits until the screen finishes
        // before it reads the server.
        await(appointment::isFinishing);

        // Rebuilds the date the server is expected to store. Calendar months start at 0, so 1 is
        // added. No part is zero-padded, so minute 5 is written "5", and two spaces separate date
        // from time.
        String serverDate = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE) + "  14:5";
        JSONObject ticket = new JSONObject(server("ticket?id=3001"));
        assertEquals("07", ticket.getString("status"));
        assertEquals(serverDate, ticket.getString("appointment"));
        // local fails unless 3001 is now listed under "Appointed", which confirms that the local
        // status moved as well.
        Ticket local = local("3001", "Appointed");
        assertEquals(serverDate, local.getAppointedate());
        assertEquals("Online", local.getFlag());
        // After this single online appointment, the local row is expected to carry sequence id 2.
        assertEquals(2, local.getSequenceID());
        // After a successful submit, the screen starts the advisory dashboard.
        assertNotNull(next(appointment, AdvisoryDashBoardActivity.class));
    }

    @Test
    public void appointmentWithoutDateIsRefused() throws Exception {
        AdTicketApoointment appointment = openAppointment(0, "3001");
        appointment.findViewById(R.id.submitbutton).performClick();
        // Submit without a picked date only shows the empty_datetime toast. The screen stays open
        // and the server status is still "01".
        assertEquals(app.getString(R.string.empty_datetime), ShadowToast.getTextOfLatestToast());
        assertFalse(appointment.isFinishing());
        assertEquals("01", new JSONObject(server("ticket?id=3001")).getString("status"));
    }

    @Test
    public void appointmentOfATicketClosedElsewhereIsRefused() throws Exception {
        AdTicketApoointment appointment = openAppointment(0, "3001");
        // another device of adv1 closes the ticket meanwhile
        post("Advisory", "{\"TicketID\":\"3001\",\"UserName\":\"adv1\",\"StatusID\":\"04\",\"SubStatus\":\"Resolved\"}");
        pickDateTime(appointment, Calendar.getInstance(), 16, 30);
        appointment.findViewById(R.id.submitbutton).performClick();
        // The refusal arrives from the server asynchronously, so the test waits for its toast text
        // rather than checking at once.
        await(() -> "Ticket 3001 is already closed".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(appointment.isFinishing());
        assertEquals("", new JSONObject(server("ticket?id=3001")).optString("appointment"));
        // After the refusal, neither the server nor the local row changes: no appointment is
        // stored and 3001 stays Open with status "01".
        assertEquals("01", local("3001", "Open").getStatusID());
    }

    @Test
    public void unreachableServerKeepsTheAppointmentOffline() throws Exception {
        AdTicketApoointment appointment = openAppointment(0, "3001");
        // Switches the test server off, so this submission cannot reach it.
        server("down");
        pickDateTime(appointment, Calendar.getInstance(), 16, 30);
        appointment.findViewById(R.id.submitbutton).performClick();
        // Without the server, the screen is still expected to finish. It sends the appointment by
        // SMS to the farmer's number, keeps the local row Appointed with flag "Offline", and
        // leaves the server status at "01".
        await(appointment::isFinishing);

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("9100000021", sms.getDestinationAddress());
        assertTrue(sms.getText().contains("TicketID 3001"));
        assertEquals("Offline", local("3001", "Appointed").getFlag());
        assertEquals("01", new JSONObject(server("ticket?id=3001")).getString("status"));
    }

    @Test
    public void followUpTicketsAreListedAndExpiredOnesCannotBeAppointed() throws Exception {
        // A Follow Up ticket ('02') must still appear on the Open page, with its status name in
        // column 6.
        sql("UPDATE adtickets SET status_id = '02', status_name = 'Follow Up' WHERE ticket_id = '3001'");
        AdvisoryAppointmentActivity open = openStrip("Advisory", R.id.recycler_view, "Appointment", AdvisoryAppointmentActivity.class);
        TableView<?> table = table(open, 0);
        assertEquals("Follow Up", cell(table, 0, 6));
        // the blank rows under the tickets open nothing
        rows(table).getChildAt(1).performClick();
        // Clicking the blank row must start nothing, so next returns null.
        assertNull(next(open, AdTicketApoointment.class));

        // Setting ticketactive to '0' moves 3001 to page 1, the Exceeded page, where its
        // appointment screen hides submit.
        sql("UPDATE adtickets SET ticketactive = '0' WHERE ticket_id = '3001'");
        AdTicketApoointment appointment = openAppointment(1, "3001");
        assertEquals(View.GONE, appointment.findViewById(R.id.submitbutton).getVisibility());
    }

    @Test
    public void closureReferredToTheRolesReferee() throws Exception {
        AdClosureDetailActivity detail = openClosure();
        LabelledSpinner sub = (LabelledSpinner) detail.findViewById(R.id.substatus);
        // Position 1 of the sub-status spinner is expected to name the referee ("Referred-To
        // AD2"). The Looper is idled after setSelection so the selection listener runs before
        // submit.
        assertEquals("Referred-To AD2", sub.getSpinner().getItemAtPosition(1));
        sub.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.submitbutton).performClick();
        await(detail::isFinishing);

        JSONObject ticket = new JSONObject(server("ticket?id=3002"));
        assertEquals("04", ticket.getString("status"));
        assertEquals("Referred-To AD2", ticket.getString("SubStatus"));
        // Once closed, 3002 leaves the active Appointed list and is counted among two Closed
        // tickets, with flag "Online".
        assertEquals(0, db.getAdTicketsByStatus("Appointed", "1").size());
        assertEquals("Online", local("3002", "Closed").getFlag());
        assertEquals(2, db.getAdTicketStatusCount("Closed"));
        assertNotNull(next(detail, AdvisoryDashBoardActivity.class));
    }

    @Test
    public void closureNeedsTheFarmersCodeWhenOtpIsOn() throws Exception {
        // OTP is switched on in the local configuration before the screen opens, so the screen
        // shows the OTP row when it is built.
        sql("UPDATE app_Configurables SET active = '1' WHERE configuration = 'OTP'");
        final AdClosureDetailActivity detail = openClosure();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llgenerateOtp).getVisibility());
        detail.findViewById(R.id.genOtp).performClick();
        // Generating the code posts it to the server asynchronously, so the test waits until
        // exactly one OTP record exists, then checks its ticket, code and farmer number.
        await(() -> new JSONArray(server("records?kind=otp")).length() == 1);
        JSONObject sent = new JSONArray(server("records?kind=otp")).getJSONObject(0);
        assertEquals("3002", sent.getString("TicketID"));
        assertEquals("1357", sent.getString("OTP"));
        assertEquals("9100000022", sent.getString("FarmerNo"));

        // A code other than the one sent is refused by a toast, and the screen stays open. Typing
        // the sent code then lets the closure go through with the default sub-status "Resolved".
        type(detail, R.id.otp, "1111");
        detail.findViewById(R.id.submitbutton).performClick();
        assertEquals("Please Enter Correct OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        type(detail, R.id.otp, "1357");
        detail.findViewById(R.id.submitbutton).performClick();
        await(detail::isFinishing);
        assertEquals("Resolved", new JSONObject(server("ticket?id=3002")).getString("SubStatus"));
    }

    @Test
    public void unreachableServerKeepsTheClosureOffline() throws Exception {
        AdClosureDetailActivity detail = openClosure();
        server("down");
        detail.findViewById(R.id.submitbutton).performClick();
        await(detail::isFinishing);

        // With the server down, the server keeps status "07". Locally, 3002 is Closed with flag
        // "Offline", and the first row of the Offline tracker carries that flag too.
        assertEquals("07", new JSONObject(server("ticket?id=3002")).getString("status"));
        assertEquals("Offline", local("3002", "Closed").getFlag());
        assertEquals("Offline", db.getAdTicketsOfflineOrOnlineFromTracker("Offline").get(0).getFlag());
    }

    @Test
    public void reportsShowTicketsByStatusAndTheHistory() throws Exception {
        AdClosureDetailActivity detail = openClosure();
        // Closes 3002 online first, so the reports have a closed ticket and a history row to list.
        detail.findViewById(R.id.submitbutton).performClick();
        await(detail::isFinishing);

        ADStatusReport report = openStrip("Reports", R.id.recycler_view3, "Status Report", ADStatusReport.class);
        LabelledSpinner status = (LabelledSpinner) report.findViewById(R.id.levelname);
        // Spinner position 1 is expected to be "Closed". The Looper is idled so the selection is
        // applied before submit builds the table.
        status.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Closed", status.getSpinner().getSelectedItem());
        report.findViewById(R.id.submit).performClick();
        TableView<?> table = (TableView<?>) report.findViewById(R.id.tableView);
        // Two closed tickets are listed, with 3002 first and its status in column 5.
        assertEquals(2, rows(table).getChildCount());
        assertEquals("3002", cell(table, 0, 0));
        assertEquals("Closed", cell(table, 0, 5));

        ADTicketHistory history = openStrip("Reports", R.id.recycler_view3, "Ticket History", ADTicketHistory.class);
        table = (TableView<?>) history.findViewById(R.id.tableView);
        // The history is expected to hold one row: 3002 with status id "04" in column 1 and "3" in
        // column 5.
        assertEquals(1, rows(table).getChildCount());
        assertEquals("3002", cell(table, 0, 0));
        assertEquals("04", cell(table, 0, 1));
        assertEquals("3", cell(table, 0, 5));
    }

    // ---------------------------------------------------------------- helpers

    /** Posts to the stand-in as another device would. */
    private static void post(String api, String body) throws Exception {
        // Wraps TestSupport.post and asserts that the reply reports StatusCode 1, so a post the
        // server refuses fails the test at once instead of later.
        assertTrue(TestSupport.post(api, body).contains("\"StatusCode\":1"));
    }

    /** The local ticket of that id and status, or a failure. */
    private Ticket local(String id, String status) {
        // Searches only the active tickets (flag "1") of the given status name. An AssertionError
        // naming both id and status is thrown when none matches.
        for (Ticket ticket : db.getAdTicketsByStatus(status, "1")) {
            if (id.equals(ticket.getTicketID())) {
                return ticket;
            }
        }
        throw new AssertionError("no " + status + " ticket " + id);
    }

    private void sql(String statement) {
        // Runs the raw statement on the app's own database, which lets a test shape local rows
        // before opening a screen.
        db.getWritableDatabase().execSQL(statement);
    }

    /** Taps an item of a main-screen tab's strip and opens the screen it starts. */
    private <T extends Activity> T openStrip(String tab, int strip, String item, Class<T> type) throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Walks the page titles until one equals the tab label; a tab that does not exist never
        // matches.
        int page = 0;
        while (!tab.equals(String.valueOf(pager.getAdapter().getPageTitle(page)))) {
            page++;
        }
        pager.setCurrentItem(page);
        // Idling the main Looper after switching pages lets the pager create the page's view
        // before the strip is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(strip);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every strip item whose tv_species label equals the item text is clicked; then follow
            // returns the screen of the requested type that main started.
            if (item.equals(((TextView) items.getChildAt(i).findViewById(R.id.tv_species)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        return follow(main, type);
    }

    /** The table of a tab screen's page. */
    private static TableView<?> table(FragmentActivity tabs, int page) {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
        // Returns the tableView inside the fragment that getItem gives for that page index.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return (TableView<?>) fragment.getView().findViewById(R.id.tableView);
    }

    /** The appointment screen of the first ticket of a page ("Open" or "Exceeded") of the Appointment item. */
    private AdTicketApoointment openAppointment(int page, String ticketId) throws Exception {
        AdvisoryAppointmentActivity open = openStrip("Advisory", R.id.recycler_view, "Appointment", AdvisoryAppointmentActivity.class);
        TableView<?> table = table(open, page);
        // The expected ticket id is asserted in the first row before clicking, so an unexpected
        // table order fails here rather than on a later screen.
        assertEquals(ticketId, cell(table, 0, 0));
        rows(table).getChildAt(0).performClick();
        return follow(open, AdTicketApoointment.class);
    }

    /** The closure screen of the appointed ticket 3002, from the "Advisory Closure" item. */
    private AdClosureDetailActivity openClosure() throws Exception {
        AdvisoryClosureTabsActivity tabs = openStrip("Advisory", R.id.recycler_view, "Advisory Closure", AdvisoryClosureTabsActivity.class);
        TableView<?> table = table(tabs, 0);
        // Closure tests all work on 3002, which must head page 0 of the closure tabs.
        assertEquals("3002", cell(table, 0, 0));
        rows(table).getChildAt(0).performClick();
        return follow(tabs, AdClosureDetailActivity.class);
    }

    private static void pickDateTime(Activity screen, Calendar day, int hour, int minute) {
        // The date dialog must be confirmed first: the time dialog only becomes the latest dialog
        // after the date's positive button runs and the Looper is idled.
        screen.findViewById(R.id.datetime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of the given type that a screen started (others before it are passed over), or null. */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent;
        // Consumes the screen's started-intent queue in order and drops each non-matching intent.
        // A later call therefore sees only intents started after the match, and a call with no
        // matching intent returns null after emptying the queue.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

}
