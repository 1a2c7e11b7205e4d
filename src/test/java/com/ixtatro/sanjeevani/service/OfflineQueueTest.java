/*
 * Checks that work done on the screens while the test server is down is queued in the local
 * DatabaseHandler tables with flag Offline. It also checks that after server("up"), networkBack
 * and runStartedServices the queues empty, the rows turn Online and the server holds the submitted
 * values. Each test logs in through home and waits for the initial load to settle. It then drives
 * real activities: open picks a tab of the main ViewPager and taps an item in its strip, and the
 * started screen is built with follow. The static helpers are also usable from other tests, and
 * the instance overload of open relies on main, which only loggedIn sets.
 */
package com.ixtatro.sanjeevani.service;

import static com.ixtatro.sanjeevani.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.TestSupport;
import com.ixtatro.sanjeevani.advisory.AdClosureDetailActivity;
import com.ixtatro.sanjeevani.advisory.AdvisoryClosureTabsActivity;
import com.ixtatro.sanjeevani.ai.AITreatStatusFragment;
import com.ixtatro.sanjeevani.ai.AITreatTabsActivity;
import com.ixtatro.sanjeevani.ai.AITreatmentDetailActivity;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Wastage;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.treatment.AppointmentActivity;
import com.ixtatro.sanjeevani.treatment.ReceivedStockActivity;
import com.ixtatro.sanjeevani.treatment.TicketApoointment;
import com.ixtatro.sanjeevani.treatment.TicketFragment;
import com.ixtatro.sanjeevani.treatment.TreatmentDetailActivity;
import com.ixtatro.sanjeevani.treatment.TreatmentStatusFragment;
import com.ixtatro.sanjeevani.treatment.TreatmentTabsActivity;
import com.ixtatro.sanjeevani.treatment.WastageActivity;
import com.ixtatro.sanjeevani.ui.AddNewMedicine;
import com.ixtatro.sanjeevani.ui.EachStockUpdate;
import com.ixtatro.sanjeevani.ui.EachWastageUpdate;
import com.satsuware.usefulviews.LabelledSpinner;

