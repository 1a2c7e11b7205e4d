/*
 * Runs the jobs of the Leave Management tab under Robolectric. Each test logs in as a user whose
 * password is the user name plus "pass", taps an item of the strip on the last pager page, builds
 * the started screen with open (which first checks its class), acts on it, and then checks the
 * leaves the server stores through serverLeave, along with the local leave records. Every date is
 * given relative to today through day(n) in the dd-MMM-yyyy form the screens and the server use,
 * so the server's leave data lines up with what the screens show. When a details screen finishes,
 * its result is handed back to its list with receiveResult so that the list reloads.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import static com.ixtatro.sanjeevani.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.TestSupport;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.menutabs.fragments.LeavFragment;
import com.satsuware.usefulviews.LabelledSpinner;

import de.codecrafters.tableview.TableView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the "Leave Management" tab, run from its strip against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a freshly started application.
        app = start();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void leaveRequestIsSentStoredAndShownInTheHistory() throws Exception {
        MainActivityTabs home = home("doc2");
        LeaveRequestActivity request = open(LeaveRequestActivity.class, strip(home, "Leave Request"));
        // Advance type, from five days ahead to six, with a reason: every field the form requires.
        request.findViewById(R.id.radioadvance).performClick();
        request.findViewById(R.id.fromdate).performClick();
        pickDate(5);
        request.findViewById(R.id.todate).performClick();
        pickDate(6);
        type(request, R.id.reason, "Conference");
        request.findViewById(R.id.submitbutton).performClick();
        await(request::isFinishing);

        // The server holds doc2's leave from day 5 to day 6 as Pending, and one local record is
        // kept as "Online".
        JSONObject sent = serverLeave("doc2", day(5));
        assertEquals(day(6), sent.getString("to"));
        assertEquals("Pending", sent.getString("status"));
        List<LeaveModel> stored = new DatabaseHandler(app).getLeaveReqRecords("Online");
        assertEquals(1, stored.size());
        assertEquals(day(5), stored.get(0).getFromDate());

        // The request screen is reopened so its floating button can lead to the leave history.
        request = open(LeaveRequestActivity.class, strip(home, "Leave Request"));
        request.findViewById(R.id.ll_fabBtn).performClick();
        final ManageEmployeeLeaveDetailsListActivity history =
                open(ManageEmployeeLeaveDetailsListActivity.class, shadowOf(request).getNextStartedActivity());
        final TableView<?> table = (TableView<?>) history.findViewById(R.id.tableView);
        await(() -> rows(table).getChildCount() > 0);
        assertEquals("Leave History", text(history, R.id.toolbar_title));
        // The row is found by its From Date in column 2; column 6 holds the status.
        assertEquals("Pending", cell(table, row(table, day(5)), 6));
    }

    @Test
    public void officerFilesLeaveOnBehalfOfADoctor() throws Exception {
        MainActivityTabs home = home("nodal1");
        LeaveOnBehalfActivity behalf = open(LeaveOnBehalfActivity.class, strip(home, "On Behalf"));
        // Lets the doctor list load so choose has items to match.
        idle();
        choose((LabelledSpinner) behalf.findViewById(R.id.doctorlist), "doc2");
        // an Advance pick first, then Emergency: the check must weigh today's dates
        behalf.findViewById(R.id.radioadvance).performClick();
        behalf.findViewById(R.id.fromdate).performClick();
        pickDate(10);
        behalf.findViewById(R.id.radioemergency).performClick();
        behalf.findViewById(R.id.todate).performClick();
        pickDate(2);
        type(behalf, R.id.reason, "Fever");
        behalf.findViewById(R.id.submitbutton).performClick();
        await(behalf::isFinishing);

        // The stored leave starts today although day 10 was picked, is of type Emergency and names
        // nodal1 as its creator.
        JSONObject sent = serverLeave("doc2", day(0));
        assertEquals(day(2), sent.getString("to"));
        assertEquals("Emergency", sent.getString("type"));
        assertEquals("nodal1", sent.getString("createdBy"));
        // The local record keeps doc2 as the employee, not the officer who filed it.
        assertEquals("doc2", new DatabaseHandler(app).getLeaveReqRecords("Online").get(0).getEmployeeId());
    }

    @Test
    public void employeeCancelsAnApprovedLeaveNotYetBegun() throws Exception {
        MainActivityTabs home = home("doc1");
        ManageEmployeeLeaveDetailsListActivity list =
                open(ManageEmployeeLeaveDetailsListActivity.class, strip(home, "Leave Cancel"));
        TableView<?> table = (TableView<?>) list.findViewById(R.id.tableView);
        await(() -> rows(table).getChildCount() > 0);
        // doc1's leave from day 20 is approved and has not begun, so it can be cancelled.
        rows(table).getChildAt(row(table, day(20))).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        final ManageEmployeeLeaveDetailsActivity details = open(ManageEmployeeLeaveDetailsActivity.class, opened);
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnCancel).getVisibility());
        details.findViewById(R.id.btnCancel).performClick();
        // Cancelling without remarks is refused with a toast and the screen stays open.
        assertEquals("Please enter remarks.", ShadowToast.getTextOfLatestToast());
        type(details, R.id.edRemarks, "Training postponed");
        details.findViewById(R.id.btnCancel).performClick();
        await(details::isFinishing);

        // The server stores the status as "Cancel" while the list shows "Cancelled".
        assertEquals("Cancel", serverLeave("doc1", day(20)).getString("status"));
        // Handing the details result back to the list makes it reload, and the await covers that
        // asynchronous reload.
        shadowOf(list).receiveResult(opened, shadowOf(details).getResultCode(), null);
        await(() -> "Cancelled".equals(cell(table, row(table, day(20)), 6)));
    }

    @Test
    public void employeeRejoinsFromAnApprovedLeave() throws Exception {
        MainActivityTabs home = home("ai1");
        ManageEmployeeLeaveDetailsListActivity list =
                open(ManageEmployeeLeaveDetailsListActivity.class, strip(home, "Re-Join"));
        // ai1's approved leave began two days ago.
        final ManageEmployeeLeaveDetailsActivity details = details(list, day(-2));
        details.findViewById(R.id.btnRejoin).performClick();
        // Rejoining without a date is refused with a toast.
        assertEquals("Please select rejoin date", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.fromdate_rejoin).performClick();
        pickDate(1);
        details.findViewById(R.id.btnRejoin).performClick();
        await(details::isFinishing);

        JSONObject leave = serverLeave("ai1", day(-2));
        // The rejoin day is tomorrow, and the server cuts the leave's end to today, the day before
        // the rejoin.
        assertEquals(day(1), leave.getString("rejoin"));
        assertEquals(day(0), leave.getString("to"));
    }

    @Test
    public void officerApprovesAPendingLeaveWithASubstitute() throws Exception {
        MainActivityTabs home = home("nodal1");
        final OfficerLeaveApproveTabsActivity tabs = open(OfficerLeaveApproveTabsActivity.class, strip(home, "Leave Approve"));
        // The Pending tab's table lives in its own fragment inside the tabs activity.
        final TableView<?> pending = table(tabs, PendingLeaveFragment.class);
        await(() -> rows(pending).getChildCount() > 0);
        rows(pending).getChildAt(row(pending, day(30))).performClick();
        // The details screen is started for a result, so its intent is taken from the for-result
        // queue.
        ShadowActivity.IntentForResult opened = shadowOf(tabs).getNextStartedActivityForResult();
        final OfficerLeaveApproveDetailsActivity details = open(OfficerLeaveApproveDetailsActivity.class, opened.intent);
        // After the screen loads, the default selections are submitted and lead to Approve with
        // doc1 assigned as the substitute.
        idle();
        details.findViewById(R.id.submitbutton).performClick();
        await(details::isFinishing);

        JSONObject leave = serverLeave("doc2", day(30));
        assertEquals("Approve", leave.getString("status"));
        assertEquals("doc1", leave.getString("assignedTo"));
        // After the result is handed back, the leave from day 30 is no longer listed as pending.
        shadowOf(tabs).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        idle();
        assertEquals(-1, row(pending, day(30)));
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting tab 1, Approved, needs the looper run before its table can be read.
        idle();
        TableView<?> approved = table(tabs, ApprovedLeaveFragment.class);
        assertEquals("Approved", cell(approved, row(approved, day(30)), 6));
        // Tapping the last row of the approved table starts no screen.
        assertNothingOpens(tabs, rows(approved).getChildAt(rows(approved).getChildCount() - 1));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void requestFormRefusesGapsAndReversedDatesAndEmergencyWeighsToday() throws Exception {
        // Each submit meets the first unmet rule in a fixed order: leave type, from date, to date,
        // reason, and then date order.
        LeaveRequestActivity request = open(LeaveRequestActivity.class, strip(home("doc2"), "Leave Request"));
        request.findViewById(R.id.submitbutton).performClick();
        assertEquals(app.getString(R.string.leave_type_validatoin), ShadowToast.getTextOfLatestToast());
        request.findViewById(R.id.radioadvance).performClick();
        request.findViewById(R.id.submitbutton).performClick();
        assertEquals(app.getString(R.string.empty_fromdate), ShadowToast.getTextOfLatestToast());
        request.findViewById(R.id.fromdate).performClick();
        pickDate(10);
        request.findViewById(R.id.submitbutton).performClick();
        assertEquals(app.getString(R.string.empty_todate), ShadowToast.getTextOfLatestToast());
        request.findViewById(R.id.todate).performClick();
        pickDate(12);
        request.findViewById(R.id.submitbutton).performClick();
        assertEquals(app.getString(R.string.empty_reason), ShadowToast.getTextOfLatestToast());
        type(request, R.id.reason, "Wedding");
        request.findViewById(R.id.fromdate).performClick();
        // Moving the from date to day 15, after the to date of day 12, trips the date-order rule.
        pickDate(15);
        request.findViewById(R.id.submitbutton).performClick();
        assertEquals(app.getString(R.string.date_validation), ShadowToast.getTextOfLatestToast());
        idle();
        assertFalse(request.isFinishing());

        // switching to Emergency starts the leave today, whatever the Advance pick was
        request.findViewById(R.id.radioemergency).performClick();
        // Choosing Emergency overwrites the Advance pick of day 15 with today.
        assertEquals(day(0), text(request, R.id.fromdate));
        request.findViewById(R.id.todate).performClick();
        pickDate(2);
        request.findViewById(R.id.submitbutton).performClick();
        await(request::isFinishing);
        // From today to day 2 passes every rule and is stored on the server.
        assertEquals(day(2), serverLeave("doc2", day(0)).getString("to"));
    }

    @Test
    public void offlineRefusedOrUnansweredRequestsAreNotStored() throws Exception {
        final LeaveRequestActivity request = open(LeaveRequestActivity.class, strip(home("doc1"), "Leave Request"));
        request.findViewById(R.id.radioadvance).performClick();
        request.findViewById(R.id.fromdate).performClick();
        pickDate(21);
        request.findViewById(R.id.todate).performClick();
        pickDate(23);
        type(request, R.id.reason, "Travel");
        // The server's leave count is recorded before any submit, to show later that none was
        // added.
        int before = new JSONArray(server("leaves")).length();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the submit is refused before any post; the saved network is
        // restored so the next steps can reach the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        request.findViewById(R.id.submitbutton).performClick();
        assertEquals(app.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        // overlaps doc1's approved leave
        request.findViewById(R.id.submitbutton).performClick();
        // Days 21 to 23 overlap doc1's approved leave from day 20 to day 22, so the server refuses
        // this request.
        await(() -> "Leave already applied for these dates".equals(ShadowToast.getTextOfLatestToast()));

        server("down");
        request.findViewById(R.id.submitbutton).performClick();
        // With the server down, the test waits for the progress dialog to close; the form stays
        // open, the count is unchanged and no "Online" record is kept.
        await(() -> !request.pDialog.isShowing());
        assertFalse(request.isFinishing());
        assertEquals(before, new JSONArray(server("leaves")).length());
        assertTrue(new DatabaseHandler(app).getLeaveReqRecords("Online").isEmpty());
    }

    @Test
    public void cancelAndRejoinAreOfferedOnlyWhereTheRulesAllow() throws Exception {
        MainActivityTabs home = home("nodal1");
        ManageEmployeeLeaveDetailsListActivity cancel =
                open(ManageEmployeeLeaveDetailsListActivity.class, strip(home, "Leave Cancel"));
        // Each check opens that leave's details screen and reads the Cancel button's visibility.
        assertEquals(View.VISIBLE, button(cancel, day(10), R.id.btnCancel));  // pending
        assertEquals(View.VISIBLE, button(cancel, day(20), R.id.btnCancel));  // approved, not begun
        assertEquals(View.GONE, button(cancel, day(-2), R.id.btnCancel));     // approved, begun
        assertEquals(View.GONE, button(cancel, day(-5), R.id.btnCancel));     // rejected
        TableView<?> table = (TableView<?>) cancel.findViewById(R.id.tableView);
        // The last row of the cancel list starts no screen.
        assertNothingOpens(cancel, rows(table).getChildAt(rows(table).getChildCount() - 1));

        ManageEmployeeLeaveDetailsListActivity rejoin =
                open(ManageEmployeeLeaveDetailsListActivity.class, strip(home, "Re-Join"));
        assertEquals(View.GONE, button(rejoin, day(10), R.id.btnRejoin));     // pending
        // approved: offered, but the server refuses a rejoin before the leave has begun
        final ManageEmployeeLeaveDetailsActivity details = details(rejoin, day(20));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnRejoin).getVisibility());
        details.findViewById(R.id.fromdate_rejoin).performClick();
        pickDate(1);
        details.findViewById(R.id.btnRejoin).performClick();
        await(() -> "Rejoin after the leave starts".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());
        // The refused rejoin leaves the end of the leave at day 22.
        assertEquals(day(22), serverLeave("doc1", day(20)).getString("to"));
    }

    @Test
    public void officerRejectsAndTheRejectedTabShowsItReadOnly() throws Exception {
        final OfficerLeaveApproveTabsActivity tabs =
                open(OfficerLeaveApproveTabsActivity.class, strip(home("nodal1"), "Leave Approve"));
        final TableView<?> pending = table(tabs, PendingLeaveFragment.class);
        await(() -> rows(pending).getChildCount() > 0);
        // The last row of the pending table starts no screen.
        assertNothingOpens(tabs, rows(pending).getChildAt(rows(pending).getChildCount() - 1));
        rows(pending).getChildAt(row(pending, day(10))).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(tabs).getNextStartedActivityForResult();
        final OfficerLeaveApproveDetailsActivity details = open(OfficerLeaveApproveDetailsActivity.class, opened.intent);
        ((LabelledSpinner) details.findViewById(R.id.approvalSpinner)).setSelection(1);
        // Choosing item 1 of the approval spinner, Reject, hides the substitute list.
        idle();
        assertEquals(View.INVISIBLE, details.findViewById(R.id.doctorlist).getVisibility());
        details.findViewById(R.id.submitbutton).performClick();
        await(details::isFinishing);
        // The server stores pv1's leave from day 10 as "Reject".
        assertEquals("Reject", serverLeave("pv1", day(10)).getString("status"));

        shadowOf(tabs).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab 2 is Rejected; running the looper lets its table fill.
        idle();
        TableView<?> rejected = table(tabs, RejectedLeaveFragment.class);
        rows(rejected).getChildAt(row(rejected, day(10))).performClick();
        OfficerLeaveApproveDetailsActivity readOnly =
                open(OfficerLeaveApproveDetailsActivity.class, shadowOf(tabs).getNextStartedActivity());
        assertEquals("Rejected Leave Details", text(readOnly, R.id.toolbar_title));
        assertEquals("Rejected", text(readOnly, R.id.etstatus));
        // The read-only details show the status with the submit button removed.
        assertEquals(View.GONE, readOnly.findViewById(R.id.submitbutton).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and shows the home screen, its started services run. */
    private MainActivityTabs home(String user) throws Exception {
        // Every test user's password is the user name followed by "pass".
        return TestSupport.home(user, user + "pass");
    }

    /** Taps the item of the "Leave Management" strip and returns the intent it starts. */
    private Intent strip(MainActivityTabs home, String title) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // The Leave Management strip is on the last page of the pager.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        LeavFragment leave = fragment(home, LeavFragment.class);
        RecyclerView strip = (RecyclerView) leave.getView().findViewById(R.id.recycler_view);
        for (int p = 0; p < strip.getAdapter().getItemCount(); p++) {
            // A view holder exists only for laid-out rows, so each position is scrolled into view
            // before it is looked up.
            strip.scrollToPosition(p);
            idle();
            RecyclerView.ViewHolder item = strip.findViewHolderForAdapterPosition(p);
            if (title.equals(((TextView) item.itemView.findViewById(R.id.tv_species)).getText().toString())) {
                item.itemView.performClick();
                // Returns the started intent unbuilt, so the caller chooses how to open it and
                // which class to expect.
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // No strip item has this title.
        throw new AssertionError("no strip item " + title);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early with a clear message if the tap started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        // Unlike a plain idle, idleFor also advances the clock by 100 ms, so tasks posted with a
        // short delay run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the first attached fragment of the type, or fails.
     */
    private static <F extends Fragment> F fragment(AppCompatActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static TableView<?> table(AppCompatActivity host, Class<? extends Fragment> type) {
        return (TableView<?>) fragment(host, type).getView().findViewById(R.id.tableView);
    }

    /** Sets the latest date picker to today + days and presses its OK button, as a user would. */
    private static void pickDate(int days) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Calendar counts months from 0, as DatePicker does, so its fields can be passed to
        // updateDate unchanged.
        c.add(Calendar.DATE, days);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Chooses the spinner item whose label contains the text. */
    private static void choose(LabelledSpinner spinner, String text) {
        Spinner s = spinner.getSpinner();
        for (int i = 0; i < s.getCount(); i++) {
            // Matches by substring, so a label that contains "doc2" along with other text is
            // found.
            if (String.valueOf(s.getItemAtPosition(i)).contains(text)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Today + days as the leave screens and the server write it. */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // The ENGLISH locale fixes the month as three English letters, whatever the device locale
        // is.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(c.getTime());
    }

    /** A tap on the (blank) row starts no screen. */
    private static void assertNothingOpens(Activity screen, View row) {
        // Drains the queue of earlier starts so that only this tap's start could show up.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // older starts
        }
        row.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Taps the listed leave that starts on this day and opens its details. */
    private static ManageEmployeeLeaveDetailsActivity details(ManageEmployeeLeaveDetailsListActivity list, String from)
            throws Exception {
        final TableView<?> table = (TableView<?>) list.findViewById(R.id.tableView);
        await(() -> rows(table).getChildCount() > 0);
        // The leave must be listed; if row returns -1, getChildAt gives null and the tap fails.
        rows(table).getChildAt(row(table, from)).performClick();
        return open(ManageEmployeeLeaveDetailsActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private static int button(ManageEmployeeLeaveDetailsListActivity list, String from, int button) throws Exception {
        // Opens the details screen every time it is called, which takes that start from the list's
        // queue.
        return details(list, from).findViewById(button).getVisibility();
    }

    /** The row whose From Date is this day, or -1. */
    private static int row(TableView<?> table, String from) {
        for (int r = 0; r < rows(table).getChildCount(); r++) {
            // Column 2 of the leave tables is the From Date.
            if (from.equals(cell(table, r, 2))) {
                return r;
            }
        }
        return -1;
    }

    /** The server's stored leave of the employee that starts on this day. */
    private static JSONObject serverLeave(String employee, String from) throws Exception {
        JSONArray leaves = new JSONArray(server("leaves"));
        for (int i = 0; i < leaves.length(); i++) {
            JSONObject l = leaves.getJSONObject(i);
            // The first leave matching both the employee and the start day is returned.
            if (employee.equals(l.getString("employee")) && from.equals(l.getString("from"))) {
                return l;
            }
        }
        // The message includes every stored leave, to help find a mismatched date.
        throw new AssertionError("no leave of " + employee + " from " + from + " in " + leaves);
    }
}
