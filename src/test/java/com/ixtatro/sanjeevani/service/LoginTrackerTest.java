/*
 * Exercises the login tracker inside a Robolectric application: a login must start
 * LoginTrackerIntenService and leave a record for that user on the test server. While the server
 * is down, the tracker's record must stay in the local database flagged Offline, and it must be
 * uploaded once networkBack is called and the started services run. Uploads finish asynchronously,
 * so every server-side check polls with await instead of asserting once.
 */
package com.ixtatro.sanjeevani.service;

import static com.ixtatro.sanjeevani.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ixtatro.sanjeevani.io.DatabaseHandler;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login's record reaches the "Login Tracker" api; without a server it waits for the network. */
@RunWith(RobolectricTestRunner.class)
public class LoginTrackerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = start();
    }

    /**
     * Returns a count rather than a yes or no, so the offline test can require the count to grow.
     * Records with no UserName never match, because optString falls back to an empty string.
     */
    private static int recordsFor(String user) throws Exception {
        JSONArray records = new JSONArray(server("records?kind=logintracker"));
        int n = 0;
        for (int i = 0; i < records.length(); i++) {
            if (user.equals(records.getJSONObject(i).optString("UserName"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void loginRecordReachesTheServer() throws Exception {
        login("doc1", "doc1pass");
        assertTrue(runStartedServices().contains(LoginTrackerIntenService.class.getName()));
        await(() -> recordsFor("doc1") > 0);
    }

    @Test
    public void recordWaitsOfflineUntilTheNetworkReturns() throws Exception {
        login("doc1", "doc1pass");
        // Drops the intents the login started, so the runStartedServices call below runs only the
        // tracker started after the server went down.
        shadowOf(app).clearStartedServices();
        server("down");
        // the login screen and the connectivity receiver restart the tracker as the user works on
        com.ixtatro.sanjeevani.utils.AppUtils.startLoginTracker(app);
        runStartedServices();
        final DatabaseHandler db = new DatabaseHandler(app);
        await(() -> "Offline".equals(db.getLoginTrackerRecrdOffline().getFlag()));
        // The earlier login may already have uploaded a record, so the last check needs the count
        // to rise above this value.
        int before = recordsFor("doc1");

        server("up");
        networkBack(app);
        runStartedServices();
        await(() -> recordsFor("doc1") > before);
    }
}
