/*
 * Robolectric tests of the dashboard and not-closed report screens, together with static helpers
 * that AlertJobsTest also uses. The helpers open a screen by tab title and item label (open, find)
 * or by drawer menu id (drawer). Others read or set LabelledSpinner entries (items, choose), pie
 * slices (pie) and table headers (header). A typical test submits a filter, waits until the server
 * fills the pie chart, compares its slices as a label=count string, then follows the Detailed
 * button to the ticket table. Further tests cover a server that is down and a doctor login whose
 * AI counts come from the local database.
 */
package com.ixtatro.sanjeevani.director;

import static com.ixtatro.sanjeevani.TestSupport.follow;
import static com.ixtatro.sanjeevani.TestSupport.home;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.TestSupport;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.satsuware.usefulviews.LabelledSpinner;

import de.codecrafters.tableview.TableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs of the MIS and Reports tabs for a director or officer: dashboards and not-closed reports. */
@RunWith(RobolectricTestRunner.class)
public class MisJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    /** Taps the item of a tab strip and builds the screen it starts. */
    static <T extends Activity> T open(MainActivityTabs tabs, String tab, String item, Class<T> type) {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // page stays -1 when no title matches, which the assertion below reports. If two titles
        // match, the last one wins.
        int page = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (tab.equals(String.valueOf(adapter.getPageTitle(i)))) page = i;
        }
        assertTrue("no tab " + tab, page >= 0);
        pager.setCurrentItem(page, false);
        // Idling builds the page's fragment view so that find has a tree to search.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = adapter.getItem(page);
        View view = find(fragment.getView(), item);
        assertNotNull("no item " + item + " on " + tab, view);
        // Drains any intents already recorded on the home screen, so follow sees only the one this
        // click starts.
        while (shadowOf(tabs).getNextStartedActivity() != null) { }
        view.performClick();
        return follow(tabs, type);
    }

    /**
     * Searches the view tree depth-first for the item whose tv_species text equals the label. The
     * RecyclerView case is tested first because a RecyclerView is also a ViewGroup. Inside it,
     * only the direct children, meaning the rows currently laid out, are compared, and the search
     * goes no deeper. Any other group is searched recursively, and a leaf view gives null.
     */
    private static View find(View view, String label) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_species);
                if (label.equals(name.getText().toString())) return list.getChildAt(i);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sets the position, then idles the looper so the selection handling runs. Tests read
     * dependent lists, such as the blocks after a district, straight after this call.
     */
    static void choose(Activity a, int spinner, int position) {
        ((LabelledSpinner) a.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns each adapter item into text with String.valueOf, so the list's toString reads like
     * [ALL, Anandpur, Bhimgarh]. An empty adapter gives [].
     */
    static List<String> items(Activity a, int spinner) {
        android.widget.SpinnerAdapter adapter = ((LabelledSpinner) a.findViewById(spinner)).getSpinner().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(String.valueOf(adapter.getItem(i)));
        return out;
    }

    /**
     * Gives an empty string when the chart has no data. Otherwise it pairs each x label with the
     * entry at the same index of data set 0 and cuts each value to an int, so labels Open and
     * Closed with 2.0 and 1.0 give Open=2 Closed=1. The trailing space is trimmed.
     */
    static String pie(PieChart chart) {
        PieData data = chart.getData();
        if (data == null) return "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < data.getDataSetByIndex(0).getEntryCount(); i++) {
            out.append(data.getXVals().get(i)).append('=').append((int) data.getDataSetByIndex(0).getEntryForIndex(i).getVal()).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Reads the text at the column from the table's first child, which these tests treat as the
     * header row.
     */
    static String header(TableView<?> table, int column) {
        return ((TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(column)).getText().toString();
    }

    /** Clicks a drawer item of the home screen and builds the screen it starts. */
    static <T extends Activity> T drawer(MainActivityTabs tabs, int id, Class<T> type) {
        // The item must be visible to this login. Old intents are drained, and
        // onNavigationItemSelected is then called directly rather than through a click in the
        // drawer.
        MenuItem item = ((NavigationView) tabs.findViewById(R.id.nav_view)).getMenu().findItem(id);
        assertTrue(item.isVisible());
        while (shadowOf(tabs).getNextStartedActivity() != null) { }
        tabs.onNavigationItemSelected(item);
        return follow(tabs, type);
    }

    @Test
    public void ticketsDashboardFiltersByDistrictBlockDoctorAndOpensTheDetailedTable() throws Exception {
        MainActivityTabs tabs = home("dir1", "dir1pass");
        AddSearchActivity screen = open(tabs, "MIS", "Tickets DashBoard", AddSearchActivity.class);
        // District, block and doctor each begin with ALL, so position 1 picks the first real
        // value. Each choice determines the next list.
        assertEquals("[ALL, Anandpur, Bhimgarh]", items(screen, R.id.district).toString());
        choose(screen, R.id.district, 1);
        assertEquals("[ALL, Kheda, Motipur]", items(screen, R.id.block).toString());
        choose(screen, R.id.block, 1);
        assertEquals("[ALL, Dr. Asha Rao]", items(screen, R.id.doctor).toString());
        choose(screen, R.id.doctor, 1);
        screen.findViewById(R.id.submitbutton).performClick();
        PieChart chart = (PieChart) screen.findViewById(R.id.piechart);
        TestSupport.await(() -> chart.getData() != null);
        assertEquals("Open=2 Follow Up=1 Closed=1 Appointed=2", pie(chart));
        HorizontalBarChart bars = (HorizontalBarChart) screen.findViewById(R.id.barchart);
        assertEquals("[Dr. Asha Rao]", bars.getData().getXVals().toString());
        // Data set 0 holds 6 for the chosen doctor and data set 1 holds 2, compared with no
        // tolerance.
        assertEquals(6f, bars.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
        assertEquals(2f, bars.getData().getDataSetByIndex(1).getEntryForIndex(0).getVal(), 0f);

        screen.findViewById(R.id.detailedButton).performClick();
        DetailedTicketActivity detailed = follow(screen, DetailedTicketActivity.class);
        TableView<?> table = (TableView<?>) detailed.findViewById(R.id.tableView);
        TestSupport.await(() -> TestSupport.rows(table).getChildCount() > 0);
        // doc1's treatment and AI tickets of block Kheda
        assertEquals(9, TestSupport.rows(table).getChildCount());
        assertEquals("1001", TestSupport.cell(table, 0, 0));
        assertEquals("Rampura", TestSupport.cell(table, 0, 3));
        assertEquals("Open", TestSupport.cell(table, 0, 7));
    }

    @Test
    public void notClosedReportsCountEachLevelAndListItsTickets() throws Exception {
        MainActivityTabs tabs = home("dir1", "dir1pass");
        // Each row gives the report item, the expected slices, the first ticket id and the row
        // count. The screens array lines up with it by index.
        String[][] reports = {{"L1 not closed", "Open=2 Appointed=1", "1001", "3"}, {"L2 not closed", "Appointed=2", "1002", "2"},
                {"L3 not closed", "Open=1", "1005", "1"}};
        Class<?>[] screens = {LevelWiseTickets.class, L2Tickets.class, L3Tickets.class};
        for (int r = 0; r < reports.length; r++) {
            Activity screen = open(tabs, "Reports", reports[r][0], screens[r].asSubclass(Activity.class));
            assertReport(screen, reports[r][1], reports[r][2], Integer.parseInt(reports[r][3]));
        }
        // The AI ticket report is reached through the drawer instead of the Reports tab, but it is
        // checked the same way.
        assertReport(drawer(tabs, R.id.nav_aiticket, AITickets.class), "Open=2 Appointed=1", "2001", 3);
    }

    /** Submits the whole-state filter, checks the pie, and follows "Detailed" to the table. */
    private static void assertReport(Activity screen, String slices, String firstTicket, int tickets) throws Exception {
        screen.findViewById(R.id.submitbutton).performClick();
        PieChart chart = (PieChart) screen.findViewById(R.id.piechart);
        TestSupport.await(() -> chart.getData() != null);
        assertEquals(slices, pie(chart));
        screen.findViewById(R.id.detailedButton).performClick();
        DetailedLevelwiseActivity detailed = follow(screen, DetailedLevelwiseActivity.class);
        TableView<?> table = (TableView<?>) detailed.findViewById(R.id.tableView);
        TestSupport.await(() -> TestSupport.rows(table).getChildCount() > 0);
        assertEquals(firstTicket, TestSupport.cell(table, 0, 0));
        assertEquals(tickets, TestSupport.rows(table).getChildCount());
    }

    @Test
    public void dashboardAndReportReleaseTheirDialogWhenTheServerIsDown() throws Exception {
        MainActivityTabs tabs = home("nodal1", "nodal1pass");
        Activity[] screens = {open(tabs, "MIS", "Tickets DashBoard", AddSearchActivity.class),
                open(tabs, "Reports", "L1 not closed", LevelWiseTickets.class)};
        TestSupport.server("down");
        for (Activity screen : screens) {
            screen.findViewById(R.id.submitbutton).performClick();
            // The dialog must be showing right after the click. It must then close once the error
            // reply arrives, leaving the pie with no data.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(((PieChart) screen.findViewById(R.id.piechart)).getData());
        }
    }

    @Test
    public void directorDashboardShowsTheWholeStateFromTheServer() throws Exception {
        home("dir1", "dir1pass");
        // The dashboard is built directly rather than through a tab.
        DirectorDashBoard screen = Robolectric.buildActivity(DirectorDashBoard.class).setup().get();
        PieChart chart = (PieChart) screen.findViewById(R.id.piechart);
        // The wait ends only when the data includes a Follow Up label, not as soon as any data
        // appears.
        TestSupport.await(() -> chart.getData() != null && chart.getData().getXVals().contains("Follow Up"));
        assertEquals("Open=3 Follow Up=1 Closed=1 Appointed=3", pie(chart));
        HorizontalBarChart bars = (HorizontalBarChart) screen.findViewById(R.id.barchart);
        assertEquals(View.VISIBLE, bars.getVisibility());
        assertEquals("[Dr. Asha Rao, Dr. Vikram Joshi, Dr. Farah Khan]", bars.getData().getXVals().toString());
        // For this login the second pie, piechart1, stays hidden while the bar chart is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.piechart1).getVisibility());
    }

    @Test
    public void directorDashboardForAnAIDoctorShowsTheLocalAITicketsAndOpensTheirScreens() throws Exception {
        home("doc1", "doc1pass");
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The dashboard is built only after the stored Appointed count is positive, so it does not
        // read an empty local table.
        TestSupport.await(() -> db.getAIStatusCount("Appointed") > 0); // the initial load stores them on a thread
        DirectorDashBoard screen = Robolectric.buildActivity(DirectorDashBoard.class).setup().get();
        PieChart status = (PieChart) screen.findViewById(R.id.piechart1);
        assertEquals("Open=1 Appointed=1", pie(status));
        assertEquals("Open=1 Appointed=1", pie((PieChart) screen.findViewById(R.id.piechart)));
        // Highlighting slice 0, Open, starts the AI appointment screen. Slice 1, Appointed, starts
        // the AI treatment tabs. Each started intent is consumed before the next highlight.
        status.highlightValue(0, 0);
        assertEquals(com.ixtatro.sanjeevani.ai.AIAppointmentActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        status.highlightValue(1, 0);
        assertEquals(com.ixtatro.sanjeevani.ai.AITreatTabsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