import de.codecrafters.tableview.TableView;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Work done while the server cannot be reached is stored Offline by the screens; when the network
 * returns, the ConnectivityReceiver that NetworkSchedulerService registered uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineQueueTest {
    private Application app;
    private DatabaseHandler db;
    /**
     * Set only by loggedIn, so every test must log in before using the instance open.
     */
    private MainActivityTabs main;

    @Before
    public void setUp() throws Exception {
        app = start();
        db = new DatabaseHandler(app);
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void fieldWorkDoneOfflineReachesTheServerWhenTheNetworkReturns() throws Exception {
        // Ticket 2002 and the breed list must be stored locally, because the AI part below picks
        // ticket 2002 and the breed "HF Cross".
        loggedIn("doc1", "doc1pass", () -> db.getAITicketCount("2002") > 0 && db.getBreedList().size() > 0);
        ContentValues on = new ContentValues();
        on.put("active", "1");
        // Activates VACCINATION_PRETREATMENT in the local configuration. Without it, 1008's form
        // would not raise the observations dialog that getLatestDialog reads below.
        db.getWritableDatabase().update("app_Configurables", on, "configuration=?", new String[]{"VACCINATION_PRETREATMENT"});
        server("down");

        // an appointment for 1001
        AppointmentActivity open = open("Health Care", "Appointment", AppointmentActivity.class);
        tapTicket(table(open, TicketFragment.class), "1001");
        TicketApoointment appointment = follow(open, TicketApoointment.class);
        appointment.findViewById(R.id.datetime).performClick();
        // DatePickerDialog months start at 0, so (2099, 0, 15, 10, 30) is the "15-Jan-2099 10:30
        // AM" asserted after the upload.
        pickDateTime(2099, 0, 15, 10, 30);
        appointment.findViewById(R.id.submitbutton).performClick();
        await(appointment::isFinishing);

        closeTreatment(main, "1002");
        // a visit later (the form stamps its records to the second): the pre-treatment
        // observations of 1008, asked when its form opens, then the animal is not treated
        Thread.sleep(1000);
        TreatmentDetailActivity form = treatmentForm(main, "1008");
        // The newest dialog here is the observations dialog shown as 1008's form opened.
        AlertDialog observations = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) observations.findViewById(R.id.temperature)).setText("101.5");
        observations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exactly one Offline observation row must exist before the form is submitted, so the
        // count checked after the upload is not mixed up with a second write.
        await(() -> db.getPreCollectedData("Offline").size() == 1);
        choose(form, R.id.status, "Not Treated");
        choose(form, R.id.substatus, "Animal not available");
        form.findViewById(R.id.submitbutton).performClick();
        await(form::isFinishing);

        // AI ticket 2002 closed with a straw of HF Cross
        AITreatTabsActivity ai = open("Artificial Insemination", "AI Status", AITreatTabsActivity.class);
        tapTicket(table(ai, AITreatStatusFragment.class), "2002");
        AITreatmentDetailActivity insemination = follow(ai, AITreatmentDetailActivity.class);
        choose(insemination, R.id.status, "Closed");
        choose(insemination, R.id.substatus, "Completed");
        choose(insemination, R.id.breed, "HF Cross");
        ((LabelledSpinner) insemination.findViewById(R.id.lactation)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        insemination.findViewById(R.id.submitbutton).performClick();
        await(insemination::isFinishing);

        // One tracked record for each of the three tickets 1001, 1002 and 1008, with the AI
        // closure kept in its own table. 1001's server status still being "01" shows that nothing
        // was uploaded while the server was down.
        assertEquals(3, db.getTicketTrack("Offline").size());
        assertEquals(1, db.getAITicketOffline("Offline").size());
        assertEquals("01", ticket("1001").getString("status"));

        server("up");
        networkBack(app);
        runStartedServices();
        // All three queues must empty together, since the receiver uploads tickets, AI closures
        // and observations from separate tables.
        await(() -> db.getTicketTrack("Offline").isEmpty() && db.getAITicketOffline("Offline").isEmpty()
                && db.getPreCollectedData("Offline").isEmpty());

        // After the upload, each ticket's server status must match what its offline screen
        // submitted.
        assertEquals("07", ticket("1001").getString("status"));
        assertEquals("15-Jan-2099 10:30 AM", ticket("1001").getString("appointment"));
        assertEquals("04", ticket("1002").getString("status"));
        assertEquals("08", ticket("1008").getString("status"));
        // 1002's disease went with 1002 only
        assertEquals("2", ticket("1002").getJSONArray("diseases").getJSONObject(0).getString("DiseaseID"));
        assertEquals(0, ticket("1008").getJSONArray("diseases").length());
        assertEquals("04", ticket("2002").getString("status"));
        assertEquals("101.5", new JSONArray(server("records?kind=pretreatment")).getJSONObject(0).getString("Temperature"));
        // Uploaded rows are kept and re-flagged Online rather than deleted, so they can be counted
        // by flag.
        assertEquals(3, db.getTicketTrack("Online").size());
        assertEquals("Online", db.getAITicketOffline("Online").get(0).getFlag());
        assertEquals(1, db.getPreCollectedData("Online").size());
    }

    @Test
    public void stockWorkDoneOfflineReachesTheServerWhenTheNetworkReturns() throws Exception {
        loggedIn("doc1", "doc1pass", () -> db.getMedicineList().size() > 0);
        // the invoices still to receive come from the server
        ReceivedStockActivity received = open("Inventory", "Received Stock", ReceivedStockActivity.class);
        // The server is still up here, so the invoice list loads from it. It is taken down only
        // after the stock form opens.
        await(() -> rows(table(received)).getChildCount() == 1);
        rows(table(received)).getChildAt(0).performClick();
        EachStockUpdate stock = follow(received, EachStockUpdate.class);
        server("down");
        type(stock, R.id.receivedQty, "20");
        stock.findViewById(R.id.submit).performClick();
        await(stock::isFinishing);

        WastageActivity wastages = open("Inventory", "Stock Wastage", WastageActivity.class);
        // Row index 1 is the second wastage row. The assertion below expects it to be medicine
        // "2".
        rows(table(wastages)).getChildAt(1).performClick();
        EachWastageUpdate wastage = follow(wastages, EachWastageUpdate.class);
        type(wastage, R.id.wastageQty, "4");
        wastage.findViewById(R.id.submit).performClick();
        await(wastage::isFinishing);

        addNewMedicine();

        server("up");
        networkBack(app);
        runStartedServices();
        await(() -> db.getROffline("Offline").isEmpty() && db.getWastageOffline("Offline").isEmpty()
                && db.getNewMedicineOffline("Offline").isEmpty());

        JSONObject stockOnServer = new JSONObject(server("stock?user=doc1")).getJSONObject("Medicines");
        // Medicine 1 must be 120 on the server and, below, in the local table, so the received
        // quantity was applied on both sides.
        assertEquals(120, stockOnServer.getDouble("1"), 0.001);
        assertEquals(46, stockOnServer.getDouble("2"), 0.001);
        assertEquals("Tylosin injection", new JSONArray(server("records?kind=newmedicine")).getJSONObject(0).getString("MedicineName"));
        // the invoice row is done with, and the local stock agrees with the server's
        assertEquals(0, db.getROffline("Online").size());
        assertEquals(120, Double.parseDouble(db.getMedicine("1").getQuantity()), 0.001);
        String wasted = null;
        // Keeps the last wastage row for medicine "2". If there is none, wasted stays null and the
        // assertion fails.
        for (Wastage w : db.getWastageOffline("Online")) {
            wasted = "2".equals(w.getMedicineID()) ? w.getQuantity() : wasted;
        }
        assertEquals("4", wasted);
        assertEquals(1, db.getNewMedicineOffline("Online").size());
    }

    @Test
    public void advisoryClosureDoneOfflineReachesTheServerWhenTheNetworkReturns() throws Exception {
        // Waits until ticket 3003 is stored: getAdTicketByID returns an object whose ID is empty
        // when the ticket is absent.
        loggedIn("adv1", "adv1pass", () -> !db.getAdTicketByID("3003").getTicketID().isEmpty());
        server("down");
        AdvisoryClosureTabsActivity closures = open("Advisory", "Advisory Closure", AdvisoryClosureTabsActivity.class);
        // Taps the first closure row. The assertions below expect that row to be ticket 3002.
        rows(table(closures, com.ixtatro.sanjeevani.advisory.AdvisoryClosureFragment.class)).getChildAt(0).performClick();
        AdClosureDetailActivity closure = follow(closures, AdClosureDetailActivity.class);
        closure.findViewById(R.id.submitbutton).performClick();
        await(closure::isFinishing);
        assertEquals(1, db.getAdTicketsOfflineOrOnlineFromTracker("Offline").size());

        server("up");
        networkBack(app);
        runStartedServices();
        await(() -> db.getAdTicketsOfflineOrOnlineFromTracker("Offline").isEmpty());
        assertEquals("04", ticket("3002").getString("status"));
        assertEquals("3002", db.getAdTicketsOfflineOrOnlineFromTracker("Online").get(0).getTicketID());
    }

    @Test
    public void aFailedUploadWaitsForTheNextTimeTheNetworkReturns() throws Exception {
        loggedIn("doc1", "doc1pass", () -> db.getMedicineList().size() > 0);
        server("down");
        addNewMedicine();

        // the network is back but the server is not: the record stays queued
        networkBack(app);
        Thread.sleep(500);
        await(() -> db.getNewMedicineOffline("Offline").size() == 1);
        server("up");
        // another broadcast while connected sends nothing again
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", server("records?kind=newmedicine"));

        networkBack(app);
        await(() -> db.getNewMedicineOffline("Online").size() == 1);
        assertEquals(1, new JSONArray(server("records?kind=newmedicine")).length());
    }

    // ---------------------------------------------------------------- helpers

    private void loggedIn(String user, String password, Callable<Boolean> loaded) throws Exception {
        main = home(user, password, loaded);
    }

    /** Logs in and builds the main tabs; returns once the initial load has stored what is awaited and finished. */
    static MainActivityTabs home(String user, String password, Callable<Boolean> loaded) throws Exception {
        MainActivityTabs main = TestSupport.home(user, password);
        // Waits for both conditions, so the test begins only after the initial load has finished,
        // not merely once the awaited rows exist.
        await(() -> loaded.call() && !initialLoadRunning());
        return main;
    }

    /** The treatment form of an appointed ticket, from the "Health Care Status" strip. */
    static TreatmentDetailActivity treatmentForm(MainActivityTabs main, String id) {
        TreatmentTabsActivity appointed = open(main, "Health Care", "Health Care Status", TreatmentTabsActivity.class);
        // Opens the appointed ticket's own row on the status tab before following its form.
        tapTicket(table(appointed, TreatmentStatusFragment.class), id);
        return follow(appointed, TreatmentDetailActivity.class);
    }

    /** Closes an appointed ticket on its treatment form with the ticket's own diseases and medicines. */
    static void closeTreatment(MainActivityTabs main, String id) throws Exception {
        TreatmentDetailActivity treatment = treatmentForm(main, id);
        type(treatment, R.id.weight, "300");
        // Clicking the disease list is how the form takes the ticket's own diseases and medicines
        // before it is submitted.
        treatment.findViewById(R.id.recyclerviewDBdisease).performClick();
        treatment.findViewById(R.id.submitbutton).performClick();
        await(treatment::isFinishing);
    }

    private void addNewMedicine() throws Exception {
        // Built directly with setup(), which runs the create, start and resume steps, instead of
        // opening the screen through the menu strip.
        AddNewMedicine medicine = Robolectric.buildActivity(AddNewMedicine.class, new Intent(app, AddNewMedicine.class)).setup().get();
        type(medicine, R.id.medicinename, "Tylosin injection");
        type(medicine, R.id.nameofcompany, "Vet Pharma");
        type(medicine, R.id.type, "Injection");
        type(medicine, R.id.genericname, "Tylosin");
        type(medicine, R.id.packing, "100 ml vial");
        type(medicine, R.id.quantity, "10");
        type(medicine, R.id.unit, "ml");
        medicine.findViewById(R.id.submitButton).performClick();
        await(medicine::isFinishing);
    }

    static JSONObject ticket(String id) throws Exception {
        // Reads the server's current JSON for one ticket, so the assertions see what the uploads
        // stored.
        return new JSONObject(server("ticket?id=" + id));
    }

    /** Taps the strip item with this label on the tab of that title and builds the screen it starts. */
    private <T extends Activity> T open(String tab, String label, Class<T> type) {
        return open(main, tab, label, type);
    }

    static <T extends Activity> T open(MainActivityTabs main, String tab, String label, Class<T> type) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Selects every page whose title matches, so with duplicate titles the last one wins. If
        // no title matches, the current page stays selected.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (tab.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i);
            }
        }
        // Idles the looper so the selected page's fragment is created and its view exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Calling instantiateItem on the current item returns the page fragment the adapter
        // already holds for that position.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView strip = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        // RecyclerView only creates its child views during layout, so without this measure and
        // layout getChildCount would be 0 and no item could match the label.
        strip.measure(0, 0);
        strip.layout(0, 0, 4000, 400);
        // Clears intents left over from earlier clicks, so the next started activity is the one
        // this click starts.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View item = strip.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.tv_species)).getText().toString())) {
                item.performClick();
            }
        }
        return follow(main, type);
    }

    @SuppressWarnings("unchecked")
    static TableView<String[]> table(FragmentActivity host, Class<? extends Fragment> tab) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // Returns the table of the first fragment of that class. The fragment's view must
                // already exist, or findViewById is called on null.
                return (TableView<String[]>) f.getView().findViewById(R.id.tableView);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static TableView<String[]> table(Activity screen) {
        return (TableView<String[]>) screen.findViewById(R.id.tableView);
    }

    static void tapTicket(TableView<String[]> table, String ticketId) {
        for (int i = 0; i < rows(table).getChildCount(); i++) {
            // Matches on column 0, the ticket ID, and clicks only the first matching row.
            if (ticketId.equals(cell(table, i, 0))) {
                rows(table).getChildAt(i).performClick();
                return;
            }
        }
        fail("no row for ticket " + ticketId);
    }

    static void choose(Activity screen, int spinnerId, String item) {
        LabelledSpinner spinner = (LabelledSpinner) screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getSpinner().getCount(); i++) {
            // Compares the String.valueOf form of each spinner item, so items that are not strings
            // must print as their label.
            if (item.equals(String.valueOf(spinner.getSpinner().getItemAtPosition(i)))) {
                spinner.setSelection(i);
                // Runs the posted selection callbacks before returning, so the screen has reacted
                // to this choice before the next step.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Answers the date dialog, then the time dialog it opens, with OK. */
    private static void pickDateTime(int year, int month, int day, int hour, int minute) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the date dialog's OK so the time dialog is already shown when
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
