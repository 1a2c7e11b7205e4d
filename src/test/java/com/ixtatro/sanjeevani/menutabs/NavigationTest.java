/*
 * Signs in as each of three roles and taps every item of every tab strip, then every drawer item
 * of the main screen. Each tap must start a screen that builds, gets through its first replies and
 * finishes on Back. openAndGoBack turns each failure into text instead of throwing, so one run
 * reports every broken item, and everyItemOpens then compares the number of items tried with a
 * fixed count per role. drain must run before each tap so that the started-activity queue holds
 * only that tap's intent.
 */
package com.ixtatro.sanjeevani.menutabs;

import static com.ixtatro.sanjeevani.TestSupport.start;
import static com.ixtatro.sanjeevani.ui.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 3: every tab strip item and drawer item of a role opens its screen, and Back returns. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** Opens the screen that the tap started, lets its first replies arrive, and presses Back. */
    private static String openAndGoBack(MainActivityTabs main, String what) throws Exception {
        // Robolectric records started intents instead of launching them; the next one in the queue
        // is this tap's because drain emptied the queue beforehand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(what + " opened nothing", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next).setup();
            // Ten rounds of a 30 ms sleep and a main-looper idle, about 300 ms in all, let replies
            // from background threads post and run before Back is pressed.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            screen.get().onBackPressed();
            assertTrue(what + ": Back does not return", screen.get().isFinishing());
            screen.pause().stop().destroy();
        } catch (Throwable e) {
            e.printStackTrace();
            return what + " -> " + type.getSimpleName() + ": " + e + "\n";
        }
        return "";
    }

    private static void drain(MainActivityTabs main) {
        // Pops recorded intents until none is left; the loop body is empty because
        // getNextStartedActivity itself removes each intent it returns.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    private static void everyItemOpens(String user, int expected) throws Exception {
        MainActivityTabs main = openMain(user, user + "pass");
        StringBuilder failures = new StringBuilder();
        int opened = 0;
        List<String> tabs = tabs(main);
        for (int t = 0; t < tabs.size(); t++) {
            for (View item : strip(main, t)) {
                if (label(item).equals("Ticket Reassign")) {
                    continue; // shown to every role, opens nothing
                }
                drain(main);
                item.performClick();
                failures.append(openAndGoBack(main, tabs.get(t) + " / " + label(item)));
                opened++;
            }
        }
        for (MenuItem item : drawer(main)) {
            drain(main);
            main.onNavigationItemSelected(item);
            failures.append(openAndGoBack(main, "drawer " + item.getTitle()));
            opened++;
        }
        // The collected failures are the message, so every broken item shows at once; the count
        // check then catches a menu that gained or lost items, e.g. a doctor must try exactly 44.
        assertEquals(failures.toString(), "", failures.toString());
        assertEquals(expected, opened);
    }

    @Test
    public void everyItemOfADoctorOpens() throws Exception {
        everyItemOpens("doc1", 44);
    }

    @Test
    public void everyItemOfADirectorOpens() throws Exception {
        everyItemOpens("dir1", 27);
    }

    @Test
    public void everyItemOfAnAdvisoryOfficerOpens() throws Exception {
        everyItemOpens("adv1", 16);
    }
}
