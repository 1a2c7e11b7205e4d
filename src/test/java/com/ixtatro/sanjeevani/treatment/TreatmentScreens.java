package com.ixtatro.sanjeevani.treatment;

import static com.ixtatro.sanjeevani.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.TestSupport;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.menutabs.fragments.TreatmentFragment;
import com.satsuware.usefulviews.LabelledSpinner;

import de.codecrafters.tableview.TableView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The way a user reaches the treatment screens: log in, the initial load, the tab strips, the tables. */
abstract class TreatmentScreens {
    DatabaseHandler db;
    MainActivityTabs tabs;

    /** Logs in, builds the main tabs and runs the started services until the initial load is stored. */
    void home(String user, String password) throws Exception {
        TestSupport.start();
        tabs = TestSupport.home(user, password);
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        TestSupport.await(() -> SharedPreference.getBoolean(tabs, "masterDataLoaded") && !TestSupport.initialLoadRunning());
    }

    /** Taps the labelled item of a tab's menu strip and builds the screen it starts. */
    <T extends Activity> T strip(Class<? extends Fragment> tab, String label, Class<T> screen) {
        RecyclerView strip = (RecyclerView) fragment(tabs, tab).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View item = strip.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.tv_species)).getText().toString())) {
                item.performClick();
                return follow(tabs, screen);
            }
        }
        throw new AssertionError("no strip item " + label);
    }

    /** Opens the treatment form of an appointed ticket from the "Health Care Status" strip. */
    TreatmentDetailActivity treatmentForm(String ticket) {
        TreatmentTabsActivity appointed = strip(TreatmentFragment.class, "Health Care Status", TreatmentTabsActivity.class);
        tapTicket(table(appointed, TreatmentStatusFragment.class), ticket);
        return follow(appointed, TreatmentDetailActivity.class);
    }

    /** Chooses a drawer item of the main tabs and builds the screen it starts. */
    <T extends Activity> T drawer(int item, Class<T> screen) {
        MenuItem entry = ((NavigationView) tabs.findViewById(R.id.nav_view)).getMenu().findItem(item);
        assertTrue(entry.isVisible());
        tabs.onNavigationItemSelected(entry);
        return follow(tabs, screen);
    }

    static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static TableView<String[]> table(FragmentActivity host, Class<? extends Fragment> tab) {
        return (TableView<String[]>) fragment(host, tab).getView().findViewById(R.id.tableView);
    }

    /** Taps the row of this ticket in a ticket table. */
    static void tapTicket(TableView<String[]> table, String ticketId) {
        for (int i = 0; i < TestSupport.rows(table).getChildCount(); i++) {
            if (ticketId.equals(TestSupport.cell(table, i, 0))) {
                TestSupport.rows(table).getChildAt(i).performClick();
                return;
            }
        }
        fail("no row for ticket " + ticketId);
    }

    /** Chooses the item at this position of a labelled spinner; the screen hears of it from the main looper. */
    static void choose(View spinner, int position) {
        ((LabelledSpinner) spinner).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list that shows this label, as a finger would (row touch listeners and check boxes both hear it). */
    static void tap(RecyclerView list, String label) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("rows showing " + label, 1, found.size());
        int[] row = new int[2], at = new int[2];
        found.get(0).getLocationInWindow(row);
        list.getLocationInWindow(at);
        float x = row[0] - at[0] + found.get(0).getWidth() / 2f, y = row[1] - at[1] + found.get(0).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker the screen starts for a result, lets it choose, taps its Done button and hands the result back. */
    static <T extends Activity> void pick(Activity from, int opener, Class<T> picker, Consumer<T> choose) {
        from.findViewById(opener).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(picker, started.intent).setup().get();
        choose.accept(screen);
        screen.findViewById(R.id.submitButton).performClick();
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Types a query into the picker's search field. */
    static void search(Activity picker, String query) {
        MenuItem item = ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_menu_item);
        ((SearchView) MenuItemCompat.getActionView(item)).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the date dialog, then the time dialog it opens, with OK. */
    static void pickDateTime(int year, int month, int day, int hour, int minute) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
