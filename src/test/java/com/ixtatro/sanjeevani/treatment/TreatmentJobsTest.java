/*
 * Drives the doctor's and director's treatment screens end to end under Robolectric. Each test
 * first calls home, which sets db and tabs; it then reaches the screen under test through a tab
 * strip, a ticket table or a drawer item. Results are checked in three places: the local database
 * through db, the test server's state read back with TestSupport.server queries, and the
 * activities Robolectric records as started. The assertions rely on the tickets the test server
 * seeds for each user and on the order of spinner and pie entries. ticketColumn sorts the ids, so
 * table row order never matters.
 */
package com.ixtatro.sanjeevani.treatment;

import static com.ixtatro.sanjeevani.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.TestSupport;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.menutabs.fragments.MisFragment;
import com.ixtatro.sanjeevani.menutabs.fragments.TreatmentFragment;
import com.ixtatro.sanjeevani.service.AutoAssignService;
import com.satsuware.usefulviews.LabelledSpinner;

import de.codecrafters.tableview.TableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The health-care jobs a doctor runs from the "Health Care" tab on the tickets the server sent. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentJobsTest extends TreatmentScreens {

    @Test
    public void dashboardPiesCountTheTicketsAndOpenTheirLists() throws Exception {
        // home must come first in every test, because strip, drawer and treatmentForm all read the
        // tabs and db fields it sets.
        home("doc1", "doc1pass");
        MainActivity dashboard = strip(TreatmentFragment.class, "Dash Board", MainActivity.class);

        PieChart status = (PieChart) dashboard.findViewById(R.id.piechart1);
        // The slice labels fix the indexes used below: 0 is Open, 1 is Appointed and 2 is Follow
        // Up.
        assertEquals("[Open, Appointed, Follow Up]", status.getData().getXVals().toString());
        // Highlighting the Appointed slice of dataset 0 must start the treatment-status tabs;
        // follow fails if another screen, or none, was started.
        status.highlightValue(1, 0);
        follow(dashboard, TreatmentTabsActivity.class);
        status.highlightValue(0, 0);
        // Open tickets are listed on the appointment screen.
        follow(dashboard, AppointmentActivity.class);
        // Treated has no tickets: Follow Up is the third slice
        status.highlightValue(2, 0);
        follow(dashboard, AppointmentActivity.class);

        // opened again, the pies count the local tickets: the SL ticket 1003 is one of them
        dashboard = strip(TreatmentFragment.class, "Dash Board", MainActivity.class);
        // A fresh MainActivity is built, so this pie is read from the reopened screen and not the
        // one whose slices were tapped above.
        PieChart levels = (PieChart) dashboard.findViewById(R.id.piechart);
        assertEquals("[SL1, L1, L2, L3]", levels.getData().getXVals().toString());
        // Index 3 is L3 in [SL1, L1, L2, L3], and its slice must open the level report.
        levels.highlightValue(3, 0);
        follow(dashboard, LevelReport.class);
    }

    @Test
    public void directorDashboardShowsTheServersCounts() throws Exception {
        // The director's dashboard sits on the MIS tab rather than the Health Care tab.
        home("dir1", "dir1pass");
        MainActivity dashboard = strip(MisFragment.class, "Dash Board", MainActivity.class);
        // The director's pie is filled only after the server answers, so the test waits until it
        // has data; calling getData().getXVals() earlier would fail on a null.
        TestSupport.await(() -> ((PieChart) dashboard.findViewById(R.id.piechart)).getData() != null);

        PieChart hourly = (PieChart) dashboard.findViewById(R.id.piechart);
        // Only the presence of the labels is checked, not their order or count.
        assertTrue(hourly.getData().getXVals().contains("Appointed"));
        HorizontalBarChart bars = (HorizontalBarChart) dashboard.findViewById(R.id.barchart);
        // The bar chart's x values are the doctors' display names taken from the server's counts.
        assertTrue(bars.getData().getXVals().contains("Dr. Asha Rao"));
    }

    @Test
    public void appointmentIsFixedOnTheServerAndLocally() throws Exception {
        home("doc1", "doc1pass");
        // The appointment screen hosts TicketFragment, whose table lists the open tickets.
        AppointmentActivity tickets = strip(TreatmentFragment.class, "Appointment", AppointmentActivity.class);
        TableView<String[]> open = table(tickets, TicketFragment.class);
        // a tap on a blank row under the tickets opens nothing
        shadowOf(tickets).clearNextStartedActivities();
        // The last child of the row list is a blank row below the tickets. Clearing the started
        // activities first ensures assertNull sees only what this click started.
        TestSupport.rows(open).getChildAt(TestSupport.rows(open).getChildCount() - 1).performClick();
        assertNull(shadowOf(tickets).getNextStartedActivity());
        // tapTicket fails the test if no row shows ticket 1001.
        tapTicket(open, "1001");
        TicketApoointment appointment = follow(tickets, TicketApoointment.class);

        // The call icon must dial the number the screen shows, as an ACTION_CALL with a tel: URI.
        appointment.findViewById(R.id.callImageView).performClick();
        Intent call = shadowOf(appointment).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + TestSupport.text(appointment, R.id.mobilenumber), call.getDataString());

        // no date yet: refused
        appointment.findViewById(R.id.submitbutton).performClick();
        // An empty date is refused with the empty_datetime toast, and the screen stays open.
        assertEquals(appointment.getString(R.string.empty_datetime), ShadowToast.getTextOfLatestToast());
        assertFalse(appointment.isFinishing());

        appointment.findViewById(R.id.datetime).performClick();
        // Months are zero-based, so 0 is January; this date and time come back from the server as
        // "15-Jan-2099 10:30 AM".
        pickDateTime(2099, 0, 15, 10, 30);
        appointment.findViewById(R.id.submitbutton).performClick();
        // The submit completes in the background, so the test waits for the screen to finish
        // before reading the results.
        TestSupport.await(appointment::isFinishing);

        assertEquals("Appointed", db.getTicket("1001").getStatusName());
        JSONObject onServer = new JSONObject(TestSupport.server("ticket?id=1001"));
        // The server keeps the status as the code "07", while the local row carries the name
        // Appointed.
        assertEquals("07", onServer.getString("status"));
        assertEquals("15-Jan-2099 10:30 AM", onServer.getString("appointment"));
        // After the appointment, ticket 1001 is the only row in the ticket history.
        assertEquals("[1001]", ticketColumn(drawer(R.id.nav_tickethistory, TicketHistory.class)));
    }

    @Test
    public void expiredTicketIsReassignedToAnotherDoctor() throws Exception {
        home("doc1", "doc1pass");
        // the ticket's diseases, as the initial load stores a ticket that has two
        db.addTicketDisease(new Disease("1", "Foot and Mouth Disease", "1005"));
        db.addTicketDisease(new Disease("3", "Haemorrhagic Septicaemia", "1005"));
        // AutoAssignService marks the tickets past their deadline inactive, as Android runs it
        ServiceController<AutoAssignService> expiry = Robolectric.buildService(AutoAssignService.class).create().startCommand(0, 1);
        TestSupport.await(() -> "0".equals(db.getTicket("1005").getTicketActive()));
        // The service is ended only once its effect has been seen.
        expiry.destroy();

        AppointmentActivity tickets = strip(TreatmentFragment.class, "Appointment", AppointmentActivity.class);
        // Expired tickets are listed in ExceedTicketFragment's table, not in the open-ticket
        // table.
        tapTicket(table(tickets, ExceedTicketFragment.class), "1005");
        TicketReassignment reassign = follow(tickets, TicketReassignment.class);
        // Each disease name is followed by a comma, the last one included.
        assertEquals("Foot and Mouth Disease,Haemorrhagic Septicaemia,", TestSupport.text(reassign, R.id.disease));

        // Position 1 of the doctor list is the doctor whose user name the server then stores,
        // doc2.
        choose(reassign.findViewById(R.id.doctorlist), 1);
        assertEquals("Dr. Vikram Joshi", ((LabelledSpinner) reassign.findViewById(R.id.doctorlist)).getSpinner().getSelectedItem());
        reassign.findViewById(R.id.submitbutton).performClick();
        TestSupport.await(reassign::isFinishing);

        JSONObject onServer = new JSONObject(TestSupport.server("ticket?id=1005"));
        assertEquals("doc2", onServer.getString("doctor"));
        assertEquals("pv1", onServer.getString("paravet"));
        // The paravet stays as it was, and the server's code "06" pairs with the local name Not
        // Treated.
        assertEquals("06", onServer.getString("status"));
        assertEquals("Not Treated", db.getTicket("1005").getStatusName());
        // After a reassignment the screen sends the user back to the main tabs.
        assertEquals(MainActivityTabs.class.getName(), shadowOf(reassign).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownKeepsTheRecordsOfflineAndTellsBySms() throws Exception {
        home("doc1", "doc1pass");
        // With the test server down, both submissions below take the offline path.
        TestSupport.server("down");

        AppointmentActivity tickets = strip(TreatmentFragment.class, "Appointment", AppointmentActivity.class);
        tapTicket(table(tickets, TicketFragment.class), "1001");
        TicketApoointment appointment = follow(tickets, TicketApoointment.class);
        appointment.findViewById(R.id.datetime).performClick();
        pickDateTime(2099, 0, 15, 10, 30);
        appointment.findViewById(R.id.submitbutton).performClick();
        TestSupport.await(appointment::isFinishing);
        // The offline path tells the farmer by SMS; ShadowSmsManager keeps only the last message
        // sent.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("9100000001", sms.getDestinationAddress());
        // The SMS writes the date as day-month-year without a leading zero on the month, so 15
        // January reads 15-1-2099.
        assertTrue(sms.getText().contains("for TicketID 1001 will visit you at 15-1-2099 10:30"));

        TreatmentDetailActivity form = treatmentForm("1002");
        // Position 1 of the status spinner is Not Visited, as the SMS and the local row show.
        choose(form.findViewById(R.id.status), 1);
        form.findViewById(R.id.submitbutton).performClick();
        TestSupport.await(form::isFinishing);
        sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("Status Not Visited has been changed for this ticket id : 1002", sms.getText());

        assertEquals("Appointed", db.getTicket("1001").getStatusName());
        assertEquals("Not Visited", db.getTicket("1002").getStatusName());
        List<String> offline = new ArrayList<>();
        // getTicketTrack("Offline") returns the changes waiting to be uploaded, one row for each
        // ticket changed here.
        for (Ticket row : db.getTicketTrack("Offline")) {
            offline.add(row.getTicketID() + " " + row.getStatusName());
        }
        assertEquals("[1001 Appointed, 1002 Not Visited]", offline.toString());
        // The server still holds the status code it had before, because the appointment never
        // reached it.
        assertEquals("01", new JSONObject(TestSupport.server("ticket?id=1001")).getString("status"));
    }

    @Test
    public void reportsListTheLocalTicketsForTheChoiceMade() throws Exception {
        home("doc1", "doc1pass");
        LevelReport levels = drawer(R.id.nav_diseaselevel, LevelReport.class);
        // Level position 2 lists only ticket 1002 for doc1.
        choose(levels.findViewById(R.id.levelname), 2);
        levels.findViewById(R.id.submit).performClick();
        assertEquals("[1002]", ticketColumn(levels));

        StatusReport statuses = drawer(R.id.nav_statusreport, StatusReport.class);
        // Status position 1 lists only ticket 1003.
        choose(statuses.findViewById(R.id.levelname), 1);
        statuses.findViewById(R.id.submit).performClick();
        assertEquals("[1003]", ticketColumn(statuses));
        // a status without tickets empties the table
        choose(statuses.findViewById(R.id.levelname), 2);
        statuses.findViewById(R.id.submit).performClick();
        assertEquals("[]", ticketColumn(statuses));

        AppointmentReport appointed = drawer(R.id.nav_appointmentReport, AppointmentReport.class);
        // Submitting without a date lists every appointed ticket of this user.
        appointed.findViewById(R.id.submit).performClick();
        assertEquals("[1002, 1008]", ticketColumn(appointed));
        // a picked date lists the tickets appointed on that day alone
        TestSupport.pickDay(appointed, R.id.fromdate, TestSupport.cell((TableView<?>) appointed.findViewById(R.id.tableView), 1, 8));
        appointed.findViewById(R.id.submit).performClick();
        assertTrue(ticketColumn(appointed).contains("1008"));
        // No ticket of this user is appointed on this day, so the table is emptied.
        TestSupport.pickDay(appointed, R.id.fromdate, "15-Jan-2099 10:30 AM");
        appointed.findViewById(R.id.submit).performClick();
        assertEquals("[]", ticketColumn(appointed));
    }

    @Test
    public void levelReportShowsOnlyTheChosenLevelsTickets() throws Exception {
        // doc2 gets its own tickets, so the same level choices give other rows than doc1's.
        home("doc2", "doc2pass");
        LevelReport report = drawer(R.id.nav_diseaselevel, LevelReport.class);
        // Position 1 (L1) lists only ticket 1006.
        choose(report.findViewById(R.id.levelname), 1);
        report.findViewById(R.id.submit).performClick();
        assertEquals("[1006]", ticketColumn(report));
        // doc2 has no L2 ticket: the L1 rows go
        choose(report.findViewById(R.id.levelname), 2);
        report.findViewById(R.id.submit).performClick();
        assertEquals("[]", ticketColumn(report));
    }

    @SuppressWarnings("unchecked")
    private static String ticketColumn(Activity report) {
        TableView<String[]> table = (TableView<String[]>) report.findViewById(R.id.tableView);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < TestSupport.rows(table).getChildCount(); i++) {
            ids.add(TestSupport.cell(table, i, 0));
        }
        // Sorting makes the result independent of the order the report lays out its rows.
        Collections.sort(ids);
        return ids.toString();
    }
}
