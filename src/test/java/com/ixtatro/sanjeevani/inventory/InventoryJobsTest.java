/*
 * Runs a doctor's inventory jobs end to end under Robolectric. Each test logs in through the
 * shared test support, opens a screen from the Inventory tab's strip, fills and submits it, and
 * then checks that three things agree: the local DatabaseHandler, the server's records read
 * through server(...), and what the next screen shows. Moving between screens means tapping a view
 * and then building whatever activity that tap started, so every tap that starts a screen is
 * paired with a follow call. A server("down") call part way through a test makes later posts fail,
 * and the test then checks that the work is kept under the "Offline" status instead of "Online".
 */
package com.ixtatro.sanjeevani.inventory;

import static com.ixtatro.sanjeevani.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.ROInventory;
import com.ixtatro.sanjeevani.io.Wastage;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.menutabs.fragments.InventoryFragment;
import com.ixtatro.sanjeevani.treatment.ReceivedStockActivity;
import com.ixtatro.sanjeevani.treatment.RoInventoryReport;
import com.ixtatro.sanjeevani.treatment.StockBalanceActivity;
import com.ixtatro.sanjeevani.treatment.TicketHistory;
import com.ixtatro.sanjeevani.treatment.WastageActivity;
import com.ixtatro.sanjeevani.ui.AddNewMedicine;
import com.ixtatro.sanjeevani.ui.EachStockUpdate;
import com.ixtatro.sanjeevani.ui.EachWastageUpdate;

