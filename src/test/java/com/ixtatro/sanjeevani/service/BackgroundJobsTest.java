/*
 * Drives the app's background work through Robolectric. The tests find the scheduled sync job and
 * run it by hand, and feed SMS_RECEIVED broadcasts built as GSM PDUs. They also let the expiry
 * service run after sign-in, run the backup timer task and the boot broadcast, and take an admin
 * through connecting to a downloaded backup. Each test starts from start() and a fresh
 * DatabaseHandler. It then checks the result in the local database, in the tables of opened
 * screens, in toasts or in the server's copy of a ticket. The helpers build the PDU bytes, pick
 * drawer items and count tickets in a database file.
 */
package com.ixtatro.sanjeevani.service;

import static com.ixtatro.sanjeevani.TestSupport.*;
import static com.ixtatro.sanjeevani.service.OfflineQueueTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.ai.AIAppointmentActivity;
import com.ixtatro.sanjeevani.ai.AITicketExceedFragment;
import com.ixtatro.sanjeevani.ai.AITicketFragment;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.treatment.AppointmentActivity;
import com.ixtatro.sanjeevani.treatment.MainActivity;
import com.ixtatro.sanjeevani.treatment.TreatmentDetailActivity;
import com.ixtatro.sanjeevani.treatment.TicketFragment;
import com.ixtatro.sanjeevani.treatment.TreatmentExceedFragment;
import com.ixtatro.sanjeevani.treatment.TreatmentStatusFragment;
import com.ixtatro.sanjeevani.treatment.TreatmentTabsActivity;

