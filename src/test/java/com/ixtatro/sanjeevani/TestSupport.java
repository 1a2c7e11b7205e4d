package com.ixtatro.sanjeevani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.service.InitialDataLoaderIntService;
import com.ixtatro.sanjeevani.service.MyFirebaseMessagingService;
import com.ixtatro.sanjeevani.ui.LoginActivity;

import de.codecrafters.tableview.TableView;
import sanjeevani.server.ApiServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the stand-in server, the push token, a login, waiting for replies, tables. */
public final class TestSupport {
    /** The stand-in server's port: the prebuilt database's urls name it. */
    public static final int PORT = Integer.getInteger("sanjeevani.port", 18080);

    private TestSupport() {
    }

    /** The stand-in server back at its seed (started once per JVM), permissions granted, a push token. */
    public static Application start() throws Exception {
        ApiServer.ensureRunning(PORT);
        ApiServer.admin(PORT, "reset");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        // a device has an id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        // the push service hands the app its token
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("test-push-token");
        return app;
    }

    public static String server(String command) throws Exception {
        return ApiServer.admin(PORT, command);
    }

    /** Idles the main looper until the condition holds (Volley replies arrive on it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs the services the app has asked to start, as Android would (Robolectric starts none by
     * itself), and returns their class names. Services they start in turn are run too.
     */
    public static List<String> runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            started.add(type.getName());
            Robolectric.buildService(type, intent).create().startCommand(0, started.size());
            shadowOf(Looper.getMainLooper()).idle();
        }
        return started;
    }

    /** Logs in on the login screen and returns the intent it starts (MainActivityTabs on success). */
    public static Intent login(String user, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in and builds the main screen the login starts, running the services it starts. */
    public static MainActivityTabs home(String user, String password) throws Exception {
        Intent next = login(user, password);
        assertEquals(MainActivityTabs.class.getName(), next.getComponent().getClassName());
        MainActivityTabs main = Robolectric.buildActivity(MainActivityTabs.class, next).setup().get();
        runStartedServices();
        return main;
    }

    /** True while the initial load's parse thread still writes, or is started and not yet running. */
    public static boolean initialLoadRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // a thread just started has no frames yet, so it can't be told apart from the parse thread
            if (thread.getValue().length == 0 && thread.getKey().getName().startsWith("Thread-")) {
                return true;
            }
            for (StackTraceElement e : thread.getValue()) {
                if (e.getClassName().startsWith(InitialDataLoaderIntService.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The next screen this one started, past the permission requests, or null. */
    public static Intent nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Builds the screen that this one has started (past permission requests), checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextScreen(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The network goes away and comes back: the system's connectivity broadcasts reach the
     * receivers registered for them.
     */
    public static void networkBack(Application app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts to the stand-in's api as another device would, and returns its reply. */
    public static String post(String api, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + PORT + "/api/" + api).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
        }
        return new String(reply.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the date field's picker, picks the day of the stored "dd-MMM-yyyy hh:mm a" date and presses OK. */
    public static void pickDay(Activity screen, int field, String stored) throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("dd-MMM-yyyy hh:mm a").parse(stored));
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data rows of a table stand-in. */
    public static ViewGroup rows(TableView<?> table) {
        return (ViewGroup) ((ViewGroup) table.getChildAt(1)).getChildAt(0);
    }

    public static String cell(TableView<?> table, int row, int column) {
        View cell = ((ViewGroup) rows(table).getChildAt(row)).getChildAt(column);
        return ((TextView) cell).getText().toString();
    }
}