import de.codecrafters.tableview.TableView;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The inventory jobs of a doctor, each from the "Inventory" tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {
    /**
     * Replaced before every test by start(), so no test sees another test's application.
     */
    private Application app;
    /**
     * Opened on the same application the screens use, so it reads back exactly what the screens
     * stored.
     */
    private DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        app = start();
        db = new DatabaseHandler(app);
    }

    /** Logs in, opens the main tabs and lets the initial load bring the user's medicines. */
    private MainActivityTabs loggedIn(String user, String password) throws Exception {
        // The await holds until at least one medicine is stored locally, so the stock screens
        // opened afterwards do not start from an empty list.
        MainActivityTabs main = home(user, password);
        await(() -> db.getMedicineList().size() > 0);
        return main;
    }

    /** Taps an item of the Inventory tab's treatment strip and builds the screen it starts. */
    private static Activity openFromInventoryTab(MainActivityTabs main, String item) throws Exception {
        // Tabs are matched by their visible text; if none is titled "Inventory", nothing is
        // selected and the fragment search below finds nothing.
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Inventory".equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        // Draining the main looper lets the selected tab's fragment attach before the fragment
        // manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        InventoryFragment inventory = null;
        // If more than one InventoryFragment is attached, the last one in the manager's list is
        // used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InventoryFragment) inventory = (InventoryFragment) f;
        }
        RecyclerView strip = (RecyclerView) inventory.getView().findViewById(R.id.recycler_view);
        // A RecyclerView creates its child views only during layout, so without this manual
        // measure and layout into a 2000 by 300 box, getChildCount() would be 0 and no item could
        // be tapped.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 300);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (item.equals(((TextView) strip.getChildAt(i).findViewById(R.id.tv_species)).getText().toString())) {
                // Started intents queue up, oldest first, and follow takes the oldest, so the
                // queue is cleared just before the tap to make this tap's start the one follow
                // builds.
                shadowOf(main).clearNextStartedActivities();
                strip.getChildAt(i).performClick();
            }
        }
        // The matched item's click has queued a start intent; follow turns it into a live
        // activity.
        return follow(main);
    }

    /** Builds the screen that the activity started last. */
    private static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the entry it returns, so each start can be followed only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        // The class is resolved from the intent's component name; asSubclass throws if that class
        // is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views can be found and its loading starts.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Opens the field's date picker, sets the day and confirms it; DatePicker months count from 0,
     * so a March day is passed as month 2.
     */
    private static void pickDate(Activity screen, int field, LocalDate day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date callback so the field shows the chosen day before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the "Medicines" object of the server's stock answer, keyed by medicine id; getDouble
     * throws if the id is absent, which is why the doc3 test uses opt instead.
     */
    private static double serverStock(String user, String medicine) throws Exception {
        return new JSONObject(server("stock?user=" + user)).getJSONObject("Medicines").getDouble(medicine);
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void stockBalanceListsTheLoadedStock() throws Exception {
        MainActivityTabs main = loggedIn("doc1", "doc1pass");
        StockBalanceActivity balance = (StockBalanceActivity) openFromInventoryTab(main, "Stock Balance");
        TableView<?> table = (TableView<?>) balance.findViewById(R.id.tableView);
        // doc1's loaded stock has five medicines; column 1 holds the name and column 2 the
        // quantity.
        assertEquals(5, rows(table).getChildCount());
        assertEquals("Oxytetracycline injection", cell(table, 0, 1));
        assertEquals("100", cell(table, 0, 2));
        assertEquals("Calcium gel", cell(table, 3, 1));
    }

    @Test
    public void receivedStockIsPostedAndAddedToTheStock() throws Exception {
        MainActivityTabs main = loggedIn("doc1", "doc1pass");
        ReceivedStockActivity received = (ReceivedStockActivity) openFromInventoryTab(main, "Received Stock");
        TableView<?> table = (TableView<?>) received.findViewById(R.id.tableView);
        // The table fills asynchronously; the test waits until it holds doc1's single pending
        // receipt, which has 50 sent.
        await(() -> rows(table).getChildCount() == 1);
        assertEquals("50", cell(table, 0, 2));
        EachStockUpdate update = (EachStockUpdate) clickRow(received, 0);

        // Blanking the quantity and submitting is refused at once with a toast, without a post.
        type(update, R.id.receivedQty, "");
        update.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.empty_receivedQty), ShadowToast.getTextOfLatestToast());
        type(update, R.id.receivedQty, "50");
        update.findViewById(R.id.submit).performClick();
        // The screen finishing marks the end of a successful submit.
        await(update::isFinishing);

        // 100 in stock plus 50 received gives 150 locally and on the server, and no receipt is
        // left in the local RO inventory list.
        assertEquals(150.0, Double.parseDouble(db.getMedicine("1").getQuantity()), 0.001);
        assertTrue(db.getROInventoryList().isEmpty());
        assertEquals(150.0, serverStock("doc1", "1"), 0.001);
        // the receipt is recorded: nothing is left to receive
        follow(update);
        // The screen started after the submit reloads the receipts and, finding none, shows this
        // toast.
        await(() -> "No data Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wastageFromTheListIsPostedAndTakenOffTheStock() throws Exception {
        MainActivityTabs main = loggedIn("doc1", "doc1pass");
        WastageActivity list = (WastageActivity) openFromInventoryTab(main, "Stock Wastage");
        // Row 1 of the wastage list is medicine 2, which doc1 holds 50 of.
        assertEquals("Meloxicam injection", cell((TableView<?>) list.findViewById(R.id.tableView), 1, 1));
        EachWastageUpdate update = (EachWastageUpdate) clickRow(list, 1);
        assertEquals("2", text(update, R.id.medicineid));

        ((RadioButton) update.findViewById(R.id.radiomissing)).setChecked(true);
        // The Missing radio was checked just above, so the record is posted as "Missing" and not
        // as wastage.
        type(update, R.id.wastageQty, "5");
        update.findViewById(R.id.submit).performClick();
        await(update::isFinishing);

        // 50 in stock minus 5 missing leaves 45, both locally and on the server.
        assertEquals(45.0, Double.parseDouble(db.getMedicine("2").getQuantity()), 0.001);
        assertEquals(45.0, serverStock("doc1", "2"), 0.001);
        // The first posted wastage record carries the user name and the Missing kind.
        JSONObject sent = new JSONArray(server("records?kind=wastage")).getJSONObject(0);
        assertEquals("doc1", sent.getString("UserName"));
        assertEquals("Missing", sent.getString("MissingOrWastage"));
        // The list started after the submit shows 5 in row 1, column 2, the amount just recorded.
        WastageActivity back = (WastageActivity) follow(update);
        assertEquals("5", cell((TableView<?>) back.findViewById(R.id.tableView), 1, 2));
    }

    @Test
    public void roInventoryReportShowsTheInvoicesOfTheRange() throws Exception {
        MainActivityTabs main = loggedIn("doc1", "doc1pass");
        RoInventoryReport report = (RoInventoryReport) openFromInventoryTab(main, "RoInventory Report");
        TableView<?> table = (TableView<?>) report.findViewById(R.id.tableView);
        // A range from five days ago to today holds exactly one invoice: medicine 1 in column 0,
        // 50 in column 2 and 0 in column 3.
        pickDate(report, R.id.fromdate, LocalDate.now().minusDays(5));
        pickDate(report, R.id.todate, LocalDate.now());
        report.findViewById(R.id.submit).performClick();
        await(() -> rows(table).getChildCount() == 1);
        assertEquals("1", cell(table, 0, 0));
        assertEquals("50", cell(table, 0, 2));
        assertEquals("0", cell(table, 0, 3));
    }

    @Test
    public void newMedicineIsPostedAndStoredOnline() throws Exception {
        loggedIn("doc1", "doc1pass");
        // The new-medicine form is built directly from an intent rather than through a tab tap.
        AddNewMedicine form = Robolectric.buildActivity(AddNewMedicine.class, new Intent(app, AddNewMedicine.class)).setup().get();
        fillNewMedicine(form);
        form.findViewById(R.id.submitButton).performClick();
        await(form::isFinishing);
        // The posted record carries the logged-in user and the typed company name.
        JSONObject sent = new JSONArray(server("records?kind=newmedicine")).getJSONObject(0);
        assertEquals("doc1", sent.getString("UserName"));
        assertEquals("Vet Pharma", sent.getString("NameOfCompany"));
        // The medicine is stored locally under the "Online" status once the post succeeds.
        assertEquals("Tylosin injection", db.getNewMedicineOffline("Online").get(0).getMedicineNmae());
        // After submitting, the form returns to the main tabs.
        assertEquals(MainActivityTabs.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- refusals and fallbacks

    @Test
    public void oneTapOnAReceivedRowOpensOneUpdateTooMuchIsRefusedAndAMedicineNewToTheDoctorJoinsTheStock() throws Exception {
        // doc3 has two pending receipts; row 1 is medicine 3, which doc3 does not yet hold.
        MainActivityTabs main = loggedIn("doc3", "doc3pass");
        ReceivedStockActivity received = (ReceivedStockActivity) openFromInventoryTab(main, "Received Stock");
        await(() -> rows((TableView<?>) received.findViewById(R.id.tableView)).getChildCount() == 2);
        EachStockUpdate update = (EachStockUpdate) clickRow(received, 1);
        // clickRow's follow has already taken the one start, so an empty queue here shows that the
        // tap started only one screen.
        assertNull("one tap, one screen", shadowOf(received).getNextStartedActivity());
        assertEquals("3", text(update, R.id.medicineid));

        type(update, R.id.receivedQty, "45");
        update.findViewById(R.id.submit).performClick();
        // 45 is more than the 40 sent, so the submit is refused with this toast and the screen
        // stays open.
        await(() -> "Only 40 were sent".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        // opt returns null for a missing key, which shows the server holds no medicine 3 for doc3
        // after the refusal.
        assertNull(new JSONObject(server("stock?user=doc3")).getJSONObject("Medicines").opt("3"));

        // medicine 3 is new to doc3: what was sent joins the stock
        type(update, R.id.receivedQty, "40");
        // 40 matches what was sent, so it is accepted, and the medicine joins doc3's stock at 40.
        update.findViewById(R.id.submit).performClick();
        await(update::isFinishing);
        assertEquals(40.0, Double.parseDouble(db.getMedicine("3").getQuantity()), 0.001);
        assertEquals(40.0, serverStock("doc3", "3"), 0.001);
    }

    @Test
    public void receivedStockIsKeptOfflineWhenThePostFails() throws Exception {
        MainActivityTabs main = loggedIn("doc1", "doc1pass");
        ReceivedStockActivity received = (ReceivedStockActivity) openFromInventoryTab(main, "Received Stock");
        await(() -> rows((TableView<?>) received.findViewById(R.id.tableView)).getChildCount() == 1);
        EachStockUpdate update = (EachStockUpdate) clickRow(received, 0);
        // The server goes down only after the list has loaded, so only the post fails.
        server("down");
        type(update, R.id.receivedQty, "20");
        update.findViewById(R.id.submit).performClick();
        await(update::isFinishing);
        // The failed receipt is kept locally under the "Offline" status with its 20.
        ROInventory kept = db.getROffline("Offline").get(0);
        assertEquals("20", kept.getRoReceivedQuantity());
        // The local stock still rises from 100 to 120 although the post failed, and the screen
        // goes on to TicketHistory.
        assertEquals(120.0, Double.parseDouble(db.getMedicine("1").getQuantity()), 0.001);
        assertEquals(TicketHistory.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wastageBeyondTheStockIsRefusedAndAFailedPostIsKeptOffline() throws Exception {
        MainActivityTabs main = loggedIn("doc1", "doc1pass");
        WastageActivity list = (WastageActivity) openFromInventoryTab(main, "Stock Wastage");
        EachWastageUpdate update = (EachWastageUpdate) clickRow(list, 1);
        // Submitting with an empty quantity is refused with the empty_Qty toast.
        update.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.empty_Qty), ShadowToast.getTextOfLatestToast());
        type(update, R.id.wastageQty, "60");
        update.findViewById(R.id.submit).performClick();
        // 60 is more than the 50 in stock, so the submit is refused and the stored quantity stays
        // the string "50".
        await(() -> "Only 50 in stock".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        assertEquals("50", db.getMedicine("2").getQuantity());

        server("down");
        // The Missing radio is never checked in this test, so the kept record's kind is "Wastage";
        // 50 minus 4 leaves 46 locally.
        type(update, R.id.wastageQty, "4");
        update.findViewById(R.id.submit).performClick();
        await(update::isFinishing);
        Wastage kept = db.getWastageOffline("Offline").get(0);
        assertEquals("4", kept.getQuantity());
        assertEquals("Wastage", kept.getMissing());
        assertEquals(46.0, Double.parseDouble(db.getMedicine("2").getQuantity()), 0.001);
    }

    @Test
    public void roInventoryReportOfAnEmptyPeriodShowsTheServersMessage() throws Exception {
        MainActivityTabs main = loggedIn("doc1", "doc1pass");
        RoInventoryReport report = (RoInventoryReport) openFromInventoryTab(main, "RoInventory Report");
        // A twelve-day range returns two invoices, where the five-day range of the earlier test
        // returned one.
        pickDate(report, R.id.fromdate, LocalDate.now().minusDays(12));
        pickDate(report, R.id.todate, LocalDate.now());
        report.findViewById(R.id.submit).performClick();
        await(() -> rows((TableView<?>) report.findViewById(R.id.tableView)).getChildCount() == 2);
        // then a period with none: the previous rows go
        pickDate(report, R.id.fromdate, LocalDate.now().minusDays(30));
        // The range from thirty to twenty days ago holds no invoices; the server's message is
        // shown as a toast and the table is emptied.
        pickDate(report, R.id.todate, LocalDate.now().minusDays(20));
        report.findViewById(R.id.submit).performClick();
        await(() -> "No RO invoices in this period".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows((TableView<?>) report.findViewById(R.id.tableView)).getChildCount());
    }

    @Test
    public void newMedicineRefusesAnEmptyFieldAndIsKeptOfflineWhenThePostFails() throws Exception {
        loggedIn("doc1", "doc1pass");
        AddNewMedicine form = Robolectric.buildActivity(AddNewMedicine.class, new Intent(app, AddNewMedicine.class)).setup().get();
        fillNewMedicine(form);
        // Only the packing field is blanked after a full fill, so the refusal is tied to that one
        // field.
        type(form, R.id.packing, "");
        form.findViewById(R.id.submitButton).performClick();
        assertEquals(app.getString(R.string.empty_packing), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // With the server down, the post fails; the medicine is kept under "Offline" and the
        // server has no new-medicine record.
        server("down");
        type(form, R.id.packing, "100 ml vial");
        form.findViewById(R.id.submitButton).performClick();
        await(form::isFinishing);
        assertEquals("Tylosin injection", db.getNewMedicineOffline("Offline").get(0).getMedicineNmae());
        assertEquals(0, new JSONArray(server("records?kind=newmedicine")).length());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps a data row of the screen's table and builds the screen it starts. */
    private static Activity clickRow(Activity screen, int row) throws Exception {
        // rows(table) is the container of data rows, so index 0 is the first data row.
        rows((TableView<?>) screen.findViewById(R.id.tableView)).getChildAt(row).performClick();
        return follow(screen);
    }

    /**
     * Fills all seven fields with valid values; tests blank a single field afterwards to check its
     * refusal.
     */
    private static void fillNewMedicine(AddNewMedicine form) {
        type(form, R.id.medicinename, "Tylosin injection");
        type(form, R.id.nameofcompany, "Vet Pharma");
        type(form, R.id.type, "Injection");
        type(form, R.id.genericname, "Tylosin");
        type(form, R.id.packing, "100 ml vial");
        type(form, R.id.quantity, "10");
        type(form, R.id.unit, "ml");
    }
}