import de.codecrafters.tableview.TableView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs Android runs for the app in the background: the sync job, SMS tickets, expiry, backups. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * The application returned by start(); services, broadcasts and system services are taken from
     * it.
     */
    private Application app;
    /**
     * Handler on the app's local database, used to wait for tickets to arrive and to read their
     * state.
     */
    private DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        app = start();
        db = new DatabaseHandler(app);
    }

    @Test
    public void syncJobUploadsTheTreatmentsStoredOffline() throws Exception {
        // Sign-in counts as done once ticket 1002 is stored locally, since the test closes that
        // ticket next.
        MainActivityTabs main = home("doc1", "doc1pass", () -> db.getTicketCount("1002") > 0);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        // Scans all pending jobs for the one whose service is SyncJobService; if several match,
        // the last one wins.
        for (JobInfo pending : scheduler.getAllPendingJobs()) {
            if (SyncJobService.class.getName().equals(pending.getService().getClassName())) {
                job = pending;
            }
        }
        assertNotNull("the sync job is scheduled", job);

        // With the server down, each submission stays in the local queue marked Offline, which the
        // count of 2 checks.
        server("down");
        closeTreatment(main, "1002");
        // a visit later (the form stamps its records to the second) nobody is home at 1008
        Thread.sleep(1000);
        TreatmentDetailActivity form = treatmentForm(main, "1008");
        choose(form, R.id.status, "Not Visited");
        choose(form, R.id.substatus, "Farmer not reachable");
        form.findViewById(R.id.submitbutton).performClick();
        await(form::isFinishing);
        assertEquals(2, db.getTicketTrack("Offline").size());

        server("up");
        // Clears earlier service starts so that runStartedServices reports only what the job
        // starts.
        shadowOf(app).clearStartedServices();
        // the scheduler runs the job
        JobParameters parameters = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                job.getClipData(), job.getClipGrantFlags(), false, false, false, null, null, null);
        // The job must return false from onStartJob, meaning no work is left running, and its
        // first started service must be Sendingtreatmentbackgroud.
        assertFalse(Robolectric.buildService(SyncJobService.class).create().get().onStartJob(parameters));
        assertEquals(Sendingtreatmentbackgroud.class.getName(), runStartedServices().get(0));
        // The upload is complete when no track is Offline; the server then holds status 04 for
        // 1002 and 05 for 1008, and both tracks are Online.
        await(() -> db.getTicketTrack("Offline").isEmpty());
        assertEquals("04", ticket("1002").getString("status"));
        assertEquals("05", ticket("1008").getString("status"));
        // 1002's disease went with 1002 only
        assertEquals("2", ticket("1002").getJSONArray("diseases").getJSONObject(0).getString("DiseaseID"));
        assertEquals(0, ticket("1008").getJSONArray("diseases").length());
        assertEquals(2, db.getTicketTrack("Online").size());
    }

    @Test
    public void smsTicketsOfTheServiceAreStoredAndListed() throws Exception {
        MainActivityTabs main = home("doc1", "doc1pass", () -> db.getTicketCount("1001") > 0 && db.getAITicketCount("2001") > 0);
        // Stamps the messages with the current time, in the MM/dd/yyyy hh:mm a form with English
        // AM/PM that the CDATE field carries.
        String now = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH).format(new Date());
        // Treatment and advisory tickets come from VK-DAHDMP and AI tickets from VK-AHDDMP; the
        // SYM-1,2 at the end yields two stored symptoms for 1101, as checked below.
        sms("VK-DAHDMP", "TKT-1101,VG-0000000001015555,FRN-Kamla Bai,PHNO-9100000099,SPN-1,DIS-1,LVL-L1,CDATE-" + now
                + ",NC-0,DTAT-24,S-7,SYM-1,2");
        sms("VK-AHDDMP", "AITKT-2101,VG-0000000001016666,FRN-Gopal Rao,PHNO-9100000098,BRD-3,CDATE-" + now
                + ",ATAT-12,DTAT-24,S-8");
        // a second message for a stored AI ticket updates it
        sms("VK-AHDDMP", "AITKT-2101,VG-0000000001016666,FRN-Gopal Rao,PHNO-9100000098,BRD-3,CDATE-" + now
                + ",ATAT-12,DTAT-24,S-9");
        assertEquals(9, db.getAITicket("2101").getSequenceid());
        sms("VK-DAHDMP", "ADTKT-3101,VG-0000000001017777,FRN-Lata Devi,CDATE-" + now
                + ",DTAT-24,S-9,AT-1,PHNO-9100000097,LVL-L1,AQ-Which fodder in summer");
        // a message from anyone else is no ticket
        sms("VK-SHOPPE", "TKT-1102,VG-0000000001018888,FRN-X,PHNO-1,SPN-1,DIS-1,LVL-L1,CDATE-" + now + ",NC-0,DTAT-24,S-1,SYM-1");

        AppointmentActivity open = open(main, "Health Care", "Appointment", AppointmentActivity.class);
        TableView<String[]> tickets = table(open, TicketFragment.class);
        // In this table column 4 is the farmer, 6 the village name and 7 the status; Rampura is
        // shown although the message carried only a village code.
        int row = rowOf(tickets, "1101");
        assertEquals("Kamla Bai", cell(tickets, row, 4));
        assertEquals("Rampura", cell(tickets, row, 6));
        assertEquals("Open", cell(tickets, row, 7));
        assertEquals(2, db.getTicketSymptoms("1101").size());
        // 1102 came from VK-SHOPPE, so no row is stored for it.
        assertEquals(0, db.getTicketCount("1102"));

        AIAppointmentActivity ai = open(main, "Artificial Insemination", "Appointment", AIAppointmentActivity.class);
        TableView<String[]> aiTickets = table(ai, AITicketFragment.class);
        assertEquals("Gopal Rao", cell(aiTickets, rowOf(aiTickets, "2101"), 3));
        assertEquals("Gir", cell(aiTickets, rowOf(aiTickets, "2101"), 7));

        boolean advisory = false;
        // The |= keeps the flag true once any listed advisory ticket is 3101 with farmer Lata
        // Devi.
        for (Ticket t : db.getAdTickets("Open", "Follow Up", "", "1")) {
            advisory |= "3101".equals(t.getTicketID()) && "Lata Devi".equals(t.getFarmerName());
        }
        assertTrue("the advisory ticket is listed", advisory);
    }

    @Test
    public void ticketsPastTheirDeadlineMoveToTheExceededTabs() throws Exception {
        MainActivityTabs main = home("doc3", "doc3pass", () -> db.getTicketCount("1007") > 0 && db.getAITicketCount("2004") > 0);
        // the load hands on to startAllservices, which starts the expiry service among the others
        assertTrue(runStartedServices().contains(AutoAssignService.class.getName()));
        // The test waits until the expiry work sets 1007's active flag to 0 before opening any
        // screen.
        await(() -> "0".equals(db.getTicket("1007").getTicketActive()));

        TreatmentTabsActivity appointed = open(main, "Health Care", "Health Care Status", TreatmentTabsActivity.class);
        // 1007 must now appear in the exceeded tab and not in the status tab; rowOf gives -1 when
        // a ticket is absent.
        assertTrue(rowOf(table(appointed, TreatmentExceedFragment.class), "1007") >= 0);
        assertEquals(-1, rowOf(table(appointed, TreatmentStatusFragment.class), "1007"));
        AIAppointmentActivity ai = open(main, "Artificial Insemination", "Appointment", AIAppointmentActivity.class);
        assertTrue(rowOf(table(ai, AITicketExceedFragment.class), "2004") >= 0);
        assertEquals(-1, rowOf(table(ai, AITicketFragment.class), "2004"));
    }

    @Test
    public void backupServiceAndBootExportTheDatabase() throws Exception {
        // The backup file that both the service and the boot receiver write to external storage;
        // the admin test uses the same name.
        File backup = new File(Environment.getExternalStorageDirectory(), "backupsanjeevani.db");
        // A ticket that exists only in the local database, so finding it in the backup shows that
        // the file was copied from that database.
        db.addTicket(new Ticket("9101", "", "Farmer", "101", "Rampura", "L1", "01", "Open", "", "", "", "", "", "", "",
                "24", "0", "", 1, "1234", "1", "Online"));

        // Once the service is created and started, its mTimerTask is run directly instead of
        // waiting for its schedule.
        BackUpDBService daily = Robolectric.buildService(BackUpDBService.class).create().startCommand(0, 1).get();
        // what its timer runs at 03:40 (at once when that time has passed today)
        daily.mTimerTask.run();
        // Idling runs whatever the task posted to the main thread before the file is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ticketsIn(backup, "9101"));
        // Deleting the first backup makes the later check prove that the boot path writes a new
        // file rather than finding the old one.
        assertTrue(backup.delete());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The boot receiver's toast text is "database".
        assertEquals("database", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ticketsIn(backup, "9101"));
    }

    @Test
    public void adminConnectsToAChosenBackupAndDisconnectsFromIt() throws Exception {
        // Waits until the admin's master data is loaded, as shown by the masterDataLoaded
        // preference.
        MainActivityTabs main = home("admin1", "admin1pass", () -> SharedPreference.getBoolean(app, "masterDataLoaded"));
        // no backup downloaded yet
        drawer(main, R.id.nav_connect);
        assertEquals("Db file not found.", ShadowToast.getTextOfLatestToast());
        // A failed connect leaves enableRestoreDb false.
        assertFalse(SharedPreference.getBoolean(app, "enableRestoreDb"));
        // The backup item writes this device's own backup, which then serves as the base of the
        // other device's file.
        drawer(main, R.id.nav_backup);
        File own = new File(Environment.getExternalStorageDirectory(), "backupsanjeevani.db");
        assertTrue(own.exists());

        // a backup from another device, with a ticket this one does not have, is downloaded
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File chosen = new File(downloads, "backupsanjeevani.db");
        // REPLACE_EXISTING lets the copy overwrite a file already in Downloads.
        Files.copy(own.toPath(), chosen.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase other = SQLiteDatabase.openDatabase(chosen.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues row = new ContentValues();
        row.put("ticket_id", "9201");
        row.put("status_name", "Open");
        // Only ticket_id and status_name are set; the other columns of the doctor row take their
        // defaults.
        other.insert("doctor", null, row);
        other.close();
        assertEquals(0, db.getTicketCount("9201"));

        // After connecting, the test expects the toast Connected, a start of MainActivity and a
        // new DatabaseHandler that sees 9201, so the app now reads the chosen file.
        drawer(main, R.id.nav_connect);
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, new DatabaseHandler(app).getTicketCount("9201"));

        // After disconnecting, a new handler must no longer see 9201.
        drawer(main, R.id.nav_disconnect);
        assertEquals("Disconnected.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DatabaseHandler(app).getTicketCount("9201"));
    }

    // ---------------------------------------------------------------- helpers

    /** Chooses a visible drawer item of the main screen. */
    private static void drawer(MainActivityTabs main, int id) {
        // Looks the item up by id in the NavigationView menu; the visibility check fails the test
        // for a role that does not show it.
        MenuItem item = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id);
        assertTrue(item.isVisible());
        main.onNavigationItemSelected(item);
        // Idling lets toasts and any work posted by the handler run before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int ticketsIn(File database, String id) {
        // Opens a database file read-only and closes it in finally, even when the count throws.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            // Counts doctor rows with this ticket_id; 0 when the ticket is absent.
            return (int) android.database.DatabaseUtils.queryNumEntries(copy, "doctor", "ticket_id=?", new String[]{id});
        } finally {
            copy.close();
        }
    }

    private static int rowOf(TableView<String[]> table, String ticketId) {
        // Compares the ticket id in column 0 of each displayed row and returns the first matching
        // index, or -1 when none matches.
        for (int i = 0; i < rows(table).getChildCount(); i++) {
            if (ticketId.equals(cell(table, i, 0))) {
                return i;
            }
        }
        return -1;
    }

    /** The SMS_RECEIVED broadcast of a message from this sender, with the PDU a GSM network delivers. */
    private void sms(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // For VK-DAHDMP, 9 characters: 9*7+3 = 66 and 66/4 = 16 semi-octets, the same 8 bytes that
        // septets packs for it.
        pdu.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        pdu.write(0xD0); // alphanumeric address
        pdu.write(septets(sender), 0, septets(sender).length);
        pdu.write(0x00); // protocol identifier
        pdu.write(0x00); // GSM 7-bit default alphabet
        byte[] timestamp = {0x42, 0x50, 0x11, 0x21, 0x30, 0x00, 0x00};
        pdu.write(timestamp, 0, timestamp.length);
        // With the default alphabet the length counts septets, which equals the character count.
        pdu.write(text.length());
        pdu.write(septets(text), 0, septets(text).length);
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // pdus and format are the extras from which an SMS_RECEIVED receiver reads the message.
        received.putExtra("pdus", new Object[]{pdu.toByteArray()});
        received.putExtra("format", "3gpp");
        app.sendBroadcast(received);
        // Idling lets the receiver and the work it posts run before the test checks the database.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Packs text into GSM 7-bit septets (letters, digits and the punctuation used here share their ASCII codes). */
    private static byte[] septets(String text) {
        // Seven bits per character, rounded up to whole bytes: 9 characters need (63+7)/8 = 8
        // bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            // bit is where this character's 7 bits start in the packed stream; & 0x7f keeps only
            // those 7 bits.
            int bit = i * 7, c = text.charAt(i) & 0x7f;
            // The low bits go into the byte holding the start; bits shifted past bit 7 are dropped
            // by the byte cast.
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // When the start lies at bit offset 2 to 7, the septet crosses into the next byte,
            // which gets the high bits. For example, the second character starts at bit 7, so byte
            // 0 gets its lowest bit and byte 1 gets the other six through c >> 1. At offsets 0 and
            // 1 all seven bits fit.
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return packed;
    }
}
