/*
 * Collects a user name and password, checks them, and posts them as JSON to a login URL read from
 * the local database. The request also carries the device id, the Firebase registration id, Build
 * details and any location fix. Before a login, several paths fill shared fields:
 * requestReadPhoneState and the phone-state permission result set imeinumber, displayFirebaseRegId
 * sets regId, and the fused location callback sets latitude and longitude once onResume has
 * started updates. attemptLogin checks these in a fixed order and only then calls postLogin. On
 * success, postLogin's Volley callback saves the returned profile, escalation contacts and
 * counters to preferences and opens the main tabs screen. onResume registers broadcast receivers
 * and location updates, and onPause removes them.
 */
package com.ixtatro.sanjeevani.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.DoctorDetails;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.service.LoginTrackerIntenService;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;
import com.ixtatro.sanjeevani.utils.GPSTracker;
import com.ixtatro.sanjeevani.utils.NotificationUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 3;
    EditText etUserName;
    String password, username;
    /**
     * imeinumber starts non-null, so postLogin sends this initial value until READ_PHONE_STATE is
     * granted and a lookup replaces it. attemptLogin's null check only fails when a lookup itself
     * returned null. regId and the Build fields stay null until they are set.
     */
    String imeinumber = "112233",regId, modelNo, brandName, manuFracturer;
    DatabaseHandler databaseHandler;
    TextView tvResetPassword;
    String version;
    LoginDetailsBean loginDetailsBean;
    ProgressDialog pDialog;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Request codes let onRequestPermissionsResult tell which prompt has answered. They must stay
     * distinct from the 3, 123 and 555 used elsewhere in the class, or one result would run
     * another case's handling.
     */
    private static final int REQUEST_READ_PHONE_STATE = 0;
    private static final int REQUEST_READ_LOCATION_STATE = 1;
    private static final int PERMISSION_REQUEST_CODE = 2;
    /**
     * Holds Build.VERSION.SDK_INT and is sent under "AndroidOS". It is 0 until
     * requestReadPhoneState reaches its granted branch.
     */
    int androidOSversion;
    CoordinatorLayout coordinatorLayout;
    private EditText etPassword;
    private String TAG = LoginActivity.class.getSimpleName();
    GPSTracker gpsTracker;
    /**
     * Both stay 0.0 until the first location callback arrives. postLogin reads a pair of zeros as
     * "no fix yet" and leaves the coordinates out of the body.
     */
    double latitude, longitude;
    // Location updates intervals in milliseconds
    private long UPDATE_INTERVAL = 10000; // 10 sec
    /**
     * The fused provider delivers roughly every 10 s, but may deliver as often as every 2 s when
     * other apps' requests produce fixes sooner.
     */
    private long FASTEST_INTERVAL = 2000; // 2 sec
    private LocationRequest mLocationRequest;
    /**
     * The same callback instance is passed to requestLocationUpdates and to removeLocationUpdates
     * in onPause. Keeping it in one final field is what lets the removal match the registration.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A LocationResult can batch several fixes; getLastLocation takes the newest one, so
            // only the latest position is kept.
            onLocationChanged(locationResult.getLastLocation());
        }
    };
    Toolbar toolbar;
    private String tag_string_req = "str_req";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.action_log_in));
        gpsTracker = new GPSTracker(this);
        setSupportActionBar(toolbar);
        // The title is shown in the toolbar's own toolbar_title view, so the default action bar
        // title is turned off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Firebase is initialised here, before the receiver below can call FirebaseMessaging.
        FirebaseApp.initializeApp(this);
        databaseHandler = new DatabaseHandler(this);

        TextView tv_version = findViewById(R.id.version);
        // If the package lookup fails, version stays null and the label reads "V: null".
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_version.setText("V: " + version);

        // This must run after coordinatorLayout is found above, because the Snackbar is anchored
        // to it.
        checkConnection();

        // On a first run this only opens the permission prompt. imeinumber is then set in
        // onRequestPermissionsResult.
        requestReadPhoneState();

        etUserName = (EditText) findViewById(R.id.email);
        etPassword = (EditText) findViewById(R.id.password);
        tvResetPassword = (TextView) findViewById(R.id.resetpassword);

        tvResetPassword.setText(Html.fromHtml("<u>Reset Password?</u>"));
        tvResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });


        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Either the R.id.login action or IME_NULL (sent for a hardware enter key) submits
                // the form. Returning true consumes the event, and any other action falls back to
                // the keyboard's default handling.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        Button mSignInButton = (Button) findViewById(R.id.email_sign_in_button);
        mSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        // The receiver is registered for both actions in onResume and unregistered in onPause, so
        // it only reacts while the screen is in the foreground.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration completed, subscribe to the app topic
                    FirebaseMessaging.getInstance().subscribeToTopic("357888427363");
                    // The stored id is read again here, so a login made after registration
                    // completes can pass attemptLogin's regId check.
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Picks up any registration id already stored by an earlier run, so the first login
        // attempt can succeed without waiting for a broadcast.
        displayFirebaseRegId();

        try {
            // The version is read again on its own here, and this save is the only effect of the
            // try block. Both catches just print, so a failure leaves "appVersion" unchanged.
            String currentAppVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            SharedPreference.saveString(this,"appVersion", currentAppVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * If the permission is missing, the method only asks for it and returns;
     * onRequestPermissionsResult repeats the id lookup once it is granted. If the permission is
     * held, it picks the id source by API level and records the Build details.
     */
    private void requestReadPhoneState() {

            if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);

            } else {

                {
                    // From Android 10 (Q) ordinary apps cannot read the hardware device id, so
                    // Settings.Secure.ANDROID_ID is used instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imeinumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    else
                    {
                        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
                        // getDeviceId can return null, for example on a device without telephony.
                        // ANDROID_ID is then used as the fallback.
                        if(telephonyManager.getDeviceId()!=null)
                            imeinumber = telephonyManager.getDeviceId();
                        else
                            imeinumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                    }
                    // The Build fields are set only on this granted path. After a first-time
                    // grant, the next onResume calls askPermissions, which calls this method again
                    // and fills them.
                    manuFracturer = Build.MANUFACTURER;
                    modelNo= Build.MODEL;
                    androidOSversion = Build.VERSION.SDK_INT;
                    brandName = Build.BRAND;

                    // Only a non-empty id is saved, so an earlier saved value is never overwritten
                    // with null or "".
                    if (imeinumber != null && imeinumber.length() > 0) {
                        SharedPreference.saveString(this, "imeiNumber", imeinumber);
                    }

                    Log.i("imei",imeinumber+"\ndevice id"+ Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    Log.i("build",manuFracturer+"\n"+modelNo+"\n"+androidOSversion+"\n"+brandName);

                }

            }
    }


    /**
     * Starts location updates if both location permissions are held, asks for them if not, and
     * shows the GPSTracker settings dialog when location is turned off. The permission result
     * (code 1) starts updates directly.
     */
    private void getGpsLocation() {

            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
            // are granted. One denial gives -1 and two give -2, and either leads to the request.
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    + ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_READ_LOCATION_STATE);
            } else {

                if (gpsTracker.canGetLocation()) {
                    startLocationUpdates();
                } else {
                    gpsTracker.showSettingsAlert(this);
                }
            }

    }

    /**
     * Checks run in a fixed order and the first failure stops the attempt. An empty user name is
     * checked first, then an empty password, connectivity, a null device id and finally a null
     * regId. Only when all pass is the spinner built and postLogin called.
     */
    private void attemptLogin() {
        // Reads regId from preferences again just before the check, in case registration finished
        // after onCreate.
        displayFirebaseRegId();

        // Reset errors.
        etUserName.setError(null);
        etPassword.setError(null);

        username = etUserName.getText().toString();
        password = etPassword.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Example: an empty user name with an empty password shows only the user-name toast and
        // focuses that field, because the else-if chain stops there.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
            focusView = etUserName;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
            focusView = etPassword;
            cancel = true;
        }

        else if(!ConnectivityReceiver.isConnected()){
            // Going offline returns straight away, so no field takes focus; cancel is still false
            // at this point.
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            return;
        }
        else if(imeinumber == null){
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.empty_imei), Toast.LENGTH_SHORT).show();
            focusView = etPassword;
            cancel = true;
            // Retries the lookup, so the next tap can pass once the permission is granted.
            requestReadPhoneState();
        }
        else if(regId == null){
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.empty_regid), Toast.LENGTH_SHORT).show();
            focusView = etPassword;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first problem field.
            focusView.requestFocus();
        }
        else {
            hideKeyBoard();
            // A new dialog is built for each attempt because onStop discards the last one. It is
            // not cancelable, so the back key cannot dismiss it while the request is pending.
            pDialog = new ProgressDialog(this, R.style.MyTheme);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            postLogin(username, password, imeinumber);
        }
    }

    /**
     * Shows a one-time Snackbar with the connection state when the screen is created.
     * setDuration(3000) replaces the LENGTH_LONG length with 3 seconds.
     */
    private void checkConnection(){
        if (!ConnectivityReceiver.isConnected()){
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG).setDuration(3000)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // snackbar_text is the design library's message view inside the Snackbar; it is looked
            // up to recolour the message text.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        else {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Online Mode", Snackbar.LENGTH_LONG).setDuration(3000);

            snackbar.setActionTextColor(Color.BLUE);
            snackbar.show();

        }

    }

    /**
     * The null check covers the time after onStop has discarded the dialog. The isShowing check
     * stops a second show on a dialog that is already up.
     */
    private void showProgressDialog() {
        if(pDialog != null) {
            if (!pDialog.isShowing())
                pDialog.show();
        }
    }

    /**
     * Called from both the success and the error callbacks. The guards make it a no-op if onStop
     * has already dismissed and cleared the dialog.
     */
    private void hideProgressDialog() {
        if(pDialog != null) {
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }

    /**
     * Sending data to server
     *
     */

    public void postLogin(final String username, final String password, final String imeiNumber) {

        // Saves the id actually sent, even if requestReadPhoneState skipped saving it, for example
        // the initial value.
        SharedPreference.saveString(this, "imeiNumber", imeiNumber);
        showProgressDialog();
        // org.json's put removes the key when the value is null. A null regId, brand, manufacturer
        // or model is therefore left out of the body rather than sent as null.
        JSONObject params = new JSONObject();
        try {
            params.put("UserName", username);
            params.put("Password", password);
            params.put("IMEINumber", imeiNumber);
            params.put("RegistrationID", regId);
            params.put("BrandName", brandName);
            params.put("ManufactureName", manuFracturer);
            params.put("AndroidOS",androidOSversion);
            params.put("ModelNo",modelNo);
            //if a location has been received
            if(latitude != 0 && longitude != 0){
                params.put("Latitude", latitude);
                params.put("Longitude", longitude);
            }
            Log.i("dataaaa", username+"\n"+regId+"\n"+imeiNumber+"\n"+modelNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = params.toString();

        // The endpoint is read from the locally stored API table under "Login".
        String url = databaseHandler.getApiDetails("Login").getApiUrl();

        Log.i("testurl", url);

        // A POST whose body and content type come from the getBody and getBodyContentType
        // overrides below. The server reply is handled as a raw string and parsed by hand.
        StringRequest applySuspectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                // response
                Log.i(TAG, response.toString());

                // The dialog is hidden before parsing, so it closes even when the JSON below
                // throws.
                hideProgressDialog();

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    Log.i("jsonObject",""+jsonObject);
                    // "Message" must be present. getJSONArray throws if it is missing, and control
                    // jumps to the catch with no toast and no navigation.
                    JSONArray posts = jsonObject.getJSONArray("Message");
                    // Creating the bean before the loop keeps it non-null for the checks below
                    // even when "Message" is an empty array.
                    loginDetailsBean = new LoginDetailsBean();

                    // Each pass replaces the bean, so only the last entry's status code and
                    // messages survive. Example: entries with status 0 and then 1 produce a
                    // successful login.
                    for (int i = 0; i < posts .length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObject1 = posts.getJSONObject(i);
                        loginDetailsBean .setStatusCode(jsonObject1.getInt("StatusCode"));
                        loginDetailsBean .setSuccessMessage(jsonObject1.getString("SuccessMessage"));
                        loginDetailsBean .setErrorMessage(jsonObject1.getString("ErrorMessage"));
                        Log.i("jsonObject1",""+loginDetailsBean.getSuccessMessage());

                    }
                    String doctorname=jsonObject.optString("DoctorName", null);
                    Log.i("doctorname", doctorname+"");
                    // On Android, org.json optString turns a JSON null into the text "null", so
                    // both checks are needed. A response without "DoctorName" gives null here.
                    if(doctorname != null && !doctorname.equals("null")) {

                        // "Role" and "EscallationMatrix" are read with getString and getJSONArray,
                        // so once "DoctorName" is present a missing one throws and skips the rest
                        // of the parsing.
                        loginDetailsBean .setDoctorName(jsonObject.getString("DoctorName"));
                        SharedPreference.saveString(getApplicationContext(), "doctorname", loginDetailsBean.getDoctorName());

                        loginDetailsBean.setRole(jsonObject.getString("Role"));

                        loginDetailsBean .setDistrictID(jsonObject.optString("DistrictID"));
                        SharedPreference.saveString(getApplicationContext(), "districtid", loginDetailsBean .getDistrictID());


                        SharedPreference.saveString(getApplicationContext(), "role", loginDetailsBean.getRole());
                        JSONArray posts15 = jsonObject.getJSONArray("EscallationMatrix");

                        // Each row overwrites the same three contact levels, so with several rows
                        // only the last row's names, mail ids and phone numbers are kept.
                        for (int k = 0; k < posts15.length(); k++) {
                            JSONObject jsonObject5 = posts15.getJSONObject(k);
                            loginDetailsBean.setUser_L1(jsonObject5.getString("UserName_Level1"));
                            loginDetailsBean.setUser_L1_Mail(jsonObject5.getString("UserName_Level1_Mailid"));
                            loginDetailsBean.setUser_L1_mobile(jsonObject5.getString("UserName_Level1_Phoneno"));

                            loginDetailsBean.setUser_L2(jsonObject5.getString("UserName_Level2"));
                            loginDetailsBean.setUser_L2_Mail(jsonObject5.getString("UserName_Level2_Mailid"));
                            loginDetailsBean.setUser_L2_mobile(jsonObject5.getString("UserName_Level2_Phoneno"));

                            loginDetailsBean.setUser_L3(jsonObject5.getString("UserName_Level3"));
                            loginDetailsBean.setUser_L3_Mail(jsonObject5.getString("UserName_Level3_Mailid"));
                            loginDetailsBean.setUser_L3_mobile(jsonObject5.getString("UserName_Level3_Phoneno"));

                            Log.i("jsonObject1",""+jsonObject.getString("DoctorName"));

                        }
                    }

                    // Status 1 logs the user in and status 0 shows the server's error text. Any
                    // other code does nothing visible. finish() only schedules the close, so the
                    // parsing below still runs after the main screen has been started.
                    if (loginDetailsBean.getStatusCode() == 1)
                    {
                        Log.d("doctorid",""+username);
                        // The typed user name is what is stored as "doctorid". It is read back
                        // just below for the local login record.
                        SharedPreference.saveString(getApplicationContext(), "doctorid", username);
                        SharedPreference.saveString(getApplicationContext(), "login", "login");
                        SharedPreference.saveString(getApplicationContext(), "role", loginDetailsBean.getRole());
                        SharedPreference.saveString(getApplicationContext(), "role", loginDetailsBean.getRole());

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_SHORT).show();

                        AppUtils.updateLoginStatus(LoginActivity.this);
                        AppUtils.updateLoginDate(LoginActivity.this);

                        //sending latest user activity to the login tracker service
                        Intent intent1 = new Intent(LoginActivity.this, LoginTrackerIntenService.class);
                        intent1.putExtra("LoginTracker" ,  AppUtils.getLoginTracker(LoginActivity.this));
                        startService(intent1);

                        //inserting the user details into the local database
                        databaseHandler.addLoginDetails(SharedPreference.getString(LoginActivity.this, "doctorid"),
                                SharedPreference.getString(LoginActivity.this, "role"),
                                SharedPreference.getString(LoginActivity.this, "doctorname"));

                        Intent intent = new Intent(LoginActivity.this, MainActivityTabs.class);
                        // Together with finish() below, these flags keep the login screen out of
                        // the back stack once the user is signed in.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                    else if (loginDetailsBean.getStatusCode() == 0)
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();

                    // "DoctorDetails" is required for every status, not only for a successful
                    // login. If it is missing, the parse throws into the catch, and the counters
                    // below are then never saved.
                    JSONArray posts2 = jsonObject.getJSONArray("DoctorDetails");
                    for (int j = 0; j < posts2.length(); j++)
                    {
                        JSONObject jsonObject2 = posts2.getJSONObject(j);
                        String doctorId = jsonObject2.getString("DoctorID");
                        String doctorName = jsonObject2.getString("DoctorName");
                        String blockId = jsonObject2.getString("BlockID");
                        String blockName = jsonObject2.getString("BlockName");
                        String districtId = jsonObject2.getString("DistrictID");
                        String districtName = jsonObject2.getString("DistrictName");

                        // Each row of the array is handed to the local database as one
                        // DoctorDetails record.
                        databaseHandler.addDoctorDetails(new DoctorDetails(doctorId, doctorName, blockId, blockName, districtId, districtName));

                    }

                    // The doctor name is set only in the "DoctorName" branch above, so counters
                    // and contacts are saved only for responses that carried a name.
                    if (loginDetailsBean.getDoctorName() != null) {

                        // optInt gives 0 for a missing key, so an absent counter is saved as 0.
                        loginDetailsBean .setL1(jsonObject.optInt("L1"));
                        loginDetailsBean .setL2(jsonObject.optInt("L2"));
                        loginDetailsBean .setL3(jsonObject.optInt("L3"));
                        loginDetailsBean .setOpen(jsonObject.optInt("Open"));
                        loginDetailsBean .setAppointed(jsonObject.optInt("Appointed"));
                        loginDetailsBean .setTreated(jsonObject.optInt("Treated"));
                        loginDetailsBean .setNotVisited(jsonObject.optInt("NotVisited"));
                        loginDetailsBean .setFollowup(jsonObject.optInt("FollowUp"));
                        loginDetailsBean .setTicketCount(jsonObject.optInt("TicketCount"));
                        loginDetailsBean .setSymptomsCount(jsonObject.optInt("SymptomCount"));
                        loginDetailsBean .setVillageCount(jsonObject.optInt("VillageCount"));
                        // optDouble gives NaN for a missing key, so "dbversion" is then saved as
                        // the text "NaN".
                        loginDetailsBean.setDBVersion(jsonObject.optDouble("DBVersion"));

                        Log.i("jsonObject1",""+loginDetailsBean .getDoctorName());

                        SharedPreference.saveString(getApplicationContext(), "user_l1", loginDetailsBean.getUser_L1());
                        SharedPreference.saveString(getApplicationContext(), "user_l1_mail", loginDetailsBean .getUser_L1_Mail());
                        SharedPreference.saveString(getApplicationContext(), "user_l1_mobile", loginDetailsBean .getUser_L1_mobile());
                        SharedPreference.saveString(getApplicationContext(), "user_l2", loginDetailsBean.getUser_L2());
                        SharedPreference.saveString(getApplicationContext(), "user_l2_mail", loginDetailsBean .getUser_L2_Mail());
                        SharedPreference.saveString(getApplicationContext(), "user_l2_mobile", loginDetailsBean .getUser_L2_mobile());
                        SharedPreference.saveString(getApplicationContext(), "user_l3", loginDetailsBean.getUser_L3());
                        SharedPreference.saveString(getApplicationContext(), "user_l3_mail", loginDetailsBean.getUser_L3_Mail());
                        SharedPreference.saveString(getApplicationContext(), "user_l3_mobile", loginDetailsBean.getUser_L3_mobile());

                        SharedPreference.saveInt(getApplicationContext(), "l1", loginDetailsBean.getL1());
                        SharedPreference.saveInt(getApplicationContext(), "l2", loginDetailsBean.getL2());
                        SharedPreference.saveInt(getApplicationContext(), "l3", loginDetailsBean.getL3());
                        SharedPreference.saveInt(getApplicationContext(), "open", loginDetailsBean.getOpen());
                        SharedPreference.saveInt(getApplicationContext(), "appointed", loginDetailsBean.getAppointed());
                        SharedPreference.saveInt(getApplicationContext(), "treated", loginDetailsBean.getTreated());
                        SharedPreference.saveInt(getApplicationContext(), "notvisited", loginDetailsBean .getNotVisited());
                        SharedPreference.saveInt(getApplicationContext(), "followup", loginDetailsBean.getFollowup());
                        SharedPreference.saveInt(getApplicationContext(), "ticketcount", loginDetailsBean.getTicketCount());
                        SharedPreference.saveInt(getApplicationContext(), "symptomscount",loginDetailsBean.getSymptomsCount());
                        SharedPreference.saveInt(getApplicationContext(), "villagecount", loginDetailsBean.getVillageCount());
                        SharedPreference.saveString(getApplicationContext(), "doctorname", loginDetailsBean.getDoctorName());
                        SharedPreference.saveString(getApplicationContext(), "dbversion", String.valueOf(loginDetailsBean.getDBVersion()));
                    }

                    Log.d("loginactivity", ""+SharedPreference.getString(getApplicationContext(), "login"));
                    Log.i("data", ""+SharedPreference.getInt(getApplicationContext(), "l1"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Login failed. Please try again.", Toast.LENGTH_LONG).show();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                NetworkResponse response = error.networkResponse;
                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested before the NetworkError branch to get the "timeout" tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        // Decodes the error body using the charset named in the response headers,
                        // falling back to utf-8. Volley attaches the server response to a
                        // ServerError.
                        String result = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject json = new JSONObject(result);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Log.i("servererror", "Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror", "Error: " + error.getMessage());

                } else if (error instanceof ParseError) {
                    Log.i("parseerror", "Error: " + error.getMessage());

                }
            }
        }){


            @Override
            public byte[] getBody() throws AuthFailureError {

                // Android's default charset is UTF-8, so the JSON is sent as UTF-8 bytes.
                return requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Replaces Volley's form-encoded default, so the server reads the body as JSON.
                return "application/json";
            }

        };
        // A 50 s timeout with Volley's default single retry and backoff multiplier of 1. The first
        // attempt waits 50 s and the retry waits 50000 + 50000 × 1 = 100 s.
        applySuspectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(applySuspectRequest, tag_string_req);

    }

    // Fetches reg id from shared preferences
    // and logs it
    private void displayFirebaseRegId() {
        // Mode 0 is MODE_PRIVATE. Whatever stores the registration id must use the "ah_firebase"
        // file and the "regId" key for this read to find it.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId)) {
            Log.d("txtRegId", ""+regId);
        } else {
            Log.d("txtRegId", "Firebase Reg Id is not received yet!");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the resume that follows a permission dialog closing.
        // Through requestReadPhoneState, this is how the Build fields get filled after a
        // first-time grant.
        askPermissions();
        // All the steps share one try block, so an exception in an early step, such as starting
        // location updates, skips the receiver registration and notification clearing after it.
        try {

            //updates last visited time when in resume state
            AppUtils.updateLastVist(this);
            AppUtils.startLoginTracker(this);

            // Updates are started on every resume and removed in onPause, so they run only while
            // the screen is visible.
            getGpsLocation();

            // register registration complete receiver
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            // register new push message receiver
            // by doing this, the activity will be notified each time a new message arrives
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("pushNotification"));
            // clear the notification area when the app is opened
            NotificationUtils.clearNotifications(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // LocalBroadcastManager drops every filter registered for this receiver in one call, which
        // covers both actions registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        // Stops location callbacks while the screen is not visible. It uses the same callback
        // instance that was registered.
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Each case checks only grantResults[0], the first permission in the matching request.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                    {
                        // The permission is checked again right before the protected device-id
                        // call, even though the grant was just reported.
                        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                imeinumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            }
                            else
                            {
                                TelephonyManager telephonyManager1 = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
                                if (telephonyManager1.getDeviceId() != null)
                                    imeinumber = telephonyManager1.getDeviceId();
                                else
                                    imeinumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                            }

                            // trim() means an id made only of whitespace is not saved.
                            if(imeinumber != null && imeinumber.trim().length() > 0) {
                                SharedPreference.saveString(this, "imeiNumber", imeinumber);
                            }

                        }
                        Log.i("imei", ""+imeinumber);
                    }

                } else {
                    Log.i("Permission", " permission was NOT granted.");
                }
                break;
            case REQUEST_READ_LOCATION_STATE:
                // For the location request, the first entry is ACCESS_FINE_LOCATION, as ordered in
                // getGpsLocation.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startLocationUpdates();

                }
                break;
            case MY_PERMISSIONS_REQUEST_SEND_SMS:
            {
                 if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                 {

                } else {

                     return;
                }
                return;

            }
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("Permission",
                            "Contact permission has now been granted. Showing result.");

                } else {
                    Log.i("Permission", "Contact permission was NOT granted.");

                }
                break;

            default:
                break;
        }
    }

    /**
     * A case label must be a constant expression. A final int field with a literal initializer
     * qualifies, even though it is declared after the switch that uses it.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Builds a high-accuracy request at the intervals above, asks the settings client to check it,
     * and registers mLocationCallback with the fused provider.
     */
    protected void startLocationUpdates() {

        // Create the location request
        mLocationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        // Check the location settings
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);
        // Request location updates
        try {
            // Looper.myLooper() is the main looper here, since the callers are onResume and the
            // permission callback. Fixes are therefore delivered on the UI thread that postLogin
            // also reads from. A SecurityException, if the permission is missing, is only printed.
            LocationServices.getFusedLocationProviderClient(this)
                    .requestLocationUpdates(mLocationRequest, mLocationCallback,
                            Looper.myLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each fix simply overwrites the pair, and postLogin sends whatever is current when the user
     * taps sign in.
     */
    public void onLocationChanged(Location location) {
        // New location has now been determined
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing and clearing the dialog means a response that arrives later finds it null and
        // skips it. attemptLogin builds a new one for the next try.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private static final int PERMISSION_ALL = 555;
    /**
     * Asks for the storage permissions unless a rationale should be shown first, then repeats the
     * phone-state lookup. When both permissions are missing, both blocks send a request with code
     * 555, which onRequestPermissionsResult handles in its default case.
     */
    private void askPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_ALL);
        }

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_ALL);
        }
        requestReadPhoneState();
    }

    private void hideKeyBoard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can be null when no view has focus. The resulting exception is
            // caught and printed, and the keyboard is left open.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
