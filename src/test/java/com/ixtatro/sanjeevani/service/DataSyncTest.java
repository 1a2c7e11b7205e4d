/*
 * Checks the four paths by which server data reaches the local database: the load after sign-in,
 * the master-data sync with its acknowledgement, the ticket poll, and pushes handed to the
 * messaging service. Each test signs in through signIn, which also stops the poll's own timer so
 * the test can poll or push at fixed moments. It then waits on a query for the load to finish and
 * compares query output, a screen's table or the server's reply with fixed strings. query flattens
 * rows into those strings, open and listed read what a strip item opens, and push, pushedTicket
 * and pushedAdTicket build the push payloads.
 */
package com.ixtatro.sanjeevani.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.TestSupport;
import com.ixtatro.sanjeevani.adapters.CustomSymptomAdapter;
import com.ixtatro.sanjeevani.adapters.SymptomsListView;
import com.ixtatro.sanjeevani.ai.AIStockBalanceActivity;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.masterupdate.AktModel;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.treatment.AppointmentActivity;

import de.codecrafters.tableview.TableView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The four ways the server's tickets, medicines, breeds and masters reach the app. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    /**
     * The application from TestSupport.start(); query opens the database through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.start();
    }

    @Test
    public void initialLoadStoresTheDoctorsDataAndTheAppointmentTabListsIt() throws Exception {
        MainActivityTabs tabs = signIn("doc1");
        // The test waits until breedstock holds 2 rows and only then reads the other tables.
        TestSupport.await(() -> query("select count(*) from breedstock").equals("2"));

        // query joins columns with ':' and rows with ',' and leaves out empty values; ticket 2001
        // below has no breed name, so it reads 2001:Open.
        assertEquals("1001:Open:Cow,1002:Appointed:Buffalo,1003:Follow Up:Goat,1004:Closed:Cow,1005:Open:Cow,1008:Appointed:Cow",
                query("select ticket_id, status_name, speciesname from doctor order by ticket_id"));
        assertEquals("1001:Fever,1001:Loss of appetite", query("select ticket_id, symptom_name from ticket_symptoms where ticket_id='1001'"));
        assertEquals("1002:Mastitis", query("select ticket_id, disease_name from ticket_disease where ticket_id='1002'"));
        assertEquals("1002:Meloxicam injection:2", query("select ticket_id, treatment_name, treatment_medicineid from ticket_treatment where ticket_id='1002'"));
        assertEquals("1002:Milk the affected quarter fully", query("select ticket_id, advice_name from ticket_advise where ticket_id='1002'"));
        assertEquals("2001:Open,2002:Appointed:HF Cross,2003:Closed:Gir", query("select ticket_id, status_name, breedname from aitickets order by ticket_id"));
        // Medicine 5 is stored with quantity 0, not left out; the push test later raises it to 20.
        assertEquals("1:100,2:50,3:200,4:30,5:0", query("select medicine_id, medicine_quantity from medinventory order by medicine_id"));
        assertEquals("1:HF Cross:5,4:Sahiwal:2", query("select breedid, breedname, quantity from breedstock order by breedid"));

        // Health Care tab, "Appointment": the open tickets
        assertEquals("[1001:Open, 1003:Follow Up, 1005:Open]", listed(open(tabs, "Health Care", 1), 7).toString());
    }

    @Test
    public void initialLoadStoresTheAdvisoryTicketsAndTheAdvisoryTabListsThem() throws Exception {
        MainActivityTabs tabs = signIn("adv1");
        // The advisory user's load counts as done once three advisory tickets are stored.
        TestSupport.await(() -> query("select count(*) from adtickets").equals("3"));

        assertEquals("3001:Open:Animal Nutrition:Calf is not drinking milk,3002:Appointed:Animal Health:Milk yield has dropped,"
                        + "3003:Closed:Breeding:When to inseminate after calving?",
                query("select ticket_id, status_name, advisory_type, ad_query from adtickets order by ticket_id"));
        // Nothing is stored in the doctor table for this user.
        assertEquals("", query("select ticket_id from doctor"));

        // Of the three tickets only 3001 is Open, and it alone is listed; column 6 of this table
        // holds the status.
        assertEquals("[3001:Open]", listed(open(tabs, "Advisory", 1), 6).toString());
    }

    @Test
    public void masterSyncAppliesTheQueuedRowsAndIsAcknowledged() throws Exception {
        // The test waits both for the synced symptom 9 and for an empty acknowledgement table, so
        // the checks below see the sync and its acknowledgement complete.
        signIn("doc1");
        // the acknowledgement's reply clears the stored SQIDs
        TestSupport.await(() -> query("select symptom_name from symptoms where symptom_id='9'").equals("Lameness")
                && query("select count(*) from TABLE_MASTER_UPDATE_AKT").equals("0"));

        // Symptom 8 was removed by the sync, so the query returns the empty string; village 102
        // carries the synced name and 101 keeps its own.
        assertEquals("", query("select symptom_name from symptoms where symptom_id='8'"));
        assertEquals("Sitapur Khurd", query("select village_name from villages where village_id='000000000102'"));
        assertEquals("Rampura", query("select village_name from villages where village_id='000000000101'"));
        // the symptom picker offers the new symptom and no longer the deleted one
        List<String> offered = new ArrayList<>();
        // The picker's adapter is read directly, and getALLSymptomsName gives each offered name.
        SymptomsListView picker = Robolectric.buildActivity(SymptomsListView.class).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerviewSym);
        for (Symptom symptom : ((CustomSymptomAdapter) list.getAdapter()).getItemList()) {
            offered.add(symptom.getALLSymptomsName());
        }
        assertTrue(offered.contains("Lameness"));
        assertFalse(offered.contains("Bloat (old)"));
        // the server sends those rows no more
        assertTrue(get("MasterDataSync?UserName=doc1").contains("\"TotalTableCount\":0"));
    }

    @Test
    public void acknowledgementLeftByAnEarlierStartIsSentInsteadOfSyncing() throws Exception {
        // an earlier start applied SQID 502 but could not post its acknowledgement
        AktModel ack = new AktModel();
        // A pending acknowledgement row, as an earlier start would have left it.
        ack.setTableName("villages");
        ack.setSqId("502");
        // insertMasterUpdateAkt takes a list; one entry is enough here.
        new DatabaseHandler(app).insertMasterUpdateAkt(Collections.singletonList(ack));

        signIn("doc1");
        // The row is gone once the acknowledgement has been posted and answered.
        TestSupport.await(() -> query("select count(*) from TABLE_MASTER_UPDATE_AKT").equals("0"));

        // The server's queue no longer holds villages but still offers SQID 501, since this start
        // sent the acknowledgement without syncing.
        String queue = get("MasterDataSync?UserName=doc1");
        assertFalse(queue.contains("villages"));
        assertTrue(queue.contains("\"SQID\":\"501\""));
        // this start fetched no sync data
        assertEquals("Bloat (old)", query("select symptom_name from symptoms where symptom_id='8'"));
    }

    @Test
    public void ticketPollStoresNewTicketsAndUpdatesKnownOnes() throws Exception {
        MainActivityTabs tabs = signIn("doc1");
        // The test waits for the initial load before changing the server, so that the poll, not
        // the load, brings the changes.
        TestSupport.await(() -> query("select count(*) from breedstock").equals("2"));
        // the backend meanwhile: a new follow-up ticket, 1002 moved to Follow Up, a new AI ticket
        TestSupport.server("setticket?id=1010&like=1003&farmer=Anil%20Kale&sqno=1");
        // Status 02 with sequence 7 is checked below to be stored as Follow Up with seq_id 7.
        TestSupport.server("setticket?id=1002&status=02&sqno=7");
        TestSupport.server("setticket?id=2010&like=2001&status=02&sqno=1");

        // Runs one poll now instead of waiting for the timer; the AI ticket 2010 is awaited as the
        // sign that the poll's results are stored.
        poll();
        TestSupport.await(() -> query("select count(*) from aitickets where ticket_id='2010'").equals("1"));

        assertEquals("Anil Kale:Follow Up:Goat", query("select farmer_name, status_name, speciesname from doctor where ticket_id='1010'"));
        assertEquals("Worm infestation", query("select symptom_name from ticket_symptoms where ticket_id='1010'"));
        assertEquals("Follow Up:7", query("select status_name, seq_id from doctor where ticket_id='1002'"));
        assertEquals("Follow Up", query("select status_name from aitickets where ticket_id='2010'"));
        // 1002 and 1010 now join the list, which shows Open and Follow Up tickets but leaves out
        // the Appointed and Closed ones.
        assertEquals("[1001:Open, 1002:Follow Up, 1003:Follow Up, 1005:Open, 1010:Follow Up]", listed(open(tabs, "Health Care", 1), 7).toString());
    }

    @Test
    public void pollLeavesAKnownTicketWhoseSequenceIsNotNewer() throws Exception {
        signIn("doc1");
        TestSupport.await(() -> query("select count(*) from breedstock").equals("2"));
        // No sqno is given, so 1002's sequence is not newer than the stored one and its status
        // change must be ignored.
        TestSupport.server("setticket?id=1002&status=02");
        TestSupport.server("setticket?id=1011&like=1001");

        poll();
        // 1011 comes with the same poll, so once it is stored the check on 1002 sees that poll's
        // outcome.
        TestSupport.await(() -> query("select count(*) from doctor where ticket_id='1011'").equals("1"));

        assertEquals("Appointed", query("select status_name from doctor where ticket_id='1002'"));
    }

    @Test
    public void pushedTicketsAreStoredAndAnnouncedToTheOpenApp() throws Exception {
        MainActivityTabs tabs = signIn("doc1");
        TestSupport.await(() -> query("select count(*) from breedstock").equals("2"));
        // The receiver is registered before the pushes so that every announcement is captured.
        List<String> announced = announcements();

        push("New Ticket", pushedTicket("1020", "01", "Open", "Ramu Gawde", 1, "{'SymptomID':'7','SymptomName':'Cough'}"));
        // 1002 (Appointed, SQNO 2) comes back for follow-up
        push("New Ticket", pushedTicket("1002", "02", "Follow Up", "Sunita Devi", 3, ""));
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // announcements are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ramu Gawde:Open:Buffalo", query("select farmer_name, status_name, speciesname from doctor where ticket_id='1020'"));
        assertEquals("Cough", query("select symptom_name from ticket_symptoms where ticket_id='1020'"));
        assertEquals("Follow Up", query("select status_name from doctor where ticket_id='1002'"));
        // Both pushes, the new ticket and the follow-up, are announced.
        assertEquals("[New Ticket, New Ticket]", announced.toString());
        assertEquals("[1001:Open, 1002:Follow Up, 1003:Follow Up, 1005:Open, 1020:Open]", listed(open(tabs, "Health Care", 1), 7).toString());
    }

    @Test
    public void pushForAKnownTicketChangesItOnlyWhileOpenOrForANewerFollowUp() throws Exception {
        signIn("doc1");
        TestSupport.await(() -> query("select count(*) from breedstock").equals("2"));
        List<String> announced = announcements();

        // 1001 is stored as Open, so this Appointed push is applied.
        push("New Ticket", pushedTicket("1001", "07", "Appointed", "Ramesh Yadav", 2, ""));
        // 1004 is stored as Closed, so this Open push is ignored although its SQNO is higher.
        push("New Ticket", pushedTicket("1004", "01", "Open", "Geeta Bai", 9, ""));
        push("New Ticket", pushedTicket("1003", "02", "Follow Up", "Mohan Lal", 3, ""));
        // 3020 is first stored as Appointed; the later Open push is refused with a toast and
        // leaves it Appointed.
        push("New AD Ticket", pushedAdTicket("3020", "07", "Appointed"));
        push("New AD Ticket", pushedAdTicket("3020", "01", "Open"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Appointed", query("select status_name from doctor where ticket_id='1001'"));
        assertEquals("Closed", query("select status_name from doctor where ticket_id='1004'"));
        // same SQNO: the stored follow-up keeps its level
        assertEquals("SL", query("select level_name from doctor where ticket_id='1003'"));
        assertEquals("Appointed", query("select status_name from adtickets where ticket_id='3020'"));
        assertTrue(ShadowToast.showedToast("3020 is already set to Open"));
        // Every push is announced, including the three that changed nothing.
        assertEquals(5, announced.size());
    }

    @Test
    public void pushedAiAdvisoryMedicineAndStockAreStoredAndNotified() throws Exception {
        signIn("doc1");
        TestSupport.await(() -> query("select count(*) from breedstock").equals("2"));
        // the app is in the background
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());

        // The AI push carries a full ticket, but only its farmer and status are checked.
        push("New AI Ticket", "{'TicketID':'2020','FarmerID':'F620','FarmerName':'Savita Patil','VillageID':'000000000101','VillageName':'Rampura',"
                + "'Status':'01','StatusName':'Open','BreedID':'','BreedName':'','PhoneNum':'9100000030','ComplaintDate':'01/02/2025 10:00 AM',"
                + "'Latitude':'18.52','Longitude':'73.85','ATAT':'12','DTAT':'24','SQNO':1,'OTP':'4321'}");
        push("New AD Ticket", pushedAdTicket("3020", "01", "Open"));
        // Two medicines arrive in one push: 5 goes from 0 to 20 and 1 from 100 to 150, while the
        // others keep their counts.
        push("New Medicine Found", "{'MedicineID':'5','MedicineName':'Ivermectin injection','Quantity':'20','Unit':'ml'},"
                + "{'MedicineID':'1','MedicineName':'Oxytetracycline injection','Quantity':'150','Unit':'ml'}");
        push("New Stock", "{'BreedID':'1','BreedName':'HF Cross','Quantity':'12','ParentYeildperLactation':'5000','SemenStrawBullNo':'HF-101'},"
                + "{'BreedID':'5','BreedName':'Red Sindhi','Quantity':'6','ParentYeildperLactation':'1800','SemenStrawBullNo':'RS-3'}");

        assertEquals("Savita Patil:Open", query("select farmer_name, status_name from aitickets where ticket_id='2020'"));
        assertEquals("Nitin Rao:Animal Nutrition:Best fodder?:Open", query("select farmer_name, advisory_type, ad_query, status_name from adtickets where ticket_id='3020'"));
        assertEquals("1:150,2:50,3:200,4:30,5:20", query("select medicine_id, medicine_quantity from medinventory order by medicine_id"));
        // AI Stock shows the pushed straws: a known breed's new count, and a new breed
        TableView<?> stock = (TableView<?>) Robolectric.buildActivity(AIStockBalanceActivity.class).setup().get().findViewById(R.id.tableView);
        StringBuilder straws = new StringBuilder();
        for (int i = 0; i < TestSupport.rows(stock).getChildCount(); i++) {
            straws.append(TestSupport.cell(stock, i, 0)).append(':').append(TestSupport.cell(stock, i, 2)).append(' ');
        }
        assertEquals("1:12 4:2 5:6", straws.toString().trim());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // After four pushes a single notification is active, and it carries the body of the last
        // one, New Stock.
        assertEquals(1, shown.size());
        assertEquals("New Stock", shadowOf(shown.get(0)).getContentText().toString());
        // a tap opens the doctor's appointments
        assertEquals(AppointmentActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private MainActivityTabs signIn(String user) throws Exception {
        // Every test user's password is the user name followed by pass.
        MainActivityTabs tabs = TestSupport.home(user, user + "pass");
        // the poll's timer ticks on the wall clock (09:00-21:00 only); the tests poll themselves
        BackgroundTktInsert.BgStopTimerinfo();
        return tabs;
    }

    /** What a tick of the poll service's timer does between 09:00 and 21:00. */
    private static void poll() {
        // getMissedData is called directly after the service is started, and the timer is stopped
        // afterwards, as in signIn, so that only this call polls.
        Robolectric.buildService(BackgroundTktInsert.class).create().startCommand(0, 1).get().getMissedData();
        BackgroundTktInsert.BgStopTimerinfo();
    }

    /** Hands the messaging service a data message on a worker thread, as the push service does. */
    private void push(String body, String data) throws InterruptedException {
        // Single quotes are swapped for double ones so payloads can be written without escapes,
        // which means a payload must contain no apostrophe; the data goes inside [ ] so that
        // comma-joined objects, such as the two medicines, form one array.
        String message = ("{'notification':{'title':'Sanjeevani','body':'" + body + "','Time':'01/02/2025 10:00 AM'},'data':[" + data + "]}")
                .replace('\'', '"');
        Map<String, String> pairs = new HashMap<>();
        pairs.put("message", message);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // onMessageReceived runs on its own thread and join waits for it, so its stored rows are
        // in place when push returns; work it posted to the main thread still needs the looper
        // idled.
        Thread delivery = new Thread(() -> service.onMessageReceived(new RemoteMessage("357888427363", pairs)));
        delivery.start();
        delivery.join();
    }

    /** A treatment ticket as a "New Ticket" push carries it. */
    private static String pushedTicket(String id, String status, String statusName, String farmer, int sqno, String symptoms) {
        // symptoms is placed in the Symptoms array as given, either empty or one object literal;
        // disease, treatment and advice are always empty and the species is always Buffalo.
        return "{'TicketID':'" + id + "','FarmerID':'F" + id + "','FarmerName':'" + farmer + "','LevelType':'L1','ComplaintDate':'01/02/2025 10:00 AM',"
                + "'Status':'" + status + "','StatusName':'" + statusName + "','VillageID':'000000000101','VillageName':'Rampura','PhoneNum':'9100000020',"
                + "'Latitude':'18.52','Longitude':'73.85','DTAT':'24','SQNO':" + sqno + ",'OTP':'1234','Symptoms':[" + symptoms + "],'Disease':[],"
                + "'Treatment':[],'Advice':[],'SpeciesDetails':[{'SpeciesID':'2','SpeciesName':'Buffalo'}]}";
    }

    private static String pushedAdTicket(String id, String status, String statusName) {
        // Every advisory push uses the same farmer, query, advisory type 1 and SQNO 1; only the id
        // and status vary.
        return "{'TicketID':'" + id + "','FarmerID':'F720','FarmerName':'Nitin Rao','VillageID':'000000000101','VillageName':'Rampura','Status':'" + status
                + "','StatusName':'" + statusName + "','MobileNumber':'9100000040','ComplaintDate':'01/02/2025 10:00 AM','Latitude':'18.52',"
                + "'Longitude':'73.85','DTAT':'24','SQNO':1,'Level':'L1','Query':'Best fodder?','AdvisoryTypeID':'1','AppointmentDate':'','OTP':'5555'}";
    }

    /** The bodies of the in-app push broadcasts from now on. */
    private List<String> announcements() {
        List<String> announced = new ArrayList<>();
        // The receiver appends on delivery, so the returned list fills as the main looper runs.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
        return announced;
    }

    /** Ticket id and the given column of each filled row of the table on the screen's first tab. */
    private static List<String> listed(Activity screen, int column) {
        // Reads the first fragment held by the screen's support fragment manager.
        Fragment first = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        TableView<?> table = (TableView<?>) first.getView().findViewById(R.id.tableView);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < TestSupport.rows(table).getChildCount(); i++) {
            // Rows whose id cell is empty are skipped.
            if (!TestSupport.cell(table, i, 0).isEmpty()) {
                listed.add(TestSupport.cell(table, i, 0) + ":" + TestSupport.cell(table, i, column));
            }
        }
        return listed;
    }

    /** A GET on the stand-in server's api, as any client would make it. */
    private static String get(String call) throws Exception {
        // Connects to localhost at TestSupport.PORT under /api/.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + TestSupport.PORT + "/api/" + call).openConnection();
        try (InputStream in = c.getInputStream()) {
            // The \\A delimiter makes next() return the whole body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            c.disconnect();
        }
    }

    /** Selects the tab, clicks the item of its strip and builds the screen that starts. */
    private Activity open(Activity tabs, String tab, int item) throws ClassNotFoundException {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
        int page = 0;
        // Walks the page titles until one equals the tab name, which gives the tab's page index.
        while (!tab.equals(String.valueOf(pager.getAdapter().getPageTitle(page)))) {
            page++;
        }
        pager.setCurrentItem(page);
        // Idling lets the pager create the page's fragment view before its strip is read.
        shadowOf(Looper.getMainLooper()).idle();
        View strip = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycler_view);
        ((RecyclerView) strip).getChildAt(item).performClick();
        // The click only records the intent; the screen is built from it here, and setup takes it
        // through create, start and resume.
        Intent next = shadowOf(tabs).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** The rows of a query, columns joined by ':' (nulls left out) and rows by ','. */
    private String query(String sql) {
        StringBuilder out = new StringBuilder();
        // A new handler is opened for each call and closed in finally, so each query reads the
        // current database.
        DatabaseHandler db = new DatabaseHandler(app);
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Null and empty values are left out, so a row of only empty values adds just
                    // a separator.
                    if (c.getString(i) != null && !c.getString(i).isEmpty()) {
                        row.append(row.length() > 0 ? ":" : "").append(c.getString(i));
                    }
                }
                // Rows are joined with ','; with no rows the result is the empty string, as for
                // the doctor table of the advisory user.
                out.append(out.length() > 0 ? "," : "").append(row);
            }
        } finally {
            db.close();
        }
        return out.toString();
    }
}
