/*
 * Tests the artificial-insemination jobs for the users ai1, doc1 and dir1 by driving their screens
 * under Robolectric. Each test checks the result in the server's JSON and in the local database.
 * Login happens per test through loggedIn, because tests use different users, and loggedIn waits
 * until the initial load has stored breeds and ticket 2003. open reaches a screen through a tab's
 * strip, table finds a list's TableView, choose picks a spinner item by its label, and set edits a
 * local row before the screen that reads it is opened. Straw counts are compared on the server
 * (straws) and locally (localStraws) to track the one straw that a closing uses.
 */
package com.ixtatro.sanjeevani.ai;

import static com.ixtatro.sanjeevani.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.director.DetailedTicketActivity;
import com.ixtatro.sanjeevani.io.Breed;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.satsuware.usefulviews.LabelledSpinner;

import de.codecrafters.tableview.TableView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The AI jobs, each from its screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AIJobsTest {
    private Application app;
    private DatabaseHandler db;
    /**
     * Set by loggedIn, so open must not be called before a test has logged in.
     */
    private MainActivityTabs main;

    @Before
    public void setUp() throws Exception {
        app = start();
        db = new DatabaseHandler(app);
    }

    /** Logs in, opens the main tabs and lets the initial load bring the user's tickets (and straws). */
    private void loggedIn(String user, String password, final boolean aiTickets) throws Exception {
        main = home(user, password);
        // Evaluates as !aiTickets || (breeds loaded && ticket 2003 counted). With aiTickets false,
        // as for dir1, the wait ends at once.
        await(() -> !aiTickets || db.getBreedList().size() > 0 && db.getAITicketCount("2003") > 0);
    }

    /** Taps the strip item with this label on the given tab and returns the screen it opens. */
    private <T extends Activity> T open(String tab, int stripId, String label, Class<T> type) throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Scans every page title and moves to each one that matches, so with duplicate titles the
        // last match wins.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (tab.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i);
            }
        }
        // instantiateItem returns the fragment for the current page, and the idle that follows
        // lets that fragment create its view.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView strip = (RecyclerView) page.getView().findViewById(stripId);
        // The strip is measured and laid out on a 4000 by 400 area so the RecyclerView creates its
        // item views; before layout it may have no children to click.
        strip.measure(0, 0);
        strip.layout(0, 0, 4000, 400);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View item = strip.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.tv_species)).getText().toString())) {
                item.performClick();
            }
        }
        return follow(main, type);
    }

    @SuppressWarnings("unchecked")
    private static TableView<String[]> table(FragmentActivity host, Class<? extends Fragment> tab) {
        // Looks among the host's attached fragments for the first one of the given class and
        // returns its tableView. An AssertionError is thrown when no such fragment exists.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (TableView<String[]>) f.getView().findViewById(R.id.tableView);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static TableView<String[]> table(Activity screen) {
        return (TableView<String[]>) screen.findViewById(R.id.tableView);
    }

    private static void choose(Activity screen, int spinnerId, String item) {
        LabelledSpinner spinner = (LabelledSpinner) screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getSpinner().getCount(); i++) {
            // Items are compared as strings, so numeric bucket labels such as "21" match too. The
            // Looper is idled after setSelection so the spinner's listener runs before the caller
            // continues.
            if (item.equals(String.valueOf(spinner.getSpinner().getItemAtPosition(i)))) {
                spinner.setSelection(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no position holds the item, so an option missing from the list fails
        // with its name.
        throw new AssertionError(item + " not offered");
    }

    private static JSONObject ticket(String id) throws Exception {
        return new JSONObject(server("ticket?id=" + id));
    }

    private static int straws(String user, String breed) throws Exception {
        // Reads the user's stock from the server; the Breeds object is keyed by breed id and holds
        // the count as an int.
        return new JSONObject(server("stock?user=" + user)).getJSONObject("Breeds").getInt(breed);
    }

    private String localStraws(String breed) {
        // Returns the local quantity string of the breed id, or null when the breed is not stored.
        for (Breed b : db.getBreedList()) {
            if (breed.equals(b.getBreedID())) {
                return b.getQuantity();
            }
        }
        return null;
    }

    /** The AI Status tab's ticket opened on the treatment screen. */
    private AITreatmentDetailActivity treatmentScreen() throws Exception {
        loggedIn("ai1", "ai1pass", true);
        AITreatTabsActivity tabs = open("Artificial Insemination", R.id.recycler_view, "AI Status", AITreatTabsActivity.class);
        // ai1's Appointed ticket 2002 must head the AI Status list; clicking it opens the
        // treatment screen.
        TableView<String[]> appointed = table(tabs, AITreatStatusFragment.class);
        assertEquals("2002", cell(appointed, 0, 0));
        rows(appointed).getChildAt(0).performClick();
        return follow(tabs, AITreatmentDetailActivity.class);
    }

    private static void closeWithBreed(AITreatmentDetailActivity screen, String breed) {
        // Picks status, sub-status, breed and lactation in this order; choose fails if "Completed"
        // is not offered once "Closed" is chosen.
        choose(screen, R.id.status, "Closed");
        choose(screen, R.id.substatus, "Completed");
        choose(screen, R.id.breed, breed);
        ((LabelledSpinner) screen.findViewById(R.id.lactation)).setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void set(String table, String column, String value, String where, String id) {
        ContentValues row = new ContentValues();
        row.put(column, value);
        // The id is bound as a parameter to "column=?", so only the row with that key changes.
        db.getWritableDatabase().update(table, row, where + "=?", new String[]{id});
    }

    private static String lastSms() {
        // Returns the destination of the latest SMS the shadow SmsManager recorded.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress();
    }

    @Test
    public void dashboardSlicesOpenTheTicketLists() throws Exception {
        loggedIn("doc1", "doc1pass", true);
        AIDashBoard dash = open("Artificial Insemination", R.id.recycler_view, "Dash Board", AIDashBoard.class);

        PieChart tickets = (PieChart) dash.findViewById(R.id.piechart);
        // doc1's ticket pie is expected to have two entries.
        assertEquals(2, tickets.getData().getDataSetByIndex(0).getEntryCount());
        tickets.highlightValue(0, 0);
        // Each slice highlight must start exactly the expected screen. Slice 0 of either pie leads
        // to the appointment tabs, and slice 1 of the status pie leads to the treatment tabs.
        assertEquals(AIAppointmentActivity.class.getName(), nextScreen(dash).getComponent().getClassName());
        PieChart status = (PieChart) dash.findViewById(R.id.piechart1);
        status.highlightValue(0, 0);
        assertEquals(AIAppointmentActivity.class.getName(), nextScreen(dash).getComponent().getClassName());
        status.highlightValue(1, 0);
        assertEquals(AITreatTabsActivity.class.getName(), nextScreen(dash).getComponent().getClassName());
    }

    @Test
    public void appointmentIsFixedWithThePosition() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        here.setTime(System.currentTimeMillis());
        // The GPS fix is simulated before login, so the appointment screen can read it. The server
        // is then expected to store it as "18.52,73.85", latitude first.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        loggedIn("ai1", "ai1pass", true);
        AIAppointmentActivity tabs = open("Artificial Insemination", R.id.recycler_view, "Appointment", AIAppointmentActivity.class);
        TableView<String[]> open = table(tabs, AITicketFragment.class);
        assertEquals("2001", cell(open, 0, 0));
        rows(open).getChildAt(0).performClick();
        final AITicketAppointment screen = follow(tabs, AITicketAppointment.class);
        assertEquals("Ganesh More", text(screen, R.id.farmername));

        screen.findViewById(R.id.callImageView).performClick();
        Intent call = nextScreen(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9100000011", call.getDataString());

        // no date: refused, nothing sent
        screen.findViewById(R.id.submitbutton).performClick();
        // Submitting before a date is picked only shows the empty_datetime toast and keeps the
        // screen open.
        assertEquals(screen.getString(R.string.empty_datetime), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        screen.findViewById(R.id.datetime).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picks the next day in the date dialog. After confirming, the Looper is idled so the time
        // dialog opens, and 10:30 is then set there.
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The screen shows the date as dd-MMM-yyyy in the default locale plus " 10:30 AM", and the
        // server is expected to store that same text.
        String when = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(day.getTime()) + " 10:30 AM";
        assertEquals(when, text(screen, R.id.datetime));

        screen.findViewById(R.id.submitbutton).performClick();
        await(screen::isFinishing);

        JSONObject stored = ticket("2001");
        assertEquals("07", stored.getString("status"));
        assertEquals(when, stored.getString("appointment"));
        assertEquals("18.52,73.85", stored.getString("position"));
        assertEquals("Appointed", db.getAITicket("2001").getStatusName());
        // Locally the ticket is Appointed, and the first tracker row returned for "1" is flagged
        // "Online".
        assertEquals("Online", db.getAITicketTrack("1").get(0).getFlag());
    }

    @Test
    public void closingTakesOneStrawOfTheBreed() throws Exception {
        final AITreatmentDetailActivity screen = treatmentScreen();
        // ai1 holds 20 straws of breed "1" before the closing; both the server and the local count
        // must drop to 19 afterwards.
        assertEquals("20", localStraws("1"));
        closeWithBreed(screen, "HF Cross");
        screen.findViewById(R.id.submitbutton).performClick();
        await(screen::isFinishing);

        JSONObject stored = ticket("2002");
        assertEquals("04", stored.getString("status"));
        assertEquals("Completed", stored.getString("SubStatus"));
        // The insemination date stored on the server must equal the text the screen shows in
        // semendate.
        assertEquals(text(screen, R.id.semendate), stored.getString("inseminate"));
        assertEquals(19, straws("ai1", "1"));
        assertEquals("19", localStraws("1"));
        assertEquals("Closed", db.getAITicket("2002").getStatusName());

        // The stock balance is then expected to show breed "HF Cross" with 19 straws, and the
        // ticket history to list 2002 as Closed.
        AIStockBalanceActivity stock = open("Inventory", R.id.recycler_view2, "AI Stock", AIStockBalanceActivity.class);
        assertEquals("HF Cross", cell(table(stock), 0, 1));
        assertEquals("19", cell(table(stock), 0, 2));
        AITicketHistory history = open("Reports", R.id.recycler_view2, "Ticket History", AITicketHistory.class);
        assertEquals("2002", cell(table(history), 0, 0));
        assertEquals("Closed", cell(table(history), 0, 1));
    }

    @Test
    public void feedbackIsGivenForTheBucketOfTheInsemination() throws Exception {
        loggedIn("ai1", "ai1pass", true);
        AIFeedBack buckets = open("Artificial Insemination", R.id.recycler_view, "AI Feedback", AIFeedBack.class);
        // Listing the "21" bucket must show ticket 2003, whose feedback screen hides the
        // sub-status spinner for this bucket.
        choose(buckets, R.id.levelname, "21");
        buckets.findViewById(R.id.submit).performClick();
        assertEquals("2003", cell(table(buckets), 0, 0));
        rows(table(buckets)).getChildAt(0).performClick();
        final AITicketFeedback screen = follow(buckets, AITicketFeedback.class);
        assertEquals(View.GONE, screen.findViewById(R.id.substatus).getVisibility());

        // Choosing radio2 reveals the remarks field. The feedback is then sent with FeedBackStatus
        // "0" and the typed remark, and the local ticket becomes Closed.
        screen.findViewById(R.id.radio2).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.remarks).getVisibility());
        type(screen, R.id.remarks, "Repeat heat");
        screen.findViewById(R.id.submitbutton).performClick();
        await(screen::isFinishing);

        JSONObject feedback = ticket("2003").getJSONArray("feedback").getJSONObject(0);
        assertEquals("0", feedback.getString("FeedBackStatus"));
        assertEquals("Repeat heat", feedback.getString("AIRemarks"));
        assertEquals("Closed", db.getAITicket("2003").getStatusName());
        assertEquals(AIDashBoard.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void reportsListTheTicketsOfAStatus() throws Exception {
        loggedIn("doc1", "doc1pass", true);
        AIStatusReport status = open("Reports", R.id.recycler_view2, "Status Report", AIStatusReport.class);
        choose(status, R.id.levelname, "Open");
        status.findViewById(R.id.submit).performClick();
        // For doc1, "Open" lists only 2001 and "Not Visited" lists nothing.
        assertEquals(1, rows(table(status)).getChildCount());
        assertEquals("2001", cell(table(status), 0, 0));
        choose(status, R.id.levelname, "Not Visited");
        status.findViewById(R.id.submit).performClick();
        assertEquals(0, rows(table(status)).getChildCount());

        AIAppointmentReport appointed = open("Reports", R.id.recycler_view2, "Appointment Report", AIAppointmentReport.class);
        appointed.findViewById(R.id.submit).performClick();
        // Without a picked date, the appointment report lists only 2002.
        assertEquals(1, rows(table(appointed)).getChildCount());
        assertEquals("2002", cell(table(appointed), 0, 0));
        // a picked date lists the tickets appointed on that day alone
        pickDay(appointed, R.id.fromdate, cell(table(appointed), 0, 7));
        appointed.findViewById(R.id.submit).performClick();
        assertEquals("2002", cell(table(appointed), 0, 0));
        // A day with no appointment yields an empty table.
        pickDay(appointed, R.id.fromdate, "15-Jan-2099 10:30 AM");
        appointed.findViewById(R.id.submit).performClick();
        assertEquals(0, rows(table(appointed)).getChildCount());
    }

    @Test
    public void misDashboardFiltersAndOpensTheDetails() throws Exception {
        // dir1 loads no AI tickets, so loggedIn is told not to wait for them.
        loggedIn("dir1", "dir1pass", false);
        AITicketDashBoard dash = open("MIS", R.id.recycler_view, "AI Tickets DashBoard", AITicketDashBoard.class);
        choose(dash, R.id.district, "Anandpur");
        final PieChart pie = (PieChart) dash.findViewById(R.id.piechart);
        dash.findViewById(R.id.submitbutton).performClick();
        // The charts fill in only after the district query returns, so the test waits until the
        // pie has data, then expects three x labels.
        await(() -> pie.getData() != null);
        assertEquals(3, pie.getData().getXVals().size());
        HorizontalBarChart bars = (HorizontalBarChart) dash.findViewById(R.id.barchart);
        assertEquals("Dr. Asha Rao", bars.getData().getXVals().get(0));

        dash.findViewById(R.id.detailedButton).performClick();
        Intent next = nextScreen(dash);
        assertEquals(DetailedTicketActivity.class.getName(), next.getComponent().getClassName());
        // The detailed view receives the chosen district's id, "1", and "ALL" for block and
        // doctor, which were left unpicked.
        assertEquals("1", next.getStringExtra("districtid"));
        assertEquals("ALL", next.getStringExtra("blockid"));
        assertEquals("ALL", next.getStringExtra("doctorid"));
        // The detailed screen is built from that intent, and the test waits until its table has
        // rows.
        final DetailedTicketActivity details = Robolectric.buildActivity(DetailedTicketActivity.class, next).setup().get();
        await(() -> rows(table(details)).getChildCount() > 0);
    }

    @Test
    public void expiredTicketsOpenWithoutSubmitAndBlankRowsOpenNothing() throws Exception {
        loggedIn("ai1", "ai1pass", true);
        set("aitickets", "ticketactive", "0", "ticket_id", "2001");
        AIAppointmentActivity tabs = open("Artificial Insemination", R.id.recycler_view, "Appointment", AIAppointmentActivity.class);
        TableView<String[]> exceeded = table(tabs, AITicketExceedFragment.class);
        // Row 1 is a blank row under the single ticket and must start nothing. Row 0 opens the
        // ticket with submit hidden.
        rows(exceeded).getChildAt(1).performClick();
        assertNull(nextScreen(tabs));
        rows(exceeded).getChildAt(0).performClick();
        AITicketAppointment expired = follow(tabs, AITicketAppointment.class);
        assertEquals(View.GONE, expired.findViewById(R.id.submitbutton).getVisibility());

        AITreatTabsActivity treat = open("Artificial Insemination", R.id.recycler_view, "AI Status", AITreatTabsActivity.class);
        // The AI Status list has a blank row under its ticket too, and clicking it must also start
        // nothing.
        rows(table(treat, AITreatStatusFragment.class)).getChildAt(1).performClick();
        assertNull(nextScreen(treat));
    }

    @Test
    public void appointmentWithoutServerIsKeptOfflineAndTexted() throws Exception {
        loggedIn("ai1", "ai1pass", true);
        AIAppointmentActivity tabs = open("Artificial Insemination", R.id.recycler_view, "Appointment", AIAppointmentActivity.class);
        rows(table(tabs, AITicketFragment.class)).getChildAt(0).performClick();
        final AITicketAppointment screen = follow(tabs, AITicketAppointment.class);
        screen.findViewById(R.id.datetime).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The server goes down only after the pickers, right before submit.
        server("down");
        screen.findViewById(R.id.submitbutton).performClick();
        await(screen::isFinishing);

        // The offline appointment is texted to the farmer. Locally 2001 becomes Appointed and
        // heads the offline list, while the server, once back up, still holds status "01".
        assertEquals("9100000011", lastSms());
        assertEquals("Appointed", db.getAITicket("2001").getStatusName());
        assertEquals("2001", db.getAITicketOffline("Offline").get(0).getTicketID());
        server("up");
        assertEquals("01", ticket("2001").getString("status"));
    }

    @Test
    public void treatmentRefusedForAClosedTicketThenKeptOfflineWithoutServer() throws Exception {
        final AITreatmentDetailActivity screen = treatmentScreen();
        // the ticket's doctor closes it from another device
        post("AITreatment", "{\"TicketID\":\"2002\",\"UserName\":\"doc1\",\"StatusID\":\"04\",\"BreedID\":\"1\"}");
        closeWithBreed(screen, "HF Cross");
        screen.findViewById(R.id.submitbutton).performClick();
        await(() -> "Ticket 2002 is already closed".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves everything as it was: the screen stays open, the local straws stay at
        // 20 and 2002 stays Appointed.
        assertFalse(screen.isFinishing());
        assertEquals("20", localStraws("1"));
        assertEquals("Appointed", db.getAITicket("2002").getStatusName());

        // Resubmitting with the server down finishes the screen and closes the ticket locally. One
        // local straw is used and the row is queued with flag "Offline".
        server("down");
        screen.findViewById(R.id.submitbutton).performClick();
        await(screen::isFinishing);
        assertEquals("19", localStraws("1"));
        assertEquals("Closed", db.getAITicket("2002").getStatusName());
        assertEquals("Offline", db.getAITicketOffline("Offline").get(0).getFlag());
    }

    @Test
    public void withOtpOnClosingNeedsTheFarmersCode() throws Exception {
        set("app_Configurables", "active", "1", "configuration", "OTP");
        final AITreatmentDetailActivity screen = treatmentScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llgenerateOtp).getVisibility());
        screen.findViewById(R.id.genOtp).performClick();
        // The sent code is checked by waiting until the server's OTP records contain it.
        await(() -> server("records?kind=otp").contains("8023"));

        closeWithBreed(screen, "HF Cross");
        screen.findViewById(R.id.submitbutton).performClick();
        // An empty code and a wrong code are each refused by their own toast, and the server
        // status stays "07". Only the sent code lets the closing reach "04".
        assertEquals("Please Enter PDS Code", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.otp, "1111");
        screen.findViewById(R.id.submitbutton).performClick();
        assertEquals("Please Enter Correct PDS Code", ShadowToast.getTextOfLatestToast());
        assertEquals("07", ticket("2002").getString("status"));
        type(screen, R.id.otp, "8023");
        screen.findViewById(R.id.submitbutton).performClick();
        await(screen::isFinishing);
        assertEquals("04", ticket("2002").getString("status"));
    }

    @Test
    public void calfStatusIsAskedAt270Days() throws Exception {
        loggedIn("ai1", "ai1pass", true);
        Calendar longAgo = Calendar.getInstance();
        // The insemination date is moved 280 days back and written in the MM/dd/yyyy hh:mm aa
        // pattern with English AM/PM, so ticket 2003 falls into the "270" bucket.
        longAgo.add(Calendar.DAY_OF_MONTH, -280);
        set("aitickets", "semendate", new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.ENGLISH).format(longAgo.getTime()), "ticket_id", "2003");
        AIFeedBack buckets = open("Artificial Insemination", R.id.recycler_view, "AI Feedback", AIFeedBack.class);
        choose(buckets, R.id.levelname, "270");
        buckets.findViewById(R.id.submit).performClick();
        rows(table(buckets)).getChildAt(0).performClick();
        final AITicketFeedback screen = follow(buckets, AITicketFeedback.class);
        choose(screen, R.id.substatus, "Female calf");
        screen.findViewById(R.id.submitbutton).performClick();
        await(screen::isFinishing);

        JSONObject feedback = ticket("2003").getJSONArray("feedback").getJSONObject(0);
        assertEquals("1", feedback.getString("FeedBackStatus"));
        assertEquals("Female calf", feedback.getString("CalfStatus"));
        // The server must record FeedBackStatus "1", the chosen calf status, and 280 days from the
        // rewritten insemination date to today.
        assertEquals("280", feedback.getString("NoOfDays"));
    }
}
