/*
 * Checks the login screen, its refusals, and the tabs, strips and drawer that each role's main
 * screen shows. It uses the statically imported TestSupport helpers start, home, type, text, await
 * and server. setUp calls start before each test so that every test starts from the same
 * environment. roleView renders a role's tab titles, each tab's strip labels and its visible
 * drawer entries as one string, so a single assertEquals compares a whole layout. The failure
 * tests check that no screen was started, nothing was saved and what the test server recorded.
 */
package com.ixtatro.sanjeevani.ui;

import static com.ixtatro.sanjeevani.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.service.MyFirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the login and the main screen each role gets. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Set by start before each test and used for string resources, preferences and system
     * services.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // start gives back the application it set up; the tests read resources and preferences
        // through it.
        app = start();
    }

    /** Logs in, opens the main screen and runs the services it starts. */
    public static MainActivityTabs openMain(String user, String password) throws Exception {
        // what the screens before started (permission requests) is not this login's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // home logs in and returns the main tabs once the services it starts have run.
        return home(user, password);
    }

    public static List<String> tabs(MainActivityTabs main) {
        // The titles are listed in tab order. String.valueOf turns a tab with no text into "null"
        // rather than throwing.
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The drawer items a user can see (visible, in a visible section). */
    public static List<MenuItem> drawer(MainActivityTabs main) {
        // Each top-level menu item is a section whose items sit in its submenu.
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem section = menu.getItem(i);
            // A hidden section stops its inner loop at once, so none of its items count even if
            // they are visible.
            for (int j = 0; section.isVisible() && j < section.getSubMenu().size(); j++) {
                if (section.getSubMenu().getItem(j).isVisible()) {
                    items.add(section.getSubMenu().getItem(j));
                }
            }
        }
        return items;
    }

    /** "section: item" */
    static String label(MainActivityTabs main, MenuItem item) {
        // The first section whose submenu holds the item's id gives the prefix; null if no section
        // holds it.
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getSubMenu().findItem(item.getItemId()) != null) {
                return menu.getItem(i).getTitle() + ": " + item.getTitle();
            }
        }
        return null;
    }

    /** The items of every shown strip on a tab (laid out so that they can be tapped). */
    public static List<View> strip(MainActivityTabs main, int tab) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Switching pages without animation and then idling lets the page's fragment lay out its
        // views before they are walked.
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> items = new ArrayList<>();
        collect(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView(), items);
        return items;
    }

    private static void collect(View view, List<View> items) {
        // isShown is false if the view or any ancestor is hidden, so strips in hidden containers
        // add nothing.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            // Measuring and laying the list out at 2000 by 300 makes it bind its rows; without a
            // layout getChildCount would stay 0.
            list.measure(0, 0);
            list.layout(0, 0, 2000, 300);
            for (int i = 0; i < list.getChildCount(); i++) {
                items.add(list.getChildAt(i));
            }
        } else if (view instanceof ViewGroup) {
            // Other view groups are searched depth first, so strips are collected in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    public static String label(View item) {
        // Strip items show their label in tv_species.
        return ((TextView) item.findViewById(R.id.tv_species)).getText().toString();
    }

    private static String roleView(String user) throws Exception {
        // Each test account's password is its user name followed by "pass".
        MainActivityTabs main = openMain(user, user + "pass");
        StringBuilder out = new StringBuilder("tabs " + tabs(main));
        for (int i = 0; i < tabs(main).size(); i++) {
            List<String> labels = new ArrayList<>();
            // strip switches the pager to tab i before collecting, so the labels belong to that
            // tab.
            for (View item : strip(main, i)) {
                labels.add(label(item));
            }
            out.append("\n").append(tabs(main).get(i)).append(' ').append(labels);
        }
        List<String> drawer = new ArrayList<>();
        for (MenuItem item : drawer(main)) {
            drawer.add(label(main, item));
        }
        return out.append("\ndrawer ").append(drawer).toString();
    }

    @Test
    public void startShowsTheLoginScreenWithTheVersion() {
        // setup takes the activity through create, start and resume so that the views are shown.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The version label reads "V: 1.0".
        assertEquals("V: 1.0", text(login, R.id.version));
        assertEquals(app.getString(R.string.action_log_in), text(login, R.id.toolbar_title));
        assertTrue(login.findViewById(R.id.email).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
        assertTrue(login.findViewById(R.id.email_sign_in_button).isShown());
    }

    @Test
    public void eachRoleGetsTheTabsAndDrawerOfItsMenuRows() throws Exception {
        // one after another in the same process, as on a shared device
        // Doctor + AI Doctor rows
        assertEquals("tabs [Health Care, Artificial Insemination, Reports, Inventory, Leave Management]"
                + "\nHealth Care [Dash Board, Appointment, Health Care Status]"
                + "\nArtificial Insemination [Dash Board, Appointment, AI Status, AI Feedback]"
                + "\nReports [Disease Level, Status Report, Ticket History, Appointment Report, Status Report, Ticket History, Appointment Report]"
                + "\nInventory [Stock Balance, Received Stock, Stock Wastage, RoInventory Report, AI Stock]"
                + "\nLeave Management [Leave Request, Re-Join, Leave Cancel]"
                + "\ndrawer [Health Care: Dashboard, Health Care: Appointment, Health Care: Health Care Status,"
                + " Artificial Insemination: Dashboard, Artificial Insemination: Appointment, Artificial Insemination: AI Status,"
                + " Artificial Insemination: AI Feedback, Health Care Inventory: Stock Balance, Health Care Inventory: Received Stock,"
                + " Health Care Inventory: Stock Wastage, Health Care Inventory: RO Inventory Report, AI Inventory: AI Stock,"
                + " Health Care Reports: Disease Level, Health Care Reports: Status Report, Health Care Reports: Ticket History,"
                + " Health Care Reports: Appointment Report, AI Reports: Status Report, AI Reports: Ticket History,"
                + " AI Reports: Appointment Report, Leave Management: Leave Request, Leave Management: Re-Join,"
                + " Leave Management: Leave Cancel]", roleView("doc1"));
        // The AI doctor gets only the AI rows, and its Reports tab shows one set of report items.
        assertEquals("tabs [Artificial Insemination, Reports, Inventory, Leave Management]"
                + "\nArtificial Insemination [Dash Board, Appointment, AI Status, AI Feedback]"
                + "\nReports [Status Report, Ticket History, Appointment Report]"
                + "\nInventory [AI Stock]"
                + "\nLeave Management [Leave Request, Re-Join, Leave Cancel]"
                + "\ndrawer [Artificial Insemination: Dashboard, Artificial Insemination: Appointment,"
                + " Artificial Insemination: AI Status, Artificial Insemination: AI Feedback, AI Inventory: AI Stock,"
                + " AI Reports: Status Report, AI Reports: Ticket History, AI Reports: Appointment Report,"
                + " Leave Management: Leave Request, Leave Management: Re-Join, Leave Management: Leave Cancel]", roleView("ai1"));
        // VO/AD1: the advisory rows and the VO leave rows
        assertEquals("tabs [Advisory, Reports, Leave Management]"
                + "\nAdvisory [Dash Board, Appointment, Advisory Closure]"
                + "\nReports [Status Report, Ticket History]"
                + "\nLeave Management [Leave Request, Re-Join, Leave Cancel]"
                + "\ndrawer [Advisory: Dashboard, Advisory: Appointment, Advisory: Advisory Closure,"
                + " Advisory Reports: Status Report, Advisory Reports: Ticket History, Leave Management: Leave Request,"
                + " Leave Management: Re-Join, Leave Management: Leave Cancel]", roleView("adv1"));
        // The director's drawer has an "AI Not Closed" report that no strip shows, and the
        // Reassign Tickets drawer section has only one entry.
        assertEquals("tabs [MIS, Alerts, Reassign Tickets, Reports, Leave Management]"
                + "\nMIS [Dash Board, Tickets DashBoard, AI Tickets DashBoard]"
                + "\nAlerts [UnAppointed Alert, Un-Pretreatment Alert, Untreated Alert]"
                + "\nReassign Tickets [Reassign Tickets, Ticket Reassign]"
                + "\nReports [L1 not closed, L2 not closed, L3 not closed]"
                + "\nLeave Management [Leave Request, Re-Join, Leave Cancel]"
                + "\ndrawer [MIS: Dashboard, MIS: Tickets Dashboard, MIS: AI Tickets Dashboard, MIS Reports: L1 Not Closed,"
                + " MIS Reports: L2 Not Closed, MIS Reports: L3 Not Closed, MIS Reports: AI Not Closed,"
                + " Alerts: Un-Appointed Alert, Alerts: Un-Pretreatment Alert, Alerts: Untreated Alert,"
                + " Reassign Tickets: Reassign Tickets, Leave Management: Leave Request, Leave Management: Re-Join,"
                + " Leave Management: Leave Cancel]", roleView("dir1"));
        // the Nodal Officer has the untreated alert but not the un-pretreatment one
        String nodal = roleView("nodal1");
        // The newlines on both sides make the match cover the whole Alerts line, so an extra alert
        // would fail it.
        assertTrue(nodal, nodal.contains("\nAlerts [UnAppointed Alert, Untreated Alert]\n"));
        assertTrue(nodal, nodal.contains("Alerts: Un-Appointed Alert, Alerts: Untreated Alert, Reassign"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() throws Exception {
        // A wrong password must still reach the server, which answers with the message shown in
        // the toast.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "doc1");
        type(login, R.id.password, "nope");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // String.valueOf guards the comparison while no toast has been shown yet.
        await(() -> "Invalid user name or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The server recorded the attempt under the user name typed in.
        assertEquals("doc1", new JSONArray(server("records?kind=login")).getJSONObject(0).getString("UserName"));
    }

    @Test
    public void loginIsNotSentWithoutUserNamePasswordOrPushToken() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The user name is checked before the password, and a missing password moves the focus to
        // its field.
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(app.getString(R.string.empty_username), ShadowToast.getTextOfLatestToast());
        type(login, R.id.email, "doc1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(app.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.password).hasFocus());

        // no push token yet: refused until the push service hands one over
        app.getSharedPreferences("ah_firebase", 0).edit().clear().commit();
        // The credentials are now complete, so only the push token is missing.
        type(login, R.id.password, "doc1pass");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(app.getString(R.string.empty_regid), ShadowToast.getTextOfLatestToast());
        // Idling shows that no later task starts a screen either.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        // The refused login never reached the server.
        assertEquals("[]", server("records?kind=login"));

        // Once the messaging service is handed a new token, the same screen can log in without
        // being rebuilt.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onNewToken("later-token");
        login.findViewById(R.id.email_sign_in_button).performClick();
        await(() -> shadowOf(login).getNextStartedActivity() != null);
        // The token sent with the login is the one the service received.
        assertEquals("later-token", new JSONArray(server("records?kind=login")).getJSONObject(0).getString("RegistrationID"));
    }

    @Test
    public void loginStaysOnTheScreenWhenTheServerIsDownOrTheDeviceOffline() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "doc1");
        type(login, R.id.password, "doc1pass");
        server("down");
        // A progress dialog is shown while the request runs and dismissed when it fails.
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login saves no doctorid.
        assertNull(SharedPreference.getString(app, "doctorid"));

        server("up");
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the login is refused with a toast before any request is made.
        shadowOf(network).setActiveNetworkInfo(null);
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(app.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void paravetNumbersAreSavedFromTheDrawer() throws Exception {
        MainActivityTabs main = openMain("pv1", "pv1pass");
        MenuItem config = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_config);
        // The settings entry must be among the visible drawer items for the paravet.
        assertTrue(drawer(main).contains(config));
        main.onNavigationItemSelected(config);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), next.getComponent().getClassName());

        ConfigActivity screen = Robolectric.buildActivity(ConfigActivity.class, next).setup().get();
        type(screen, R.id.paravetno1, "9000000011");
        // A nine-digit second number makes the save fail.
        type(screen, R.id.paravetno2, "900000001");
        screen.findViewById(R.id.saveNumber).performClick();
        assertEquals("Please enter 10 digit", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // On refusal neither number is saved, not even the valid first one.
        assertNull(SharedPreference.getString(app, "paravet1"));

        type(screen, R.id.paravetno2, "9000000012");
        screen.findViewById(R.id.saveNumber).performClick();
        // Two ten-digit numbers are saved and the screen closes.
        assertTrue(screen.isFinishing());
        assertEquals("9000000011", SharedPreference.getString(app, "paravet1"));
        assertEquals("9000000012", SharedPreference.getString(app, "paravet2"));
        // the screen shows the saved numbers when opened again
        ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class, next).setup().get();
        assertEquals("9000000012", text(again, R.id.paravetno2));
    }
}
